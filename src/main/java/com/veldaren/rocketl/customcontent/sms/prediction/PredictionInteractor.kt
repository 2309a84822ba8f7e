/*
 * Offers phrase suggestions by case-insensitive prefix matching against a fixed list of chat
 * phrases. fetchPredictions scans the whole list in order and hands the matches to the callback
 * synchronously, on the caller's thread, before it returns. Results keep dictionary order and
 * repeat any phrase that appears twice in the list. MessagePredictionViewModel is the caller,
 * passing each edited text and turning the result into a show or hide state.
 */
package com.veldaren.rocketl.customcontent.sms.prediction

@Suppress("PrivatePropertyName")
class PredictionInteractor {

    /**
     * Order matters, because results come back in this order; duplicates such as "Sure!" and "No
     * problem." are kept.
     */
    private val dictionary = listOf(
        "Hello", "Hi", "Hey", "Hi there", "Howdy",
        "Bye", "Bye-bye", "See ya later",  "Take care", "Have a good one",
        "Yeah", "Yup", "Mm-hmmm!", "Uh-huh!", "Sure!",
        "Nope", "Nah", "Mm-mm", "Uh-uh", "No way!",
        "How are you?", "How's it going?", "How ya doing?", "How are things?", "How's life?",
        "How have you been?", "How's your family?", "What's up?", "What's new?", "What have you been up to lately?",
        "I'm fine, thanks. How about you?", "Pretty good.", "Not bad.", "Great!", "Couldn't be better!",
        "Can't complain.", "I've been busy.", "Same as always.", "Not so great.", "Could be better.",
        "Thanks", "Thanks a lot.", "Thank you so much.", "Thanks a million!", "Thanks for your help.",
        "I really appreciate it.", "I'm really grateful.", "That's so kind of you.", "I can't thank you enough.",
        "I owe you one.", "You're welcome.", "No problem.", "No worries.", "Don't mention it.", "My pleasure.",
        "Anytime.", "It was the least I could do.", "Glad to help.", "Sure!", "Thank you.",
        "It's my fault", "Oops, sorry.", "That's OK.", "It happens.", "No problem.",
        "Don't worry about it.", "I forgive you.", "Really?", "That's interesting.", "Uh-huh.",
        "Right.", "Gotcha.", "Sure.", "I have no idea.", "I can't help you there.",
        "Beats me.", "I'm not really sure.", "I've been wondering that, too.", "Exactly.", "Absolutely.",
        "That's so true.", "That's for sure.", "I agree 100%", "I couldn't agree with you more.", "That's exactly what I think.",
        "Tell me about it!", "I'll say!", "I suppose so.", "I don't think so", "I beg to differ.",
        "I'm afraid I don't agree.", "Not necessarily.", "On the contrary.", "No way!", "I totally disagree.",
        "Congratulations!", "That's great!", "How wonderful!", "Awesome!", "I'm so happy for you!"
    )

    fun fetchPredictions(text: String, callback: (List<String>) -> Unit) {
        // Every string starts with the empty string, so without this check empty input would
        // return the whole dictionary.
        if (text.isEmpty()) {
            callback.invoke(emptyList())
            return
        }
        val results = mutableListOf<String>()
        for (item in dictionary) {
            // Case-insensitive prefix test with no trimming: "SURE" yields ["Sure!", "Sure!",
            // "Sure."], while " sure" with a leading space yields nothing.
            if (item.startsWith(text, true)) {
                results.add(item)
            }
        }
        // Called exactly once per fetch, including when nothing matches, in which case the list is
        // empty.
        callback.invoke(results)
    }
}

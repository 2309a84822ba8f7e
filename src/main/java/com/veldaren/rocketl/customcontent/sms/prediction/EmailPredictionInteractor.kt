/*
 * Holds a fixed, ordered list of canned email reply phrases in one private property; the class
 * declares no methods, so the list cannot be read through this class.
 */
package com.veldaren.rocketl.customcontent.sms.prediction

@Suppress("PrivatePropertyName")
class EmailPredictionInteractor {

    /**
     * Order follows the literal, and some phrases appear more than once (for example "Sure!" and
     * "No problem."); listOf keeps both copies.
     */
    private val dictionary = listOf(
        "Howdy", "See ya later",  "Take care", "Have a good one", "Yeah", "Sure!", "Nope",
        "How are you?", "How's it going?", "How ya doing?", "How are things?", "How's life?", "How have you been?",
        "How's your family?", "What's up?", "What have you been up to lately?", "I'm fine, thanks. How about you?",
        "Pretty good.", "Not bad.", "Great!", "Couldn't be better!",
        "I've been busy. Will Email you back.", "I'm in vacation. Will Email you back once back to office.",
        "Might I take a minute of your time?", "I would like to follow up", "I hope you are doing great", "Thanks a lot for writing back",
        "I apologize for the delayed reply", "Attached files", "Thanks", "Thanks a lot.", "Thank you so much.", "Thanks for your help.",
        "I really appreciate it.", "I'm really grateful.", "That's so kind of you.", "I can't thank you enough.",
        "I owe you one.", "You're welcome.", "No problem.", "No worries.",  "My pleasure.", "Anytime.",
        "It was the least I could do.", "Glad to help.", "Sure!", "Thank you.", "It's my fault", "Oops, sorry.",
        "That's OK.", "It happens.", "No problem.", "Don't worry about it.", "Really?",
        "Right.", "Gotcha.", "Sure.", "I have no idea.", "I can't help you there.", "Beats me.", "I'm not really sure.",
        "I've been wondering that, too.", "Exactly.", "Absolutely.", "That's so true.", "That's for sure.", "I agree 100%",
        "I couldn't agree with you more.", "That's exactly what I think.", "Tell me about it!", "I suppose so.", "I don't think so",
        "I'm afraid I don't agree.", "Not necessarily.", "I totally disagree.", "Congratulations!",
        "That's great!", "How wonderful!", "Awesome!", "I'm so happy for you!"
    )
}

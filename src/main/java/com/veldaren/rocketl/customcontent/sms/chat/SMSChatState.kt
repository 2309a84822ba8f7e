/*
 * The chat screen shows either one thread's conversation or the new-message composer.
 */
package com.veldaren.rocketl.customcontent.sms.chat

import com.veldaren.rocketl.customcontent.sms.model.SMSThread

sealed class SMSChatState {
    class ShowChat(val thread: SMSThread) : SMSChatState()
    class ShowComposer : SMSChatState()
}

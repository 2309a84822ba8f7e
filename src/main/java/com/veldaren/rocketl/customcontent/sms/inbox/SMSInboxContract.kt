package com.veldaren.rocketl.customcontent.sms.inbox

/**
 * The parts of the SMS inbox.
 */
interface SMSInboxContract {

    /** The source of the inbox's threads. */
    interface Data
}

/*
 * Search-feed entry pairing one SMS message with an SMS thread.
 */
package com.veldaren.rocketl.localsearch.model

import com.veldaren.rocketl.customcontent.sms.model.SMSThread
import com.veldaren.rocketl.customcontent.sms.model.SmsMessage
import com.veldaren.rocketl.localsearch.base.SearchFeedItem

class SmsSearchItem(val message: SmsMessage, val thread: SMSThread): SearchFeedItem

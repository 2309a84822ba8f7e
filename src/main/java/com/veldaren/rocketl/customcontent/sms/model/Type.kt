package com.veldaren.rocketl.customcontent.sms.model

/**
 * The kind of a message: a plain text message or a multimedia one.
 */
enum class Type {
    SMS, MMS
}

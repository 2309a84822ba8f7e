package com.veldaren.rocketl.customcontent.productivity.email.vo

/** An address that a message goes to: an e-mail address or a phone number. */
open class Recipient(val value: String?) {
    override fun toString(): String = value.orEmpty()
}

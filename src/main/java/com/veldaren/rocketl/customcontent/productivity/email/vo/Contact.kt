package com.veldaren.rocketl.customcontent.productivity.email.vo

/** A recipient from the address book, with its name and photo. */
class Contact(val name: String?, value: String?, val photoUri: String?) : Recipient(value) {
    override fun toString(): String = name ?: super.toString()
}

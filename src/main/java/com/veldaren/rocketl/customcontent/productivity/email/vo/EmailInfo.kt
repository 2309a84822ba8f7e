/*
 * Holds per-email state flags; read starts unknown (null), while deleted starts false.
 */
package com.veldaren.rocketl.customcontent.productivity.email.vo

data class EmailInfo(
        val emailId: String,

        var read: Boolean? = null,

        var deleted: Boolean? = false,

        val hasResponseReminder: Boolean = false,

        val isResponseReminderEnabled: Boolean = false)

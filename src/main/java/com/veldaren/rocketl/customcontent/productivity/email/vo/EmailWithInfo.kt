/*
 * Combines cached email fields with read, deleted and reminder flags; besides both ids and both
 * reminder flags, every field is nullable.
 */
package com.veldaren.rocketl.customcontent.productivity.email.vo

data class EmailWithInfo(
        val cache_id: Long,
        val email_id: String,
        val from: String?,
        val to: String?,
        val subject: String?,
        val snippet: String?,
        val timestamp: Long?,
        val read: Boolean?,
        val deleted: Boolean?,
        val response_reminder_set: Boolean,
        val response_reminder_enabled: Boolean)

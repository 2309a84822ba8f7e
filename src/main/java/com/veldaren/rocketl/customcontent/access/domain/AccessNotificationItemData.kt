package com.veldaren.rocketl.customcontent.access.domain

/**
 * One row of the access notification feed. An [AccessNotification] is a notification row; a plain
 * instance marks the place of the native ad among them.
 */
open class AccessNotificationItemData

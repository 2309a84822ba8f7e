package com.veldaren.rocketl.lifecycle

/**
 * A value sent once through LiveData; each event is its own object, so equal contents sent twice
 * are still two events.
 */
open class Event<out T>(val content: T)

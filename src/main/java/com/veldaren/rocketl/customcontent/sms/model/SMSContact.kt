/*
 * Stores a contact in Realm and also serves as a SearchFeedItem, exposing id, name, address and
 * photo URI.
 */
package com.veldaren.rocketl.customcontent.sms.model

import com.veldaren.rocketl.localsearch.base.SearchFeedItem

import io.realm.RealmObject

open class SMSContact() : RealmObject(), SearchFeedItem {

    /**
     * Stays -1 until the secondary constructor sets a real id.
     */
    private var id: Long? = -1L

    private var name: String? = null

    private var address: String? = null

    private var photoUri: String? = null

    private var lookupKey: String? = null

    /**
     * Rankings are not set by either constructor, so they keep these starting values.
     */
    private var userRanking: Long = Long.MAX_VALUE

    private var smartRanking: Long = 0

    /**
     * lookupKey comes before photoUri here, unlike the order of the fields.
     */
    constructor(id: Long, name: String?, address: String?, lookupKey: String?, photoUri: String?) : this() {
        this.id = id
        this.name = name
        this.address = address
        this.photoUri = photoUri
        this.lookupKey = lookupKey
    }

    fun getId(): Long? {
        return id
    }

    fun getName(): String? {
        return name
    }

    fun getAddress(): String? {
        return address
    }

    fun getPhotoUri(): String? {
        return photoUri
    }

}

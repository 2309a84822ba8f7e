package com.veldaren.rocketl.localsearch

import android.content.Context

/** The local search's source of contacts. */
class ContactsProviderImpl(private val context: Context) : SearchContract.ContactsProvider

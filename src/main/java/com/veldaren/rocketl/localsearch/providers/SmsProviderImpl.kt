/*
 * Implements the SMS provider contract, keeping the given context and a FavoriteContactRepository.
 */
package com.veldaren.rocketl.localsearch.providers

import android.content.Context

import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.customcontent.sms.favoritecontact.FavoriteContactRepository
import com.veldaren.rocketl.localsearch.SearchContract

class SmsProviderImpl(private val context: Context) : SearchContract.SmsProvider {

    /**
     * The repository is fetched for the application object, not for the constructor's context.
     */
    private var contactRepository = FavoriteContactRepository.getInstance(LauncherApp.application)
}

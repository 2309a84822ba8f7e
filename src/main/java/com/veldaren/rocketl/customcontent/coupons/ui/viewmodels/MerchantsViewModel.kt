package com.veldaren.rocketl.customcontent.coupons.ui.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.veldaren.rocketl.customcontent.coupons.data.database.CombinedDatabase
import com.veldaren.rocketl.customcontent.coupons.data.models.Merchant
import com.veldaren.rocketl.customcontent.coupons.data.repository.MerchantsRepository

/**
 * The merchants of a category whose names fall under one A-Z tab.
 */
class MerchantsViewModel(application: Application, category: String, tabFilter: Char) : AndroidViewModel(application) {

    val merchants: LiveData<PagedList<Merchant>> =
        MerchantsRepository.getInstance(CombinedDatabase.getInstance(application).merchantsDao)
            .getMerchantsByTabFilteredCategory(category, tabFilter)
}

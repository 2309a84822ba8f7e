package com.veldaren.rocketl.customcontent.coupons.ui.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList
import com.veldaren.rocketl.customcontent.coupons.data.database.CombinedDatabase
import com.veldaren.rocketl.customcontent.coupons.data.models.Coupon
import com.veldaren.rocketl.customcontent.coupons.data.models.Merchant
import com.veldaren.rocketl.customcontent.coupons.data.repository.CouponsRepository

/**
 * One merchant's page: the merchant, its coupons, whether that list is empty, and the back request.
 */
class MerchantLandingViewModel(application: Application, merchant: Merchant) : AndroidViewModel(application) {

    private val _navBack = MutableLiveData<Boolean>()

    val merchant: LiveData<Merchant> = MutableLiveData(merchant)
    val coupons: LiveData<PagedList<Coupon>> =
        CouponsRepository.getInstance(CombinedDatabase.getInstance(application).couponsDao).getMerchantCoupons(merchant.id)
    val emptyList: LiveData<Boolean> = Transformations.map(coupons) { it.isEmpty() }
    val navBack: LiveData<Boolean> get() = _navBack

    fun startNavBack() {
        _navBack.value = true
    }
}

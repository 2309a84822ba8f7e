/*
 * Exposes the billing repository's SKU lists to prompt screens as LiveData. The repository is the
 * shared instance obtained with the application. Each property is assigned the repository's own
 * LiveData object, so observers here see the same updates as any other observer of the repository.
 */
package com.veldaren.rocketl.iap.walkthrough

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.veldaren.rocketl.iap.BillingRepository
import com.veldaren.rocketl.iap.localdb.AugmentedSkuDetails

class IapPremiumPromptViewModel(application: Application) : AndroidViewModel(application) {

    private val billingRepo = BillingRepository.getInstance(application)

    val subscriptionSkus: LiveData<List<AugmentedSkuDetails>> = billingRepo.subsSkuDetailsListLiveData

    val subscriptionAndLifeTimeSkus: LiveData<List<AugmentedSkuDetails>> = billingRepo.subsAndLifeTimeSkuDetailsListLiveData

    val emailStartFreshSku: LiveData<List<AugmentedSkuDetails>> = billingRepo.emailStartFreshLiveData
}

/*
 * Detects whether the coin amount rose or fell while the owner was paused, and publishes the
 * outcome as a LiveData event. The status is read into a shared field on create and on pause. On
 * resume it is read again and compared by amount. All reads run in coroutines on the main
 * dispatcher, which setting LiveData.value requires. Callers attach it through observe.
 */
package com.veldaren.rocketl.iap.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent

import com.veldaren.rocketl.iap.BillingViewModel
import com.veldaren.rocketl.iap.localdb.CoinsStatus
import com.veldaren.rocketl.lifecycle.Event

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

class CoinChangeLifecycleObserver(private val billingViewModel: BillingViewModel) :
    LifecycleObserver {

    private val observerScope = CoroutineScope(Dispatchers.Main + Job())
    /**
     * Cleared by the first resume, which emits NoChange(null) without comparing because no pause
     * has been recorded yet.
     */
    private var firstOpen = true
    /**
     * Last status read on create or pause; the resume comparison treats null as amount 0.
     */
    private var currentCoinStatus: CoinsStatus? = null
    private val coinEvent = MutableLiveData<Event<CoinChangeEvent>>()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun startWatchingCoins() = observerScope.launch {
        currentCoinStatus = billingViewModel.getCurrentCoinStatus()
        Timber.d("Watching coins! (onCreate): $currentCoinStatus")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun saveCurrentCoinStatus() = observerScope.launch {
        // This read becomes the baseline that the next resume compares against.
        currentCoinStatus = billingViewModel.getCurrentCoinStatus()
        Timber.d("Saving Coin Status before pause!: $currentCoinStatus")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun checkCoinStatusChange() {
        observerScope.launch {
            // Skip the initial reading on the first resume
            if (firstOpen) {
                firstOpen = false
                coinEvent.value = Event(CoinChangeEvent.NoChange(null))
                return@launch
            }

            val cachedStatus = currentCoinStatus
            var newStatus = billingViewModel.getCurrentCoinStatus()

            // If the amount looks unchanged, the stored status may not be updated yet,
            // so wait briefly and read it again.
            if(cachedStatus?.amount == newStatus?.amount) {
                Timber.d("CoinStatus was the same before and after pause, updating... (old: $cachedStatus, new: $newStatus)")
                // Suspends without blocking the main thread; this single reread is used whether or
                // not it differs.
                delay(400)
                    newStatus = billingViewModel.getCurrentCoinStatus()
                    Timber.d("Reloaded coin status from DB was $newStatus")
            }

            // A missing earlier status counts as 0, so null followed by an amount of 50 gives
            // Increase(null, new).
            val oldCoinAmount = cachedStatus?.amount ?: 0
            // A null current status yields NoChange(null) whatever the earlier amount was.
            val result = if (newStatus != null) {
                when {
                    newStatus.amount > oldCoinAmount -> CoinChangeEvent.Increase(
                        cachedStatus,
                        newStatus
                    )
                    newStatus.amount < oldCoinAmount -> CoinChangeEvent.Decrease(
                        cachedStatus,
                        newStatus
                    )
                    else -> CoinChangeEvent.NoChange(newStatus)
                }
            } else {
                CoinChangeEvent.NoChange(null)
            }

            Timber.d("Setting CoinEventStatus to $result")
            coinEvent.value = Event(result)
        }
    }

    fun observe(
        owner: LifecycleOwner,
        observer: Observer<Event<CoinChangeEvent>>
    ) {
        // addObserver brings this observer up to the owner's current state, so a late call still
        // runs the create and resume handlers.
        owner.lifecycle.addObserver(this)
        coinEvent.observe(owner, observer)
    }

}

/*
 * Connects a presenter built from StoreModule to two RecyclerViews: a horizontal featured row and
 * a vertical list. Each adapter receives the presenter's list once. The fetch callbacks only call
 * notifyDataSetChanged and ignore their items argument, so new rows appear only when the presenter
 * fills those same list objects. The view is attached before the fetches start, and it is detached
 * and the presenter disposed in onDestroy.
 */
package com.veldaren.rocketl.store

import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mobi.sportshub.R
import com.veldaren.rocketl.base.RxPresenter
import com.veldaren.rocketl.store.di.StoreModule
import com.veldaren.rocketl.store.ui.StoreFeatureAdapter
import com.veldaren.rocketl.store.ui.StoreFeatureItem
import com.veldaren.rocketl.store.ui.StoreFrontAdapter
import com.veldaren.rocketl.store.ui.StoreFrontItem

import me.drakeet.support.toast.ToastCompat

/**
 * The store front: the featured row over the listings grouped by category. Opened from the icon
 * pack chooser.
 */
class StoreActivity : AppCompatActivity(), StoreFrontContract.View {

    private lateinit var presenter: StoreFrontContract.Presenter
    private lateinit var featureAdapter: StoreFeatureAdapter
    private lateinit var frontAdapter: StoreFrontAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store)
        findViewById<Toolbar>(R.id.storeToolbar).setNavigationOnClickListener { finish() }

        val module = StoreModule()
        presenter = module.provideStoreFrontPresenter(module.provideStoreData())
        // setView comes before the fetches, so results that arrive at once still reach this
        // activity.
        presenter.setView(this)

        // The adapter keeps the list returned here, and later notifications show only what has
        // been added to that list.
        featureAdapter = StoreFeatureAdapter(this, presenter.getFeatureItems())
        findViewById<RecyclerView>(R.id.storeFeatureRecyclerView).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = featureAdapter
        }
        frontAdapter = StoreFrontAdapter(this, presenter.getStoreItems())
        findViewById<RecyclerView>(R.id.storeFrontRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = frontAdapter
        }

        // Both requests start together, and their results or errors arrive through the four view
        // callbacks below.
        presenter.fetchFeatureItems()
        presenter.fetchStoreItems()
    }

    override fun onDestroy() {
        // The view is cleared first, so late results do not reach a destroyed activity. dispose is
        // called only when the presenter is an RxPresenter.
        presenter.setView(null)
        (presenter as? RxPresenter)?.dispose()
        super.onDestroy()
    }

    override fun onFeaturedItemsFetched(items: List<StoreFeatureItem>) {
        featureAdapter.notifyDataSetChanged()
    }

    /**
     * Either failure shows the same short toast and leaves the lists as they were.
     */
    override fun onFeaturedItemsError(error: Throwable) {
        ToastCompat.makeText(this, R.string.store_generic_error, Toast.LENGTH_SHORT).show()
    }

    override fun onStoreItemsFetched(items: List<StoreFrontItem>) {
        frontAdapter.notifyDataSetChanged()
    }

    override fun onStoreItemsError(error: Throwable) {
        ToastCompat.makeText(this, R.string.store_generic_error, Toast.LENGTH_SHORT).show()
    }
}

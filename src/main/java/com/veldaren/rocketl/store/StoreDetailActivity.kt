/*
 * Shows one store item's full details, taken from the Parcelable that the launching Intent carries
 * under "extra_store_item". onCreate reads that item into storeItem, then bindViews fills the
 * icon, feature image, text, screenshot strip and both price buttons from it. Both buttons lead to
 * downloadApp, which logs an event and opens the item's Play Store URL with an ACTION_VIEW intent.
 * Without an item, the activity shows an error toast and finishes.
 */
package com.veldaren.rocketl.store

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.mobi.sportshub.R
import com.veldaren.rocketl.store.model.StoreItem
import com.veldaren.rocketl.store.ui.StoreScreenshotAdapter
import com.veldaren.rocketl.util.Utils

import kotlinx.android.synthetic.main.activity_store_detail.*

import me.drakeet.support.toast.ToastCompat

class StoreDetailActivity: AppCompatActivity() {

    var storeItem: StoreItem? = null
        private set

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_detail)
        storeDetailToolbar.setNavigationOnClickListener { finish() }
        storeItem = intent?.extras?.getParcelable("extra_store_item")
        if (storeItem == null) {
            ToastCompat.makeText(this, R.string.store_generic_error, Toast.LENGTH_SHORT).show()
            // finish() does not return from onCreate, so bindViews still runs; its storeItem?.let
            // makes it do nothing when the item is missing.
            finish()
        }
        bindViews()
    }

    private fun bindViews() {
        storeItem?.let { item ->
            Glide.with(this)
                    .load(item.iconUrl)
                    .into(storeDetailIcon)

            featureImageContainer.visibility = if (item.featuredImageUrl == null) View.GONE else View.VISIBLE
            item.featuredImageUrl?.let { imageUrl ->
                Glide.with(this)
                        .load(imageUrl)
                        .into(featureImageImageView)
            }

            storeDetailToolbar.title = item.title
            storeDetailTitle.text = item.title
            // Newlines are turned into <br> before HTML parsing, because Html.fromHtml would
            // otherwise collapse them into spaces.
            storeDetailDescription.text = Html.fromHtml(item.description.replace("\n", "<br>"))
            storeDetailDeveloper.text = item.developer
            storeDetailDescriptionMoreButton.setOnClickListener {
                Utils.trackEvent("read_more_click", null, mapOf("detailed_package" to storeItem!!.packageName), false)
                // Raising maxLines to 100 reveals the rest of the description, and hiding the
                // button means it can only be pressed once.
                storeDetailDescription.maxLines = 100
                storeDetailDescriptionMoreButton.visibility = View.INVISIBLE
            }

            // screenshots is a comma-separated string, and each piece becomes one entry for
            // StoreScreenshotAdapter in a horizontal list.
            if (!TextUtils.isEmpty(item.screenshots)) {
                val screenshots = item.screenshots!!.split(",")
                val adapter = StoreScreenshotAdapter(this, screenshots)
                appScreenshotsRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                appScreenshotsRecyclerView.adapter = adapter
            } else {
                storeDetailScreenshotsContainer.visibility = View.GONE
            }

            // Prices are stored in cents, so 499.0 becomes "$4.99"; only an exact 0.0 shows
            // "Free".
            storeDetailPricingButton.text = if (item.priceInCents == 0.0) "Free" else "$%.2f".format(item.priceInCents / 100F)
            storeDetailPricingButton.setOnClickListener { downloadApp() }

            // Dividing the Double by the Int 100 still gives a Double, so this amount matches the
            // pricing button.
            bottomDownloadButton.text = if (item.priceInCents == 0.0) "Download" else "Download for $%.2f".format(item.priceInCents / 100)
            bottomDownloadButton.setOnClickListener { downloadApp() }
        }
    }

    private fun downloadApp() {
        // Throwing explicitly makes a click with no item fail at once instead of parsing a null
        // URL.
        if (storeItem == null) throw NullPointerException()

        Utils.trackEvent("download_click", null, mapOf("detailed_package" to storeItem!!.packageName), false)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(storeItem?.playStoreUrl)
        startActivity(intent)
    }
}

/*
 * Shows an AdFeedView for testing. It builds the view with the NEWS_TAB placement, five fixed
 * categories and no topic, then adds it to a FrameLayout, and attaching it there triggers the
 * pager setup.
 */
package com.veldaren.rocketl.views.adfeed.activities

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.mobi.sportshub.R
import com.veldaren.rocketl.R.id.frameLayout_activity_dummy_ad_feed
import com.veldaren.rocketl.ads.Placement
import com.veldaren.rocketl.views.adfeed.AdFeedView

class AdFeedTestActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_ad_feed)

        // Five categories give five pages, and the pager opens on "Trending", the last one.
        val categories = listOf("Top", "Technology", "News", "Global", "Trending")
        val adFeedView = AdFeedView(this, Placement.NEWS_TAB, categories,null)
        findViewById<FrameLayout>(frameLayout_activity_dummy_ad_feed).addView(adFeedView)
    }
}

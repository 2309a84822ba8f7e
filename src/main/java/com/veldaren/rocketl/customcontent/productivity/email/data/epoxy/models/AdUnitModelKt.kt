/*
 * Binding adapter for app:showAdUnit that shows the view when the ad's htmlOverride is empty and
 * hides it otherwise. A null unit leaves the view's visibility unchanged.
 */
@file:JvmName("AdUnitModelKt")

package com.veldaren.rocketl.customcontent.productivity.email.data.epoxy.models

import android.text.TextUtils
import android.view.View
import androidx.databinding.BindingAdapter
import com.veldaren.rocketl.ads.AdUnit

@BindingAdapter("app:showAdUnit")
fun showAdUnit(view: View, unit: AdUnit?) {
    unit?.let {
        view.visibility = if (TextUtils.isEmpty(unit.htmlOverride)) View.VISIBLE else View.GONE
    }
}

/*
 * Inflates a layout with this group as parent, attaching it only when attachToRoot is true.
 */
package com.veldaren.rocketl.customcontent.sms.customizetheme

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean): View
        = LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)

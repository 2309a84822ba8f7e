/*
 * View extensions for recursive text sizing, access-count badges, initial-letter avatar drawables,
 * RecyclerView layout animation and image tinting. Text sizing always goes through the private
 * setTextSize, which acts only on TextView types.
 */
package com.veldaren.rocketl.util

import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.AnimRes
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator

import java.util.Locale

// Text size in dp
fun View.setTextSizeInDp(size: Float) {
    setTextSize(this, size, TypedValue.COMPLEX_UNIT_DIP)
}

fun View.setAllChildViewFontSize(size: Float, unit: Int) {
    if (this is ViewGroup) {
        // Recurse the child views
        for (child in children) {
            (child as? ViewGroup)?.takeIf { it.childCount>0 }?.let {
                it.setAllChildViewFontSize(size, unit)
            } ?: setTextSize(child, size, unit)
        }
    } else {
        setTextSize(this, size, unit)
    }
}

private fun setTextSize(view: View, size: Float, unit: Int) {
    when (view) {
        is TextView -> {
            view.setTextSize(unit, size)
        }
        is Button -> {
            view.setTextSize(unit, size)
        }
        is EditText -> {
            view.setTextSize(unit, size)
        }
    }
}

fun View.setAccessBadgeText(accessCount: Int) {
    // -1 shows "*" at 28dp; anything else shows its number at 24dp, capped as "99+" above 99, e.g.
    // 150 gives "99+".
    val value = if(accessCount == -1){
        setTextSizeInDp(28f)
        "*"
    } else if ( 10 <= accessCount && 99 >= accessCount) {
        setTextSizeInDp(24f)
        accessCount.toString()
    } else if (accessCount > 99) {
        setTextSizeInDp(24f)
        "99+"
    } else {
        setTextSizeInDp(24f)
        accessCount.toString()
    }
    (this as? TextView)?.let {
        it.text = value
        it.gravity = Gravity.CENTER
        it.setBadgeMinSizeBasedOnDensity()
    }
}

fun TextView.setBadgeMinSizeBasedOnDensity() {
    // Densities up to xhdpi get a 50 px minimum, denser screens such as xxhdpi get 100 px.
    val minSize = when (context.resources.displayMetrics.densityDpi) {
        DisplayMetrics.DENSITY_LOW,
        DisplayMetrics.DENSITY_MEDIUM,
        DisplayMetrics.DENSITY_TV,
        DisplayMetrics.DENSITY_HIGH,
        DisplayMetrics.DENSITY_260,
        DisplayMetrics.DENSITY_280,
        DisplayMetrics.DENSITY_300,
        DisplayMetrics.DENSITY_XHIGH -> 50
        else -> 100
    }
    minWidth = minSize
    minHeight = minSize
}

fun String?.getTextInitialDrawable(isCircle: Boolean = true): TextDrawable {
    val name = this
    // First letters of each space-separated word, joined and uppercased; null or blank input
    // yields "A". E.g. "jane doe" gives "JD".
    val nullToEmptyString = name?.trim()
        ?.split(' ')
        ?.mapNotNull { it.firstOrNull()?.toString() }
        ?.reduceOrNull { acc, s -> acc+s }
        ?.uppercase(Locale.getDefault())?:"A"

    var trim  = nullToEmptyString
    // More than two letters, or a leading parenthesis, keeps only the first character: "Ann Marie
    // Lee" gives "AML", then "A".
    if(nullToEmptyString.startsWith("(") or (nullToEmptyString.length>2))
        trim = nullToEmptyString.substring(0,1)
    val builder = TextDrawable.builder()
    builder.beginConfig().withBorder(0).endConfig()
    return if (isCircle) builder
        .round().build(trim, ColorGenerator.MATERIAL.getColor(trim))
    else builder.buildRect(trim, ColorGenerator.MATERIAL.getColor(trim))
}

fun RecyclerView.setItemAnimation(@AnimRes aniId: Int) {
    //Set RecyclerView items add animation
    itemAnimator?.changeDuration = 700L
    layoutAnimation = AnimationUtils.loadLayoutAnimation(context, aniId)
}

fun ImageView.setImageTint(@ColorRes colorResId: Int) {
    // Resolves the color resource against the view's context and applies it as a color filter over
    // the image.
    setColorFilter(ContextCompat.getColor(context, colorResId))
}

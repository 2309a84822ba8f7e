/*
 * Turns a navigation argument Bundle into a typed searchTerm, using "items" when the key is
 * absent.
 */
package com.veldaren.rocketl.customcontent.coupons.ui.fragments

import android.os.Bundle

import androidx.navigation.NavArgs

data class SearchFragmentArgs(val searchTerm: String = "items") : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchFragmentArgs {
            // The Bundle is given this class's loader before it is read, so its values are
            // unparcelled with that loader.
            bundle.classLoader = SearchFragmentArgs::class.java.classLoader
            val __searchTerm : String?
            if (bundle.containsKey("searchTerm")) {
                __searchTerm = bundle.getString("searchTerm")
                // A key that is present but holds null throws instead of falling back to the
                // default, because searchTerm is non-null.
                if (__searchTerm == null) {
                    throw IllegalArgumentException("Argument \"searchTerm\" is marked as non-null but was passed a null value.")
                }
            } else {
                __searchTerm = "items"
            }
            return SearchFragmentArgs(__searchTerm)
        }
    }
}

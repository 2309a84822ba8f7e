/*
 * Wraps a lambda so an App click can be passed as one object, with onClick forwarding the app to
 * it unchanged.
 */
package com.veldaren.rocketl.customcontent.shield.ui.clicklisteners

import com.veldaren.rocketl.customcontent.shield.data.models.App

class LockAppClickListener(private val clickListener: (App) -> Unit) {
    fun onClick(app: App) = clickListener(app)
}

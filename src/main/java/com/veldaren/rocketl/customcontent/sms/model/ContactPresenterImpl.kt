/*
 * Keeps a ContactView and a ContactDataImpl built from the context; passing null to setView calls
 * the inherited dispose before the view reference is cleared.
 */
package com.veldaren.rocketl.customcontent.sms.model

import android.content.Context

import com.veldaren.rocketl.base.RxPresenter
import com.veldaren.rocketl.customcontent.sms.ContactDataImpl

class ContactPresenterImpl(private val context: Context) : RxPresenter(), ContactPresenter {
    private var view: ContactView? = null
    private val data: ContactDataImpl = ContactDataImpl(context)

    override fun setView(view: ContactView?) {
        if (view == null) dispose()
        this.view = view
    }
}

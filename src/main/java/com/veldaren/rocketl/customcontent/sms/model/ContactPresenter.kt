package com.veldaren.rocketl.customcontent.sms.model

/** Presents a contact to its view. */
interface ContactPresenter {
    fun setView(view: ContactView?)
}

/** The view that shows a contact. */
interface ContactView

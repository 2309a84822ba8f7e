package com.veldaren.rocketl.customcontent.coupons.ui.views

/** Told when the top merchants dialog is closed with its button. */
interface OnTopMerchantDialogListener {
    fun onDialogClosed()
}

/*
 * Holds a label and an optional no-argument action for a dialog button.
 */
package com.veldaren.rocketl.customcontent.access.utils

class DialogButton(
    val label: String,
    val behavior: (() -> Unit)?
)

/*
 * Names one label of an account; the name may be null.
 */
package com.veldaren.rocketl.customcontent.productivity.email.vo

data class UserLabel(val labelId: String,
                     val account: String,
                     val name: String?)

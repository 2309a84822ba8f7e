/*
 * Groups the marker view interface that the base fragments and dialogs implement.
 */
package com.veldaren.rocketl.customcontent.productivity.base

interface BaseContract {
    interface BaseView
}

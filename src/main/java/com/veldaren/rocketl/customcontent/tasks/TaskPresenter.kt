/*
 * Presenter type for tasks; it declares no members.
 */
package com.veldaren.rocketl.customcontent.tasks

interface TaskPresenter {

}

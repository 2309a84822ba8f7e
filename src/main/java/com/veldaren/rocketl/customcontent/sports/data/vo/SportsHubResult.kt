/*
 * Holds a live paged list together with callbacks to refresh it or retry loading; retry is
 * private, so only refresh can be called from outside.
 */
package com.veldaren.rocketl.customcontent.sports.data.vo

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

data class SportsHubResult<T> (
    val pagedList: LiveData<PagedList<T>>,
    val refresh: () -> Unit,
    private val retry: () -> Unit
)

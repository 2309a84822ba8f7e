/*
 * Holds three live streams of coronavirus data for the UI: US figures by state, a US timeline, and
 * world figures by region. The getters return the mediators right away, but these carry no value
 * until fetchData asks the repository for each stream and adds it as a source that copies every
 * emission across. MediatorLiveData observes its sources only while it has active observers, so
 * repository updates reach the mediators only while the UI observes them.
 */
package com.veldaren.rocketl.customcontent.coronavirous

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.veldaren.rocketl.customcontent.coronavirous.module.USTimeLinedata
import com.veldaren.rocketl.customcontent.coronavirous.module.USdataByState
import com.veldaren.rocketl.customcontent.coronavirous.module.WorldDataByRegion
import com.veldaren.rocketl.util.Resource

class CoronavirusViewModel(application: Application) : AndroidViewModel(application) {

    private val mCoronavirusRepository: CoronavirusRepository = CoronavirusRepository.getInstance(application)
    private val stateData = MediatorLiveData<Resource<List<USdataByState>>>()
    private val usTimelineData = MediatorLiveData<Resource<List<USTimeLinedata>>>()
    private val worldtimelineData = MediatorLiveData<Resource<List<WorldDataByRegion>>>()

    /**
     * Returns the mediator itself, so an observer attached before fetchData still receives the
     * values forwarded later.
     */
    fun getUSAdataByState(): MediatorLiveData<Resource<List<USdataByState>>> {
        return stateData;
    }

    fun getUSAdataTimeline(): MediatorLiveData<Resource<List<USTimeLinedata>>> {
        return usTimelineData;
    }

    fun getWorlddataByRegion(): MediatorLiveData<Resource<List<WorldDataByRegion>>> {
        return worldtimelineData;
    }

    fun fetchData() {
        val data: LiveData<Resource<List<USdataByState>>> = mCoronavirusRepository.fetchCoronavirousUSAData()
        // LiveData calls this observer on the main thread, so setting value directly is allowed
        // here.
        stateData.addSource(data) {
            stateData.value = it
        }

        val data2: LiveData<Resource<List<USTimeLinedata>>> = mCoronavirusRepository.fetchCoronavirousUSATimeLineData()
        usTimelineData.addSource(data2) {
            usTimelineData.value = it
        }

        // Each source forwards its Resource unchanged; the mediators do no mapping or merging of
        // their own.
        val data3: LiveData<Resource<List<WorldDataByRegion>>> = mCoronavirusRepository.fetchCoronavirousWorldTimeLineData()
        worldtimelineData.addSource(data3) {
            worldtimelineData.value = it
        }
    }
}

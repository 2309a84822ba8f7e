/*
 * Shows one of two lists from the view model, US states or countries, in a single RecyclerView
 * whose adapter is rebuilt on each switch. Both LiveData streams are observed for the activity's
 * whole life, and isWorldSelected decides which one reaches the screen. The other list's updates
 * are dropped until its button is tapped, and then select replays that list's last value. A pull
 * on the SwipeRefreshLayout calls fetchData on the view model again.
 */
package com.veldaren.rocketl.customcontent.coronavirous

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mobi.sportshub.R
import com.veldaren.rocketl.util.Resource

/**
 * The "Covid-19 Track" screen: cases, deaths and recoveries of the US states or of the world's
 * countries; a pull fetches them again.
 */
class CoronavirusActivity : AppCompatActivity() {

    private lateinit var viewModel: CoronavirusViewModel
    private lateinit var adapter: CoronavirusAdapter
    private lateinit var refresh: SwipeRefreshLayout
    /**
     * Both observers read this flag, so an update for the list not on screen is ignored rather
     * than bound to an adapter of the wrong kind.
     */
    private var isWorldSelected = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coronavirus)
        refresh = findViewById(R.id.coronavirous_swiperefresh)
        findViewById<RecyclerView>(R.id.coronavirus_rv).layoutManager = LinearLayoutManager(this)
        viewModel = ViewModelProvider(this).get(CoronavirusViewModel::class.java)
        viewModel.getUSAdataByState().observe(this) { if (!isWorldSelected) show(it) { list -> adapter.setUSData(list) } }
        viewModel.getWorlddataByRegion().observe(this) { if (isWorldSelected) show(it) { list -> adapter.setWorldData(list) } }
        refresh.setOnRefreshListener { viewModel.fetchData() }
        findViewById<TextView>(R.id.coronavirus_usa_button).setOnClickListener { select(false) }
        findViewById<TextView>(R.id.coronavirus_world_button).setOnClickListener { select(true) }
        // LiveData delivers only once the activity is started, so this runs before any observer
        // fires and adapter is already set when the first value arrives.
        select(false)
        viewModel.fetchData()
    }

    /** Shows the US states or the countries, with the figures already fetched. */
    private fun select(world: Boolean) {
        isWorldSelected = world
        findViewById<TextView>(R.id.coronavirus_rv_title).setText(if (world) R.string.coronavirus_world else R.string.coronavirus_usa)
        // A new adapter is built for one kind of row on each switch, so US rows and world rows
        // never mix in it.
        adapter = CoronavirusAdapter(world)
        findViewById<RecyclerView>(R.id.coronavirus_rv).adapter = adapter
        if (world) {
            // The observer skipped this value while the other list was shown, so it is replayed
            // here; a null value before the first fetch shows nothing.
            show(viewModel.getWorlddataByRegion().value) { adapter.setWorldData(it) }
        } else {
            show(viewModel.getUSAdataByState().value) { adapter.setUSData(it) }
        }
    }

    private fun <T> show(resource: Resource<List<T>>?, bind: (List<T>) -> Unit) {
        // The spinner stays on only while loading; a null resource turns it off.
        refresh.isRefreshing = resource?.status == Resource.Status.LOADING
        when (resource?.status) {
            // A success with null data binds an empty list, which clears the rows.
            Resource.Status.SUCCESS -> bind(resource.data.orEmpty())
            Resource.Status.ERROR -> Toast.makeText(this, R.string.coronavirus_error, Toast.LENGTH_SHORT).show()
            else -> {}
        }
    }
}

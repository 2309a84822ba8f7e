/*
 * Shows the watched symbols of one asset type and keeps their stored quotes current. showAssets
 * swaps which view model LiveData is observed and feeds each emission to the adapter; addSymbol
 * and refreshQuotes fetch quotes through quote() and write through the view model, and the
 * observed list picks the change up. All network work is held in requests, which onContentHidden
 * and onDestroyView clear. addSymbol reads assetType, which showAssets sets.
 */
package com.veldaren.rocketl.customcontent.finance.ui.fragments.watchlist

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.mobi.sportshub.R
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.customcontent.finance.data.watchlist.FinnHubAPI
import com.veldaren.rocketl.customcontent.finance.data.watchlist.StockPrice
import com.veldaren.rocketl.customcontent.finance.data.watchlist.WatchListAdapter
import com.veldaren.rocketl.customcontent.finance.data.watchlist.WatchListStock
import com.veldaren.rocketl.customcontent.finance.data.watchlist.WatchListViewModel
import com.veldaren.rocketl.customcontent.finance.ui.activities.ChartActivity
import com.veldaren.rocketl.databinding.FragmentFinanceSearchBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale

/**
 * The finance panel's watchlist: the followed stocks, crypto or forex pairs with their quotes.
 * A symbol typed in the search box is added with its quote, a long press takes it off; the quotes
 * are fetched again when the panel is shown or the list is pulled down, and a tap opens the
 * symbol's chart.
 */
class FinanceWatchListFragment : Fragment(), CellClickListener {

    private lateinit var binding: FragmentFinanceSearchBinding
    private lateinit var viewModel: WatchListViewModel
    private val adapter = WatchListAdapter(this)
    /**
     * The LiveData observed at present; it is null until the first showAssets, and its value may
     * still be null before the first query returns.
     */
    private var assets: LiveData<List<WatchListStock>>? = null
    private var assetType = STOCKS
    private val requests = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_finance_search, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application))
            .get(WatchListViewModel::class.java)
        binding.financeSearchRecyclerview.layoutManager = LinearLayoutManager(requireContext())
        binding.financeSearchRecyclerview.adapter = adapter
        // a long press on a row takes its symbol off the watchlist
        binding.financeSearchRecyclerview.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(row: View) {
                row.setOnLongClickListener {
                    // The row's adapter position indexes the observed list, the same list the
                    // adapter was given; getOrNull turns NO_POSITION (-1) or a stale index into
                    // null, so nothing is deleted. Returning true consumes the long press.
                    assets?.value?.getOrNull(binding.financeSearchRecyclerview.getChildAdapterPosition(row))?.let { viewModel.delete(it) }
                    true
                }
            }

            override fun onChildViewDetachedFromWindow(row: View) {}
        })
        binding.buttonWatchlistStocks.setOnClickListener { showAssets(STOCKS) }
        binding.buttonWatchlistCrypto.setOnClickListener { showAssets(CRYPTO) }
        binding.buttonWatchlistForex.setOnClickListener { showAssets(FOREX) }
        binding.financeSearchSwipeRefresh.setOnRefreshListener { refreshQuotes() }
        binding.financeSearchFabtotop.setOnClickListener { binding.financeSearchRecyclerview.smoothScrollToPosition(0) }
        binding.stockSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // The query is trimmed and upper-cased with a fixed locale, so " aapl " becomes
                // "AAPL" whatever the device language.
                val symbol = query.trim().uppercase(Locale.US)
                if (symbol.isNotEmpty()) addSymbol(symbol)
                binding.stockSearchView.setQuery("", false)
                return true
            }

            override fun onQueryTextChange(newText: String) = false
        })
        showAssets(STOCKS)
    }

    /** Shows the watched symbols of one asset type ("STOCKS", "CRYPTO" or "FOREX"). */
    private fun showAssets(type: String) {
        assetType = type
        // The old list's observer is dropped first; otherwise a later write to the previous type
        // would overwrite the adapter with the wrong list.
        assets?.removeObservers(viewLifecycleOwner)
        assets = when (type) {
            CRYPTO -> viewModel.crypto
            FOREX -> viewModel.forex
            else -> viewModel.stocks
        }.also { it.observe(viewLifecycleOwner) { stocks -> adapter.setStocks(stocks) } }
    }

    /** Adds the symbol under the shown asset type, once its quote has come. */
    private fun addSymbol(symbol: String) {
        // Nothing is stored until the quote arrives, and assetType is read at that moment, so the
        // row goes under whichever type is shown then; addedDate and timestamp both get the
        // current seconds.
        requests.add(quote(symbol).subscribe({ price ->
            viewModel.insert(WatchListStock(price.name, symbol, now(), price.current, price.high, price.low,
                price.open, price.previousClose, now(), assetType))
        }, {
            binding.stockSearchView.setQuery(symbol, false)
            Toast.makeText(requireContext(), "Could not get a quote for $symbol", Toast.LENGTH_SHORT).show()
        }))
    }

    /** Fetches the quote of every shown symbol and stores it. */
    private fun refreshQuotes() {
        // The spinner and list belong to the current view, and onContentShown can be called while
        // there is none.
        if (view == null) return
        // The list is taken as last emitted; if it has not loaded yet, the stream is empty and
        // completes at once, which only stops the spinner.
        val stocks = assets?.value.orEmpty()
        requests.add(Observable.fromIterable(stocks)
            .flatMap { stock -> quote(stock.symbol).map { price -> stock to price }.onErrorResumeNext(Observable.empty()) }
            .subscribe({ (stock, price) ->
                viewModel.update(stock.copy(current = price.current, high = price.high, low = price.low,
                    open = price.open, previousClose = price.previousClose))
            }, { binding.financeSearchSwipeRefresh.isRefreshing = false },
                { binding.financeSearchSwipeRefresh.isRefreshing = false }))
    }

    /** The quote API at the host set when the watchlist first asks for a quote. */
    private val finnHub: FinnHubAPI by lazy {
        // The client is built on first use, so API_HOST is read once per fragment instance;
        // Retrofit needs the base URL to end in a slash.
        Retrofit.Builder()
            .baseUrl(API_HOST)
            .client(LauncherApp.okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(FinnHubAPI::class.java)
    }

    /**
     * The request runs on the io scheduler and results come back on the main thread, so the
     * callbacks can touch views.
     */
    private fun quote(symbol: String): Observable<StockPrice> =
        finnHub.getQuote(symbol, API_TOKEN)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * This gives seconds since the epoch as an Int: 1,700,000,000,123 ms becomes 1,700,000,000.
     */
    private fun now() = (System.currentTimeMillis() / 1000).toInt()

    fun onContentShown() = refreshQuotes()

    /**
     * clear, not dispose, so requests can still take new work when the panel is shown again.
     */
    fun onContentHidden() = requests.clear()

    override fun onCellClickListener(symbol: String) {
        startActivity(Intent(requireContext(), ChartActivity::class.java).putExtra("symbol", symbol))
    }

    override fun onDestroyView() {
        // Pending requests are disposed before the view goes, so their callbacks never reach views
        // that are being destroyed.
        requests.clear()
        super.onDestroyView()
    }

    companion object {
        private const val STOCKS = "STOCKS"
        private const val CRYPTO = "CRYPTO"
        private const val FOREX = "FOREX"

        /** The Finnhub quote API's host; tests point it at a local server. */
        @JvmStatic
        var API_HOST = "https://finnhub.io/"

        /** The Finnhub API key that every quote request carries. */
        @JvmStatic
        var API_TOKEN = ""
    }
}

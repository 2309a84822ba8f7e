package com.veldaren.rocketl.customcontent.finance.data.watchlist

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class WatchListViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: WatchListStockRepository

    // LiveData gives us updated stocks when they change.
    val allStocks: LiveData<List<WatchListStock>>
    val stocks: LiveData<List<WatchListStock>>
    val crypto: LiveData<List<WatchListStock>>
    val forex: LiveData<List<WatchListStock>>

    /**
     * Each LiveData is fetched once here and reused, so every observer shares the same source.
     */
    init {
        // Gets reference to WatchListStockDao from WatchListRoomDatabase to construct
        // the correct repository.
        val stockListDao = WatchListRoomDatabase.getDatabase(application, viewModelScope).watchListStockDao()
        repository = WatchListStockRepository(stockListDao)
        allStocks = repository.allStocks
        stocks = repository.stocks
        crypto = repository.crypto
        forex = repository.forex
    }

    /**
     * The implementation of insert() in the database is completely hidden from the UI.
     * We don't need to worry about threading in the UI, and we don't need to  know
     * about Dao.
     *
     * By calling insert() on the ViewModel, we abstract where insert() fits into the
     * UI's view of the watch list, letting us change that implementation
     * later without changing the UI.
     */
    fun insert(stock: WatchListStock) = viewModelScope.launch(Dispatchers.IO) {
        // The returned Job lets a caller wait for or cancel the write.
        repository.insert(stock)
    }

    /**
     * Runs on the IO dispatcher, off the main thread, and is cancelled when the ViewModel is
     * cleared.
     */
    fun update(stock: WatchListStock) = viewModelScope.launch(Dispatchers.IO) {
        repository.update(stock)
    }

    fun delete(stock: WatchListStock) = viewModelScope.launch(Dispatchers.IO) {
        repository.delete(stock)
    }

}

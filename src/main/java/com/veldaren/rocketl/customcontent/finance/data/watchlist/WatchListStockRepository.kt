package com.veldaren.rocketl.customcontent.finance.data.watchlist

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData

// Declares the DAO as a private property in the constructor. Pass in the DAO
// instead of the whole database, because you only need access to the DAO

class WatchListStockRepository(private val watchListStockDao: WatchListStockDao) {

    // Room executes all queries on a separate thread.
    // Observed LiveData will notify the observer when the data has changed.
    val allStocks: LiveData<List<WatchListStock>> = watchListStockDao.getAlphabetizedStocks()
    /**
     * Each LiveData is created once. Room re-runs its query whenever stocks_table changes.
     */
    val stocks: LiveData<List<WatchListStock>> = watchListStockDao.getStocks()
    val crypto: LiveData<List<WatchListStock>> = watchListStockDao.getCrypto()
    val forex: LiveData<List<WatchListStock>> = watchListStockDao.getForex()

    // By default Room runs suspend queries off the main thread, therefore, we don't need to
    // implement anything else to ensure we're not doing long running database work
    // off the main thread.
    @Suppress("RedundantSuspendModifier")
    @WorkerThread
    suspend fun insert(watchlistStock: WatchListStock) {
        // An existing symbol is ignored here, so use update to change stored prices.
        watchListStockDao.insert(watchlistStock)
    }

    @Suppress("RedundantSuspendModifier")
    @WorkerThread
    suspend fun delete(watchlistStock: WatchListStock) {
        // The DAO delete is blocking, so this suspend function still runs it on whatever thread
        // calls it.
        watchListStockDao.delete(watchlistStock)
    }

    @Suppress("RedundantSuspendModifier")
    @WorkerThread
    suspend fun update(watchlistStock: WatchListStock) {
        // An update for a symbol that isn't stored does nothing.
        watchListStockDao.updateStock(watchlistStock)
    }

}

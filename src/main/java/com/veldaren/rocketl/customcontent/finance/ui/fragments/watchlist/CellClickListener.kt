package com.veldaren.rocketl.customcontent.finance.ui.fragments.watchlist

/** Told the symbol of the watchlist row that was tapped. */
interface CellClickListener {
    fun onCellClickListener(symbol: String)
}

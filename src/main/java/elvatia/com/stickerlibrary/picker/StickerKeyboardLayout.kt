/*
 * Builds a horizontal sticker and GIF picker panel that slides in from the left. Each constructor
 * inflates the layout and loads the packs through StickerUtil. It then sets up the pack strip and
 * the item strip, hooks up the close, search and clear buttons and the search text watcher, and
 * finally parks the view off-screen and GONE. Tapping a pack reloads the item strip with that
 * pack's stickers, and when there are no packs the strip starts out with Tenor GIFs. Searches
 * fetch GIFs on an IO thread and swap them into the strip on the main thread, while sticker and
 * GIF taps are passed on to the optional outside listeners.
 */
package elvatia.com.stickerlibrary.picker

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

import elvatia.com.stickerlibrary.R
import elvatia.com.stickerlibrary.model.Gif
import elvatia.com.stickerlibrary.model.KeyboardItem
import elvatia.com.stickerlibrary.model.Sticker
import elvatia.com.stickerlibrary.model.StickerPack
import elvatia.com.stickerlibrary.model.StickerUtil

/**
 * The view registers itself as the pack, sticker and GIF listener of its adapters, so their
 * callbacks land here first and are either handled here (packs) or forwarded (stickers and GIFs).
 */
class StickerKeyboardLayout : FrameLayout, OnPackSelectedListener,
    OnStickerSelectedListener,
    OnGifSelectedListener {
    /**
     * This is assigned only in the constructors, so the pack list is read once per instance.
     */
    private var stickerPacks: List<StickerPack> =
        ArrayList<StickerPack>()
    /**
     * Property initialisers run after the FrameLayout super constructor, so getContext() already
     * returns the context passed in.
     */
    private val stickerPackAdapter: StickerPackAdapter =
        StickerPackAdapter(
            getContext()
        )
    /**
     * Null means no pack exists, and initStickersRecyclerView then switches to GIF mode instead of
     * stickers.
     */
    private var selectedPack: StickerPack? = null
    private var keyboardItems: List<KeyboardItem> =
        ArrayList()
    /**
     * The adapter is given the initial empty list. Later assignments to keyboardItems do not reach
     * it by themselves, which is why every refresh goes through setItems followed by
     * notifyDataSetChanged.
     */
    private val stickerAdapter: StickerKeyboardAdapter =
        StickerKeyboardAdapter(
            getContext(),
            keyboardItems
        )
    var onCloseClickListener: OnClickListener? =
        null
    /**
     * These are optional outside receivers, and while they are null, selections are dropped
     * without notice.
     */
    var onStickerSelectedListener: OnStickerSelectedListener? =
        null
    var onGifSelectedListener: OnGifSelectedListener? =
        null
    private var searchGiphyDisposable: Disposable? =
        null
    /**
     * This holds the pending Tenor search so that a newer query or detachment from the window can
     * cancel it.
     */
    private var searchTenorDisposable: Disposable? =
        null
    private var searchDisposable: Disposable? =
        null
    private var searchWatcher: SearchWatcher =
        SearchWatcher(this)

    /**
     * The !! on context throws NullPointerException for a null context before anything is
     * inflated. Packs must be loaded and selectedPack chosen before the strips are initialised,
     * because initStickersRecyclerView branches on selectedPack.
     */
    constructor(context: Context?) : super(
        context!!
    ) {
        (getContext().getSystemService("layout_inflater") as LayoutInflater).inflate(
            R.layout.layout_sticker_keyboard,
            this,
            true
        )
        stickerPacks = getStickerPacks()
        // For example, packs [A, B] select A, while an empty list leaves null.
        selectedPack =
            if (stickerPacks.isNotEmpty()) stickerPacks.first() else null
        initStickerPackRecyclerView(getContext())
        initStickersRecyclerView(getContext())
        findViewById<View>(R.id.closeButton)
            .setOnClickListener(
                CloseClickListener(
                    this
                )
            )
        findViewById<View>(R.id.searchButton)
            .setOnClickListener(SearchClickListener)
        findViewById<View>(R.id.searchClearButton)
            .setOnClickListener(
                SearchClearClickListener(
                    this
                )
            )
        (findViewById<View>(R.id.searchEditText) as EditText).addTextChangedListener(
            searchWatcher
        )
        // Starts off-screen and hidden until show() is called
        setTranslationX(-1500.0f)
        setVisibility(View.GONE)
    }

    /**
     * Runs the same steps as the one-argument constructor, with the attributes handed to
     * FrameLayout.
     */
    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : super(
        context!!, attrs
    ) {
        (getContext().getSystemService("layout_inflater") as LayoutInflater).inflate(
            R.layout.layout_sticker_keyboard,
            this,
            true
        )
        stickerPacks = getStickerPacks()
        selectedPack =
            if (stickerPacks.isNotEmpty()) stickerPacks.first() else null
        initStickerPackRecyclerView(getContext())
        initStickersRecyclerView(getContext())
        findViewById<View>(R.id.closeButton)
            .setOnClickListener(
                CloseClickListener(
                    this
                )
            )
        findViewById<View>(R.id.searchButton)
            .setOnClickListener(SearchClickListener)
        findViewById<View>(R.id.searchClearButton)
            .setOnClickListener(
                SearchClearClickListener(
                    this
                )
            )
        (findViewById<View>(R.id.searchEditText) as EditText).addTextChangedListener(
            searchWatcher
        )
        setTranslationX(-1500.0f)
        setVisibility(View.GONE)
    }

    /**
     * Runs the same steps again, also passing the default style attribute to FrameLayout.
     */
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(
        context!!,
        attrs,
        defStyleAttr
    ) {
        (getContext().getSystemService("layout_inflater") as LayoutInflater).inflate(
            R.layout.layout_sticker_keyboard,
            this,
            true
        )
        stickerPacks = getStickerPacks()
        selectedPack =
            if (stickerPacks.isNotEmpty()) stickerPacks.first() else null
        initStickerPackRecyclerView(getContext())
        initStickersRecyclerView(getContext())
        findViewById<View>(R.id.closeButton)
            .setOnClickListener(
                CloseClickListener(
                    this
                )
            )
        findViewById<View>(R.id.searchButton)
            .setOnClickListener(SearchClickListener)
        findViewById<View>(R.id.searchClearButton)
            .setOnClickListener(
                SearchClearClickListener(
                    this
                )
            )
        (findViewById<View>(R.id.searchEditText) as EditText).addTextChangedListener(
            searchWatcher
        )
        setTranslationX(-1500.0f)
        setVisibility(View.GONE)
    }


    /**
     * Orientation 0 is horizontal. The method hands the pack list to the adapter, makes this view
     * its listener, and hides the empty-state view regardless of how many packs there are.
     */
    private fun initStickerPackRecyclerView(context: Context) {
        (findViewById<View>(R.id.stickerPackRecyclerView) as RecyclerView).setLayoutManager(
            LinearLayoutManager(
                context, 0, false
            )
        )
        (findViewById<View>(R.id.stickerPackRecyclerView) as RecyclerView).setAdapter(
            stickerPackAdapter
        )
        stickerPackAdapter.onPackSelectedListener =
            this
        stickerPackAdapter.stickerPacks =
            stickerPacks
        stickerPackAdapter.notifyDataSetChanged()
        findViewById<View>(R.id.emptyNoStickerPacks).setVisibility(
            View.GONE
        )
    }

    /**
     * Installs the item strip and then either fills it with default Tenor GIFs or delegates to
     * onPackSelected for the first pack, so both modes end with a populated adapter.
     */
    private fun initStickersRecyclerView(context: Context) {
        (findViewById<View>(R.id.recyclerView) as RecyclerView).setLayoutManager(
            LinearLayoutManager(
                context, 0, false
            )
        )
        (findViewById<View>(R.id.recyclerView) as RecyclerView).setAdapter(
            stickerAdapter
        )
        stickerAdapter.onStickerSelectedListener =
            this
        // Without any sticker pack the keyboard falls back to Tenor GIFs
        if (selectedPack == null) {
            (findViewById<View>(R.id.searchEditText) as EditText).setHint(
                "Search tenor"
            )
            // GIF taps are forwarded only once this listener is set, and in pack mode it stays
            // unset until a search runs.
            stickerAdapter.onGifSelectedListener =
                this
            keyboardItems = getGifs()
            stickerAdapter.setItems(
                keyboardItems as List<Gif>
            )
            stickerAdapter.notifyDataSetChanged()
            findViewById<View>(R.id.emptyNoStickerPacks).setVisibility(
                View.GONE
            )
        } else {
            onPackSelected(selectedPack!!)
        }
    }

    /**
     * This and the two helpers below call StickerUtil on the calling thread, and only
     * onSearchTriggered moves its lookup to an IO thread.
     */
    private fun getGifs(): List<Gif> {
        return StickerUtil.getTenor(getContext())
    }

    private fun getStickers(pack: StickerPack): List<Sticker> {
        return StickerUtil.getStickers(getContext(), pack)
    }


    private fun getStickerPacks(): List<StickerPack> {
        return StickerUtil.getPacks(getContext())
    }

    override fun onStickerSelected(sticker: Sticker) {
        if (onStickerSelectedListener != null) {
            onStickerSelectedListener!!.onStickerSelected(sticker)
        }
    }

    override fun onGifSelected(gif: Gif) {
        if (onGifSelectedListener != null) {
            onGifSelectedListener!!.onGifSelected(gif)
        }
    }

    /**
     * Replaces the strip contents with the tapped pack's stickers. A search still in flight is not
     * cancelled here, so its result can later replace these stickers.
     */
    override fun onPackSelected(pack: StickerPack) {
        selectedPack = pack
        stickerAdapter.setItems(
            getStickers(
                pack
            )
        )
        stickerAdapter.notifyDataSetChanged()
    }

    /**
     * Shows the spinner and hides the strip, cancels any earlier search, and then looks up Tenor
     * results for query on an IO thread. The lookup starts on subscription, and its result is held
     * back 1000 ms before delivery on the main thread, so a newer query disposing the stream
     * discards the older result. For example, typing "ca" and then "cat" 300 ms later disposes the
     * "ca" stream, and only the "cat" results appear.
     */
    fun onSearchTriggered(query: String) {
        Log.v(
            "onSearchTriggered:",
            query
        )
        stickerAdapter.onGifSelectedListener =
            this
        findViewById<View>(R.id.loadingIndicator).setVisibility(
            View.VISIBLE
        )
        findViewById<View>(R.id.recyclerView).setVisibility(
            View.GONE
        )
        // Cancel the previous search before starting a new one
        if (searchTenorDisposable != null) {
            searchTenorDisposable!!.dispose()
        }
        searchTenorDisposable = Observable.fromCallable(object : Callable<List<Gif>> {
            override fun call(): List<Gif> {
                return StickerUtil.getTenor(getContext(), query)
            }
        }
        ).delay(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<List<Gif>> {
                override fun accept(result: List<Gif>) {
                    keyboardItems = result
                    // On an empty result the adapter keeps showing its previous items, even though
                    // keyboardItems now holds the empty list.
                    if (!keyboardItems.isEmpty()) {
                        stickerAdapter.setItems(
                            keyboardItems as List<Gif>
                        )
                        stickerAdapter.notifyDataSetChanged()
                    }
                    findViewById<View>(R.id.loadingIndicator).setVisibility(
                        View.GONE
                    )
                    findViewById<View>(R.id.recyclerView).setVisibility(
                        View.VISIBLE
                    )
                    findViewById<View>(R.id.emptyNoStickerPacks).setVisibility(
                        View.GONE
                    )
                }
            }, object : Consumer<Throwable> {
                // On failure the strip reappears with whatever it showed before, and the error is
                // only printed.
                override fun accept(e: Throwable) {
                    findViewById<View>(R.id.recyclerView).setVisibility(
                        View.VISIBLE
                    )
                    findViewById<View>(R.id.loadingIndicator).setVisibility(
                        View.GONE
                    )
                    e.printStackTrace()
                }
            })
    }


    /**
     * The close button shares this view's window, so its token identifies the window whose input
     * is hidden, and flags 0 request no special hide conditions.
     */
    fun closeSoftKeyboard() {
        (getContext().getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(
            findViewById<View>(R.id.closeButton).getWindowToken(),
            0
        )
    }

    /**
     * Hides the soft keyboard first, then slides 1500 px left over 400 ms, setting GONE only when
     * the animation ends so the panel stays drawn while moving out.
     */
    fun hide() {
        closeSoftKeyboard()
        animate().setDuration(400).translationX(-1500.0f).withEndAction(object : Runnable {
            override fun run() {
                setVisibility(View.GONE)
            }
        }).start()
    }

    /**
     * The view must become VISIBLE before the slide back to translation 0, since a GONE view is
     * not drawn during the animation.
     */
    fun show() {
        setVisibility(View.VISIBLE)
        animate().setDuration(400).translationX(0.0f).start()
    }

    /**
     * Cancels a pending search so its callbacks cannot touch views after detachment. It also
     * resets the spinner and strip so a reattached view does not stay stuck in the loading state.
     */
    override fun onDetachedFromWindow() {
        searchTenorDisposable?.dispose()
        findViewById<View>(R.id.loadingIndicator).setVisibility(View.GONE)
        findViewById<View>(R.id.recyclerView).setVisibility(View.VISIBLE)
        super.onDetachedFromWindow()
    }


}

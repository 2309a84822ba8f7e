/*
 * Fills a RecyclerView with SMS conversation threads from a PagedList and can mix in sponsored
 * rows from an AdUnit. Rows are mapped to thread indexes by getAdAwarePosition, while getItemCount
 * and getItemViewType count and place the ad rows. All three derive their layout from
 * getDisplayType, so they stay in step only while mAdUnit and the experiment values do not change
 * between refreshes. The ad look comes from strings given through the setters and is read when ad
 * holders are created and bound. A long press on a thread row toggles a delete mode kept in
 * isDeleteMode and smsThreadsToDelete, which every row's listeners share and report through
 * SMSThreadListener.
 */
package com.veldaren.rocketl.customcontent.sms.inbox

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.net.Uri
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.ads.AdManager
import com.veldaren.rocketl.ads.AdUnit
import com.veldaren.rocketl.customcontent.sms.chat.SMSChatActivity
import com.veldaren.rocketl.customcontent.sms.model.ChatRecipient
import com.veldaren.rocketl.customcontent.sms.model.Message
import com.veldaren.rocketl.customcontent.sms.model.MmsMessage
import com.veldaren.rocketl.customcontent.sms.model.SMSThread
import com.veldaren.rocketl.experiments.ExperimentManager
import com.veldaren.rocketl.settings.SettingsItemPresenter
import com.veldaren.rocketl.util.PagedListChangeCallback
import com.veldaren.rocketl.util.Utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import timber.log.Timber

/**
 * context supplies ad icons, drawables and the Glide owner, and smsThreadListener is told of
 * selection changes and chat taps.
 */
class SmsInboxAdapter(
        private val context: Context,
        private val smsThreadListener: SMSThreadListener
) : PagedListAdapter<SMSThread, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Locale.US keeps the digit order and the AM/PM marker the same whatever the device language.
     * dateSdf gives month/day/four-digit year.
     */
    private val dateSdf: SimpleDateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US)
    /**
     * 12-hour clock with marker, for example "03:07 PM".
     */
    private val timeSdf: SimpleDateFormat = SimpleDateFormat("hh:mm aa", Locale.US)
    private val timeMlf: SimpleDateFormat = SimpleDateFormat("HH:mm", Locale.US)

    /**
     * Both calendars are made lazily in bindDate and then reused across binds, so no Calendar is
     * allocated per row.
     */
    private var currentCalendar: Calendar? = null
    private var formattingCalendar: Calendar? = null

    /**
     * A non-null mAdUnit switches the adapter into an ad layout. setAdUnit does not notify, so the
     * caller must refresh the list after changing it for counts and rows to match.
     */
    private var mAdUnit : AdUnit? = null
    private var mAdManager : AdManager? = null
    /**
     * Matched literally in onBindViewHolder against "def_style", "blue_style" and "cus_style"; any
     * other value leaves the ad icon as the layout set it.
     */
    private var adStylingValue: String = "def_style"
    private var adUnitButtonColor: String = "#1576fd"
    private var adUnitIconUrl: String = ""
    /**
     * Only "2" hides the subject line and greys the hotspot; any other value shows the subject.
     */
    private var adTextLines: String = "3"
    private var adUnitButtonTextColor: String = "#ffffff"
    /**
     * Matched against "original", "long" and "small". The default "2" matches none, so the button
     * keeps its layout size.
     */
    private var adUnitButtonSize: String = "2"
    /**
     * "0" gives flat colours, "1" a rounded layered background, and any other value leaves the
     * button as inflated.
     */
    private var adUnitButtonRoundCorner: String = "0"

    private val colorGenerator = ColorGenerator.MATERIAL
    /**
     * Builds round letter avatars with no border, used by both ad rows and single-contact thread
     * rows.
     */
    private val builder: TextDrawable.IBuilder
    /**
     * Shared by every thread row's click and long-click listener. The list holds thread ids and
     * gets no duplicates because each add checks contains first.
     */
    private var isDeleteMode: Boolean = false
    private var smsThreadsToDelete = arrayListOf<String>()

    private val settingsItemPresenter: SettingsItemPresenter
    private var layoutInflater: LayoutInflater? = null

    /**
     * Experiment values are read once, in init, so a change after construction does not reach this
     * adapter.
     */
    private val experimentManager: ExperimentManager = LauncherAppState.getInstance().experimentManager
    private var transformation: CircleCrop? = null
    private var options: RequestOptions? = null
    /**
     * Set together in init, and only when repeated ads are on and adInsertPosition is above 1.
     * Otherwise adPos stays 0, and the only code that divides by it runs in CUSTOM_AD_LIST mode,
     * which needs showMultipleAds.
     */
    private var showMultipleAds: Boolean = false
    private var adPos: Int = 0

    /**
     * One RequestManager, made from the constructor context, loads the MMS snippet thumbnails.
     */
    private val glide: RequestManager
    private val inboxDataImpl: SMSInboxDataImpl = SMSInboxDataImpl(context)

    /**
     * Returns the live list, not a copy, so later toggles change what the caller holds until
     * resetThreadToDelete swaps in a new list.
     */
    fun getSmsThreadsToDelete(): ArrayList<String> {
        return smsThreadsToDelete
    }

    init {
        settingsItemPresenter = SettingsItemPresenter.getInstance(context)
        if(experimentManager.showMultipleAdsInList()) {
            // Requiring more than 1 keeps adPos - 1, the divisor in getItemCount, at least 1 and
            // leaves at least one thread row between ads.
            if(experimentManager.adInsertPosition() > 1) {
                showMultipleAds = true
                adPos = experimentManager.adInsertPosition()
            }
        }

        val configBuilder = TextDrawable.builder()
                .beginConfig()
                .withBorder(0)
        // round() makes every letter avatar circular.
        builder = configBuilder.endConfig().round()
        glide = Glide.with(context)
    }

    companion object {
        /**
         * TYPE_SMS and TYPE_AD are view types returned to RecyclerView. DEFAULT_AD and
         * CUSTOM_AD_LIST are display modes from getDisplayType, a separate set of numbers.
         */
        private const val TYPE_SMS = 0
        var TYPE_AD = 1
            private set
        private var DEFAULT_AD = 2
        private var CUSTOM_AD_LIST = 3


        /**
         * Threads match by id. Because contents never compare equal, each diff reports a change
         * for every kept thread and rebinds it, which refreshes read state, snippet and time
         * without comparing fields.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SMSThread>() {
            override fun areItemsTheSame(oldItem: SMSThread, newItem: SMSThread): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: SMSThread, newItem: SMSThread): Boolean {
                return false
            }
        }
    }

    /**
     * Returns 0 with no ad unit, CUSTOM_AD_LIST when repeated ads are on, and DEFAULT_AD for a
     * single ad at the top. It is recomputed on every call.
     */
    private fun getDisplayType(): Int {
        if(mAdUnit != null) {
            return when {
                showMultipleAds -> CUSTOM_AD_LIST
                else -> DEFAULT_AD
            }
        }
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The inflater is taken from the first parent and reused for all later rows.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.context)
        }

        if (viewType == TYPE_SMS) {
            val view = layoutInflater!!.inflate(R.layout.item_sms_message, parent, false)
            val holder = SMSHolder(view)
            // The checkbox is not clickable, so taps reach the row listener, which updates the
            // check state and the delete list together.
            holder.checkbox.setClickable(false)
            // post runs after the row is laid out, when inboxWrapper has its measured height.
            // Reading it earlier would give 0 and collapse the checkbox column.
            holder.inboxWrapper.post(object : Runnable {
                override public fun run() {
                    val params = holder.checkboxWrapper.getLayoutParams() as RelativeLayout.LayoutParams

                    params.height = holder.inboxWrapper.getHeight();
                    holder.checkboxWrapper.setLayoutParams(params);
                }
            })
            // This listener serves normal mode. In delete mode onBindViewHolder replaces it with
            // one that checks isDeleteMode on each tap.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    openChat(view, holder)
                    smsThreadListener.onThreadClicked()
                }
            })

            return holder
        } else {
            // Ad row. The styling below is read from the fields at creation, so later setter calls
            // affect only holders created afterwards.
            var view = layoutInflater!!.inflate(R.layout.item_sms_message_sponsored_cta, parent, false)

            if(adStylingValue == "cus_style") {
                // The button is found by tag, and the null-safe calls skip all styling if the
                // layout has no such view.
                var ctaButton = view.findViewWithTag<Button>("callToActionView")
                when (adUnitButtonRoundCorner) {
                    "0" -> {
                        ctaButton?.setBackgroundColor(Color.parseColor(adUnitButtonColor))
                        ctaButton?.setTextColor(Color.parseColor(adUnitButtonTextColor))
                    }
                    "1" -> {
                        Timber.i("adUnitButtonRoundCorner ${adUnitButtonRoundCorner}")
                        // Eight radii, an x/y pair for each corner, 20 px each. A null inset means
                        // no inner cut-out, so the inner radii are ignored.
                        var outerR = floatArrayOf(20F, 20F, 20F, 20F, 20F, 20F, 20F, 20F)
                        var shape1 = RoundRectShape(outerR, null, outerR)
                        var shapeDrawable1: ShapeDrawable
                        shapeDrawable1 = ShapeDrawable(shape1)
                        // LayerDrawable draws in array order, so this text-coloured shape sits
                        // underneath. The button-coloured one on top has the same shape and zero
                        // padding and covers it fully.
                        shapeDrawable1.paint.color = Color.parseColor(adUnitButtonTextColor)
                        shapeDrawable1.paint.style = Paint.Style.FILL
                        shapeDrawable1.setPadding(0, 0, 0, 0)

                        shape1 = RoundRectShape(outerR, null, outerR)
                        val shapeDrawable2 = ShapeDrawable(shape1)
                        shapeDrawable2.paint.color = Color.parseColor(adUnitButtonColor)
                        shapeDrawable2.paint.style = Paint.Style.FILL
                        shapeDrawable2.paint.isAntiAlias = true;
                        val shapes = arrayOf<Drawable>(shapeDrawable1, shapeDrawable2)
                        shapeDrawable2.setPadding(0, 0, 0, 0)
                        val drawable = LayerDrawable(shapes)

                        ctaButton?.setBackground(drawable)
                    }
                    else -> { }
                }

                when (adUnitButtonSize) {
                     "original" -> {
                        Timber.i("ad unit button size original")
                    }
                    "long" -> {
                        // These sizes are raw pixels, not dp, so the button's physical size varies
                        // with screen density.
                        val params = ctaButton?.layoutParams
                        // Changes the height and width to the specified *pixels*
                        params?.width = 220
                        params?.height = 100
                        ctaButton?.layoutParams = params
                    }
                    "small" -> {
                        val params = ctaButton?.layoutParams
                        params?.width = 170
                        params?.height = 100
                        ctaButton?.layoutParams = params
                    }
                    else -> { }
                }
            }

            if (mAdUnit != null && mAdManager != null) {
                // wrapView may return a different view, and the holder is built on the one
                // returned.
                view = mAdUnit!!.wrapView(view.context, view, mAdManager!!)
            }

            val holder = SponsoredHolder(view);
            // RecyclerView needs an item view that has no parent, so a wrapped view still attached
            // elsewhere is detached first.
            if (view.parent != null) {
                (view.parent as ViewGroup).removeView(view)
                view.visibility = GONE
            }
            view.visibility = VISIBLE
            return holder
        }
    }

    fun setAdUnit(adUnit: AdUnit?) {
        Timber.d("setAdUnit()")
        mAdUnit = adUnit
    }

    fun setAdManager(adManager: AdManager?) {
        Timber.d("setAdManager()")
        mAdManager = adManager
    }

    fun setAdStylingValue(adStylingValue: String?) {
        Timber.d("setAdStylingValue()")
        this.adStylingValue = adStylingValue!!
    }

    fun setAdUnitButtonColor(adUnitButtonColor: String?) {
        Timber.d("setAdUnitButtonColor()")
        this.adUnitButtonColor = adUnitButtonColor!!
    }

    fun setAdUnitIconUrl(adUnitIconUrl: String?) {
        Timber.d("setAdUnitIconUrl()")
        this.adUnitIconUrl = adUnitIconUrl!!
    }

    fun setAdTextLines(adTextLines: String?) {
        Timber.d("setAdTextLines()")
        this.adTextLines = adTextLines!!
    }

    fun setAdUnitButtonTextColor(adUnitButtonTextColor: String?) {
        Timber.d("setAdUnitButtonTextColor()")
        this.adUnitButtonTextColor = adUnitButtonTextColor!!
    }

    fun setAdUnitButtonSize(adUnitButtonSize: String?) {
        Timber.d("setAdUnitButtonSize()")
        this.adUnitButtonSize = adUnitButtonSize!!
    }

    fun setAdUnitButtonRoundCorner(adUnitButtonRoundCorner: String?) {
        Timber.d("setAdUnitButtonRoundCorner()")
        this.adUnitButtonRoundCorner = adUnitButtonRoundCorner!!
    }

    override fun onBindViewHolder(vh: RecyclerView.ViewHolder, position: Int) {
        if (vh is SponsoredHolder) {
            val holder = vh as SponsoredHolder

            val adUnit : AdUnit? = mAdUnit

            if (adUnit != null) {
                // A non-empty htmlOverride hides every native field of the row.
                if (!TextUtils.isEmpty(adUnit.htmlOverride)) {
                    holder.iconIv.visibility = GONE
                    holder.senderTv.visibility = GONE
                    holder.subjectTv.visibility = GONE
                    holder.hotspotTv.visibility = GONE
                    holder.labelTv.visibility = GONE

                    if (holder.ctaButton != null) {
                        holder.ctaButton!!.visibility = GONE
                    }
                } else {
                    // labelTv stays GONE in both branches.
                    holder.iconIv.visibility = VISIBLE
                    holder.senderTv.visibility = VISIBLE
                    holder.subjectTv.visibility = VISIBLE
                    holder.hotspotTv.visibility = VISIBLE
                    holder.labelTv.visibility = GONE

                    if (holder.ctaButton != null) {
                        holder.ctaButton!!.visibility = VISIBLE
                    }

                    var advertiser = adUnit.advertiser
                    var headline = adUnit.headline
                    // A null or empty advertiser or headline falls through, and "A" is used only
                    // when both are null or empty.
                    var initial = if (!TextUtils.isEmpty(advertiser)) advertiser!!.substring(0, 1).toUpperCase()
                    else if (!TextUtils.isEmpty(headline)) headline!!.substring(0, 1).toUpperCase()
                    else "A"
                    // The colour is keyed on the letter, so the same initial always gets the same
                    // colour.
                    val drawable = builder.build(initial, colorGenerator.getColor(initial))

                    when(adStylingValue) {
                        "def_style" -> {
                            holder.iconIv.setImageDrawable(drawable)
                        }
                        "blue_style" -> {
                            holder.iconIv.setImageDrawable(context.getDrawable(R.drawable.blue_horn_icon))
                        }
                        "cus_style" -> {
                            // "2" leaves two lines, headline and a greyed hotspot.
                            if(adTextLines == "2") {
                                holder.subjectTv.visibility = GONE
                                holder.hotspotTv.setTextColor(Color.parseColor("#aaaaaa"))
                            }
                            else {
                                holder.subjectTv.visibility = VISIBLE;
                            }

                            // Only the text before the first "#" is loaded. "icon.png#x" loads
                            // "icon.png", and a URL without "#" loads whole.
                            Glide.with(context)
                                    .load(adUnitIconUrl.split("#")[0])
                                    .centerCrop()
                                    .into(holder.iconIv)
                        }
                        else -> { }
                    }

                    // Null subject and hotspot become empty text, so a recycled ad row shows no
                    // stale text.
                    holder.senderTv.text = headline;
                    holder.subjectTv.text = adUnit.subject ?: ""
                    holder.hotspotTv.text = adUnit.hotspot ?: ""

                    if (holder.ctaButton != null) {
                        holder.ctaButton!!.text = adUnit.callToAction
                    }

                    holder.labelTv.text = "Sponsored"
                }
            }
        } else if (vh is SMSHolder) {
            val holder = vh as SMSHolder

            // Content is bound first so that the delete-mode pass can then set the checkbox and
            // background over it.
            bindSMSThread(holder, position)

            if(isDeleteMode) {
                animateViewToDeleteMode(true, holder, position);
                // position is captured at bind time. Every delete-mode toggle calls
                // notifyDataSetChanged, so these listeners are rebuilt with current positions.
                vh.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if(isDeleteMode) {
                            val thread = getItem(getAdAwarePosition(position))
                            // The checkbox stands for membership: a checked row is removed, an
                            // unchecked one added. The contains checks ignore a tap whose check
                            // state and list disagree.
                            if(holder.checkbox.isChecked) {
                                if(thread != null && smsThreadsToDelete.contains(thread.id)) {
                                    holder.checkbox.isChecked = false
                                    vh.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"))
                                    thread.id?.let { smsThreadsToDelete.remove(it) }
                                    // The listener gets the same list instance after every change.
                                    smsThreadListener.onThreadChange(smsThreadsToDelete)
                                    Timber.d("(isDeleteMode) Remove thread %s %s from delete list %s", thread.id, thread.msg, smsThreadsToDelete.toString())
                                }
                            } else {
                                if(thread != null && !smsThreadsToDelete.contains(thread.id)) {
                                    holder.checkbox.isChecked = true
                                    vh.itemView.setBackgroundColor(Color.parseColor("#F7F7F7"))
                                    thread.id?.let { smsThreadsToDelete.add(it) }
                                    smsThreadListener.onThreadChange(smsThreadsToDelete)
                                    Timber.d("(isDeleteMode) Added thread %s %s to delete list %s", thread.id, thread.msg, smsThreadsToDelete.toString())
                                }
                            }
                        } else {
                            // Reached when delete mode was left from another row but this row has
                            // not been rebound yet.
                            openChat(view, holder)
                            smsThreadListener.onThreadClicked()
                        }
                    }
                })
            } else {
                animateViewToDeleteMode(false, holder, position);
            }

            // A long press on any thread row toggles delete mode for the whole list.
            vh.itemView.setOnLongClickListener(object: View.OnLongClickListener {
                override fun onLongClick(view: View): Boolean {
                    Timber.d("onLongClick()");
                    if(isDeleteMode) {
                        isDeleteMode = false
                        Timber.d("Is in delete mode: %s", isDeleteMode);
                        // Leaving delete mode drops the whole selection and reports the empty
                        // list.
                        smsThreadsToDelete.clear()
                        smsThreadListener.onThreadChange(smsThreadsToDelete)
                    } else {
                        isDeleteMode = true
                        Timber.d("Is in delete mode: %s", isDeleteMode);

                        // Entering delete mode selects the pressed row at once.
                        val thread = getItem(getAdAwarePosition(position))
                        if(thread != null && !smsThreadsToDelete.contains(thread.id)) {
                            thread.id?.let { smsThreadsToDelete.add(it) }
                            smsThreadListener.onThreadChange(smsThreadsToDelete)
                            Timber.d("Added thread %s %s %s to delete list %s", thread.id, thread.msg, getAdAwarePosition(position), smsThreadsToDelete.toString())
                        }
                    }

                    // Rebinds every row so each one animates its checkbox column in or out and
                    // gets the right click listener.
                    notifyDataSetChanged()

                    // Returning true consumes the press, so no click follows it.
                    return true
                }
            })
        }
    }

    private fun bindSMSThread(holder: SMSHolder, position: Int) {
        // getItem gives null for a page not yet loaded, and the row then keeps whatever it showed
        // before.
        val thread: SMSThread = getItem(getAdAwarePosition(position)) ?: return
        val address = thread.address ?: ""
        var photoUri: String? = ""
        // mutate gives this row its own drawable state, so tinting it does not recolour the same
        // drawable in other rows.
        var drawable: Drawable = ContextCompat.getDrawable(holder.itemView.context, R.drawable.bg_sms_person)?.mutate() ?: return

        // MULTIPLY multiplies the drawable's pixels by the colour, and the colour is keyed on the
        // address so it is stable per thread.
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.MULTIPLY)
        DrawableCompat.setTint(drawable, colorGenerator.getColor(address))

        // Recipient count picks the avatar: more than one gives the group icon, exactly one a
        // letter avatar or photo, and null or empty keeps the tinted person icon.
        if(thread.chatRecipients != null && (thread.chatRecipients as ArrayList<ChatRecipient>).size > 1) {
            drawable = ContextCompat.getDrawable(holder.itemView.context, R.drawable.bg_sms_group)?.mutate() ?: return
            DrawableCompat.setTintMode(drawable, PorterDuff.Mode.MULTIPLY)
            // Group threads get a tint keyed on the address, so it stays the same on rebind.
            DrawableCompat.setTint(drawable, colorGenerator.getColor(address))
        } else if (thread.chatRecipients != null && (thread.chatRecipients as ArrayList<ChatRecipient>).size == 1) {
            val name = thread.contactName
            // Only single-recipient threads can carry a photo. For all others photoUri stays
            // empty.
            photoUri = thread.contactPhotoUri
            if (name != null) {
                val initial = name.substring(0, 1).toUpperCase()
                drawable = builder.build(initial, colorGenerator.getColor(name))
            } else {
                drawable = ContextCompat.getDrawable(holder.itemView.context, R.drawable.bg_sms_person)?.mutate() ?: return
                DrawableCompat.setTintMode(drawable, PorterDuff.Mode.MULTIPLY)
                DrawableCompat.setTint(drawable, colorGenerator.getColor(address))
            }
        }

        if (TextUtils.isEmpty(photoUri)) {
            // Clearing cancels any earlier Glide load on this recycled view, so an old photo
            // cannot land on top of the new avatar.
            Glide.with(holder.avatarIv).clear(holder.avatarIv)
            holder.avatarIv.setImageDrawable(drawable)
        } else {
            if (transformation == null) {
                transformation = CircleCrop()
            }

            // The avatar drawable serves as placeholder, error and fallback, so the row shows the
            // icon while loading or when the load fails. sizeMultiplier 0.7 decodes at 70% of the
            // view size.
            options = RequestOptions()
                    .centerCrop()
                    .transform(transformation!!)
                    .placeholder(drawable)
                    .error(drawable)
                    .fallback(drawable)
                    .sizeMultiplier(0.7F)

            Glide.with(holder.avatarIv)
                    .load(Uri.parse(photoUri))
                    .apply(options!!)
                    .into(holder.avatarIv)
        }

        // Unread threads get a bold sender and the dot. INVISIBLE keeps the dot's space so the
        // text does not shift.
        if(!thread.readState) {
            holder.senderTv.typeface = Typeface.DEFAULT_BOLD
            holder.notificationIv.visibility = VISIBLE
        } else {
            holder.senderTv.typeface = Typeface.DEFAULT
            holder.notificationIv.visibility = INVISIBLE
        }

        val locale = Locale.getDefault()
        PhoneNumberUtils.formatNumber(address, locale.country)
        var sender = ""
        if(thread.chatRecipients != null) {
            // The recipients' string forms joined with commas, for example "first, second" for two
            // recipients, with the list brackets removed.
            sender = (thread.chatRecipients as ArrayList<ChatRecipient>).toString().replace("[", "").replace("]", "")
        }
        holder.senderTv.text = sender

        // The subject line is always hidden on thread rows.
        holder.subjectTv.visibility = GONE
        // thread.msg is the default snippet, and an MMS first part may replace it below.
        holder.snippetTv.text = thread.msg ?: ""
        // Hidden on every bind so a recycled row does not keep a thumbnail. Only an image part
        // shows it again.
        holder.snippetIv.visibility = GONE

        val lastMsg: Message? = thread.lastMessage

        var parts: List<MmsMessage.Part?>? = null

        // Only MMS messages carry parts, and only the first part decides the snippet.
        if (lastMsg is MmsMessage) {
            (lastMsg as MmsMessage).content.also { parts = it }
        }

        if (parts != null && parts?.size!! > 0) {
            val firstPart: MmsMessage.Part? = parts!!.first()

            if (firstPart != null && thread.lastMessage is MmsMessage) {
                if (firstPart.type.isText()) {
                    // Text is used only when the data is a String; otherwise the msg snippet
                    // stays.
                    if (firstPart.data is String) {
                        holder.snippetTv.text = firstPart.data as String
                    }
                } else if (firstPart.type.isImage()) {
                    holder.snippetTv.text = "Picture"
                    holder.snippetIv.visibility = VISIBLE

                    // CenterCrop runs first to fill the view, and then the cropped bitmap's
                    // corners are rounded by 16 px.
                    val options: RequestOptions = RequestOptions().transforms(
                            CenterCrop(),
                            RoundedCorners(16)
                    )
                    glide
                            .load(firstPart.data)
                            .apply(options)
                            .into(holder.snippetIv)
                }
            }
        }

        bindDate(holder, thread)
    }

    /**
     * Turns a row index into a thread index by subtracting the ad rows above it.
     */
    private fun getAdAwarePosition(position: Int): Int {
        if(getDisplayType() == CUSTOM_AD_LIST) {
            return if(position > 0) {
                // With adPos 4, ads sit at 0, 4 and 8. Row 5 gives 5 - 1 - 1 = 3 and row 9 gives 9
                // - 2 - 1 = 6, which continues threads 0 to 2 at rows 1 to 3.
                position - (position / adPos) - 1
            } else {
                // Row 0 is an ad in both ad modes, so thread rows never reach this branch.
                0
            }
        }

        if(getDisplayType() == DEFAULT_AD) {
            return if(position > 0) {
                // One ad at the top shifts every thread down by one row.
                position - 1
            } else {
                0
            }
        }

        return position
    }

    private fun bindDate(holder: SMSHolder, thread: SMSThread) {
        // Both calendars are created once. "Now" is reset to the current time on every bind.
        if (currentCalendar == null) {
            currentCalendar = Calendar.getInstance()
        }
        // "Now" is compared with the current time on each bind, not with the moment the calendar
        // was made.
        currentCalendar!!.setTimeInMillis(System.currentTimeMillis())
        if (formattingCalendar == null) {
            formattingCalendar = Calendar.getInstance()
        }

        val currentTimeMillis = currentCalendar!!.getTimeInMillis()
        val currentDay = currentCalendar!!.get(Calendar.DAY_OF_YEAR)
        val currentYear = currentCalendar!!.get(Calendar.YEAR)

        val timeMills = thread.time
        // A null time clears the text.
        if (timeMills == null) {
            holder.timeTv.text = ""
        } else {
            val time = timeMills
            formattingCalendar?.setTimeInMillis(time)
            val formattingDay = formattingCalendar!!.get(Calendar.DAY_OF_YEAR)
            val formattingYear = formattingCalendar!!.get(Calendar.YEAR)

            // Within 60 000 ms shows the "now" string. A time in the future also lands here,
            // because the difference is negative.
            if ((currentTimeMillis - time) <= (60 * 1000)) {
                holder.timeTv.setText(R.string.now)
            } else {
                // Both day and year are compared because DAY_OF_YEAR repeats every year. A match
                // shows only the time.
                if ((currentDay == formattingDay) && (currentYear == formattingYear)) {
                    holder.timeTv.setText(timeSdf.format(formattingCalendar!!.time))
                } else {
                    holder.timeTv.setText(dateSdf.format(formattingCalendar!!.time))
                }
            }
        }
    }

    /**
     * Logs the tap to both analytics services before opening the chat.
     */
    private fun openChat(view: View, holder: SMSHolder) {
        Utils.trackEvent("sms_message_tapped", "inbox", false) // custom content sms message tapped
        FirebaseAnalytics.getInstance(view.context).logEvent("sms_message_tapped", null)

        // The position is read at tap time. It is -1 (NO_POSITION) while the holder is being
        // removed or waits for layout, and then nothing opens.
        val position = holder.adapterPosition
        if (position <= -1) return

        val thread = getItem(getAdAwarePosition(position))
        if(thread != null) {
            Timber.d("Selected thread %s position %s", thread.id, getAdAwarePosition(position))
        }

        // The view context must be an Activity, or the cast throws. The chat's result returns to
        // that activity's onActivityResult with request code 241.
        val intent = Intent(view.context, SMSChatActivity::class.java)
        intent.putExtra("thread", thread)
        (view.context as Activity).startActivityForResult(intent, 241)
    }

    /**
     * Slides the checkbox column open or shut by animating the wrapper width. The same params
     * object is changed and reassigned on each frame to force a relayout.
     */
    private fun animateViewToDeleteMode(enable: Boolean, holder: SMSHolder, position: Int) {
        if(enable) {
            val wrapperParams = holder.checkboxWrapper.getLayoutParams() as RelativeLayout.LayoutParams
            // Grows from 0 to 50 dp in 200 ms. It always starts at 0, so each rebind in delete
            // mode replays the slide-in.
            val startValueAnimator = ValueAnimator.ofInt(0, Utils.convertDpToPixels(50))
                    .setDuration(200)

            startValueAnimator.setInterpolator(DecelerateInterpolator())
            startValueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                    wrapperParams.width = valueAnimator.animatedValue as Int
                    holder.checkboxWrapper.layoutParams = wrapperParams
                }
            })
            startValueAnimator.start()

            // Checkbox and background follow membership in smsThreadsToDelete: #F7F7F7 for
            // selected, white for not.
            var thread = getItem(getAdAwarePosition(position))
            if(thread != null) {
                if(smsThreadsToDelete.contains(thread.id)) {
                    holder.checkbox.isChecked = true
                    holder.itemView.setBackgroundColor(Color.parseColor("#F7F7F7"))
                    Timber.d("Delete thread %s position %s", thread.id, getAdAwarePosition(position))
                } else {
                    holder.checkbox.isChecked = false
                    holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"))
                }
            }
        } else {
            val wrapperParams = holder.checkboxWrapper.getLayoutParams() as RelativeLayout.LayoutParams
            // Shrinks from the current width, so a closed column animates from 0 to 0.
            val endValueAnimator = ValueAnimator.ofInt(wrapperParams.width, 0)
                    .setDuration(200)

            endValueAnimator.setInterpolator(DecelerateInterpolator())
            endValueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                    wrapperParams.width = valueAnimator.animatedValue as Int
                    holder.checkboxWrapper.layoutParams = wrapperParams
                }
            })
            endValueAnimator.start()

            // Leaving delete mode always unchecks the row and resets it to white.
            holder.checkbox.isChecked = false
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"))
        }
    }

    /**
     * Neither notifies the adapter nor the listener, so the caller must refresh. Lists handed out
     * earlier keep their old ids.
     */
    fun resetThreadToDelete() {
        isDeleteMode = false
        smsThreadsToDelete = arrayListOf<String>()
    }

    /**
     * The paged list tells of its changes, the new list's and each page's it loads, at thread
     * indexes, which the ad rows shift, so with ads every row is bound again.
     */
    private val pageChanged = PagedListChangeCallback { if (getDisplayType() != 0) notifyDataSetChanged() }

    /**
     * PagedListAdapter calls this after each submitted list takes effect, and both lists go to the
     * callback declared above.
     */
    override fun onCurrentListChanged(previousList: PagedList<SMSThread>?, currentList: PagedList<SMSThread>?) {
        pageChanged.follow(previousList, currentList)
    }

    override fun getItemViewType(position: Int) : Int {
        if(getDisplayType() == CUSTOM_AD_LIST) {
            // Every adPos-th row from 0 is an ad; with adPos 4 that is rows 0, 4 and 8. itemCount
            // here includes the ad rows.
            return when {
                ((position % adPos == 0) && (position < itemCount)) -> TYPE_AD
                else -> TYPE_SMS
            }
        }

        if(getDisplayType() == DEFAULT_AD){
            return when {
                // A single ad always takes the first row.
                position == 0 -> TYPE_AD
                else -> TYPE_SMS
            }
        }

        return TYPE_SMS
    }

    /**
     * Adds the ad rows to the thread count so that RecyclerView lays out both.
     */
    override fun getItemCount(): Int {
        var itemCount = super.getItemCount()

        if(getDisplayType() == CUSTOM_AD_LIST) {
            // With 6 threads and adPos 4 this gives 6 + 6 / 3 + 1 = 9 rows, with ads at 0, 4 and
            // 8. With no threads it gives 0 + 0 + 1, a lone ad row.
            itemCount += ((itemCount / (adPos - 1)) + 1)
        } else if (getDisplayType() == DEFAULT_AD) {
            itemCount += 1
        }

        return itemCount
    }

    /**
     * Looks up the ad fields by id in the possibly wrapped view, once per holder.
     */
    inner class SponsoredHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconIv: ImageView = itemView.findViewById(R.id.spon_iv)
        val subjectTv: TextView = itemView.findViewById(R.id.spon_subject)
        val senderTv: TextView = itemView.findViewById(R.id.spon_sender)
        val hotspotTv: TextView = itemView.findViewById(R.id.spon_hotspot)
        val labelTv: TextView = itemView.findViewById(R.id.spon_ad_label)
        val ctaButton: Button? = null
    }

    /**
     * Holds every view a thread row binds. The checkbox wrapper's width is what the delete-mode
     * animation changes.
     */
    inner class SMSHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarIv: ImageView = itemView.findViewById(R.id.avatar)
        val notificationIv: ImageView = itemView.findViewById(R.id.notification)
        val subjectTv: TextView = itemView.findViewById(R.id.subject)
        val senderTv: TextView = itemView.findViewById(R.id.sender)
        val snippetTv: TextView = itemView.findViewById(R.id.snippet)
        val snippetIv: ImageView = itemView.findViewById(R.id.snippet_iv)
        val timeTv: TextView = itemView.findViewById(R.id.time)
        val inboxWrapper: RelativeLayout = itemView.findViewById(R.id.rl_adapter_sms_inbox_wrapper)
        val checkboxWrapper: FrameLayout = itemView.findViewById(R.id.fl_adapter_sms_inbox_checkbox_wrapper)
        val checkbox: AppCompatCheckBox = itemView.findViewById(R.id.cb_adapter_sms_inbox)
    }

    /**
     * onThreadChange gets the live id list after each add, remove or clear. onThreadClicked
     * follows a chat opening from a row tap.
     */
    interface SMSThreadListener {
        fun onThreadChange(threads: ArrayList<String>)
        fun onThreadClicked()
    }
}

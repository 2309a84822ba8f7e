/*
 * Shows the messages of one SMS/MMS conversation as a paged RecyclerView list, one bubble per
 * message. Binding a row fills the attachments first, then the body text, timestamp, sent/received
 * styling, avatar and day divider, all read from the message at that position. A long press
 * selects one row at a time and reports the message to the hosting context, which must implement
 * ChatAdapterListener. Rows are recycled, so every visual property a bind sets on one message has
 * to be set or reset for the next; onViewRecycled clears the parts that bind only ever adds to.
 */
package com.veldaren.rocketl.customcontent.sms.chat

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.sms.Transaction
import com.veldaren.rocketl.customcontent.sms.customizetheme.CustomThemeUtility
import com.veldaren.rocketl.customcontent.sms.model.Message
import com.veldaren.rocketl.customcontent.sms.model.MmsMessage
import com.veldaren.rocketl.customcontent.sms.model.SMSThread
import com.veldaren.rocketl.customcontent.sms.model.SmsMessage
import com.veldaren.rocketl.views.RoundCornersImageView
import com.veldaren.rocketl.views.gallery.FullScreenGalleryActivity

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Items are diffed by messageDifferentiator, so a new paged list only rebinds rows whose id is new
 * or whose message is no longer equal to the old one.
 */
class ChatAdapter(val context: Context) :
    PagedListAdapter<Message, ChatAdapter.SMSHolder>(messageDifferentiator) {
    /**
     * Shared builder for round letter avatars with no border; each incoming row builds its own
     * drawable from it.
     */
    private val builder: TextDrawable.IBuilder = TextDrawable.builder().beginConfig()
        .withBorder(0).endConfig().round()

    /**
     * Full time-and-date pattern, used for sent messages from a day other than today.
     */
    private val datetimeSdf = SimpleDateFormat("hh:mm aa 'on' MMM dd, yyyy", Locale.US)
    private val dateSdf = SimpleDateFormat("MMM dd, yyyy", Locale.US)
    private val timeSdf = SimpleDateFormat("hh:mm aa", Locale.US)
    private val timeMlf = SimpleDateFormat("HH:mm", Locale.US)
    private val colorGenerator = ColorGenerator.MATERIAL

    /**
     * Created once on the first contact photo and reused; each later photo bind replaces its error
     * and fallback drawables with that row's letter avatar.
     */
    private var options: RequestOptions? = null
    private val glide: RequestManager = Glide.with(context)
    private val transaction: Transaction = Transaction(context)
    private var transformation: CircleCrop? = null

    private var thread: SMSThread? = null
    /**
     * Adapter position of the single long-pressed row, or NO_POSITION when nothing is selected.
     */
    private var selectedPos: Int = RecyclerView.NO_POSITION
    /**
     * Reassigned on every bind by casting the context, so the context must implement
     * ChatAdapterListener or binding throws.
     */
    var mListener: ChatAdapterListener? = null
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SMSHolder {
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.layout_sms_thread_message, parent, false)

        val mediaPlay = itemView.findViewById<ImageView>(R.id.sms_thread_video_overlay)
        mediaPlay.visibility = View.GONE

        CustomThemeUtility(context)


        return SMSHolder(itemView)
    }


    override fun onBindViewHolder(holder: SMSHolder, position: Int) {
        bindMessage(holder, position)
    }

    /**
     * Fills one row from the item at position. A null item, a placeholder while its page loads,
     * leaves the row as it is.
     */
    private fun bindMessage(holder: SMSHolder, position: Int) {
        holder.mediaPlay.visibility = View.GONE
        mListener = (context as ChatAdapterListener)
        val message = getItem(position)

        if (message != null) {
            val name: String?
            val address: String?
            val photo: String?
            if (thread != null) {
                name = thread?.contactName
                address = thread?.address
                photo = thread?.contactPhotoUri
            } else {
                name = message.contactName
                address = message.address
                photo = message.contactPhotoUri
            }

            // Attachments are bound before the body so that a non-null body below overwrites any
            // text taken from an MMS text part.
            if (message is MmsMessage) {
                bindAttachments(message, holder)
            }
            if (message.body != null) {
                holder.bodyTv.text = message.body
            }

            // Shows the body only when text ended up in it from the body or a text part;
            // onViewRecycled clears it so a reused row starts empty.
            holder.bodyTv.visibility =
                if (holder.bodyTv.text?.isNotEmpty() == true) View.VISIBLE else View.GONE

            // Tapping the body toggles the timestamp
            holder.bodyTv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (holder.tsTv.visibility == View.GONE) {
                        holder.tsTv.visibility = View.VISIBLE
                        val anim = AnimationUtils.loadAnimation(context, R.anim.fadein)
                        holder.tsTv.startAnimation(anim)
                    } else {
                        holder.tsTv.visibility = View.GONE
                        val anim = AnimationUtils.loadAnimation(context, R.anim.fadeout)
                        holder.tsTv.startAnimation(anim)
                    }
                }
            })

            // Drives the selected drawable state of the bubble; only the row at selectedPos is
            // selected.
            holder.bodyTv.isSelected = selectedPos == position

            holder.bodyTv.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(view: View): Boolean {
                    mListener!!.onLongPressedMsg(message)
                    val previousPos = selectedPos
                    // Uses holder.adapterPosition rather than the bound position, which may have
                    // shifted since binding. Both the old and the new row are redrawn so the old
                    // one loses its highlight and the new one gains it.
                    selectedPos = holder.adapterPosition
                    if (previousPos != RecyclerView.NO_POSITION) notifyItemChanged(previousPos)
                    if (selectedPos != RecyclerView.NO_POSITION) notifyItemChanged(selectedPos)
                    return true
                }
            })


            // Messages not yet in the sent state show a spinner instead of a timestamp.
            if (message.isSentState) {
                val cal = Calendar.getInstance()
                val nowMs = cal.timeInMillis
                val nowDay = cal[Calendar.DAY_OF_YEAR]
                val nowYear = cal[Calendar.YEAR]

                val ts = message.time
                if (ts != null) {
                    val msgTime = Date(ts)
                    cal.time = msgTime
                    val msgDay = cal[Calendar.DAY_OF_YEAR]
                    val msgYear = cal[Calendar.YEAR]
                    // Anything at most 60,000 ms old, or dated in the future, reads "now" and
                    // forces the timestamp visible. The other two cases keep the timestamp's
                    // current visibility, which tapping the body toggles.
                    if (nowMs - ts <= 60_000) {
                        holder.tsTv.setText(R.string.now)
                        holder.tsTv.visibility = View.VISIBLE
                    } else if (nowDay == msgDay && nowYear == msgYear) {
                        holder.tsTv.text = timeSdf.format(msgTime)
                    } else {
                        holder.tsTv.text = datetimeSdf.format(msgTime)
                    }
                    holder.progressBar.visibility = View.GONE
                }
            } else {
                holder.tsTv.visibility = View.GONE
                holder.progressBar.visibility = View.VISIBLE
            }

            // Only folderName "sent" counts as outgoing; every other folder is drawn as received.
            val isOut = message.folderName == "sent"
            val currentFont = CustomThemeUtility.currentFont.fontId
            val typeface = ResourcesCompat.getFont(context, currentFont)
            val fontSize = CustomThemeUtility.currentSize.fontSize

            val textColor: ColorStateList
            val layoutParams: LinearLayout.LayoutParams
            if (isOut) {
                // The container's existing params object is edited and reassigned, so gravity must
                // be set on every bind: a recycled row keeps its last side otherwise.
                layoutParams = holder.container.layoutParams as LinearLayout.LayoutParams
                layoutParams.gravity = Gravity.END
                holder.container.layoutParams = layoutParams
                holder.bodyTv.setBackgroundResource(R.drawable.sms_msg_sent)



                val currentSentColor = ContextCompat.getColor(
                    context,
                    CustomThemeUtility.currentSentTextColor.colorId
                )

                textColor = ColorStateList.valueOf(
                    currentSentColor
                )

                holder.bodyTv.setTextColor(textColor)
                holder.bodyTv.setLinkTextColor(textColor)
                holder.bodyTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize.toFloat());

                holder.bodyTv.typeface = typeface
                holder.bodyTv.layoutParams = layoutParams
                holder.tsTv.setTextColor(Color.parseColor("#000000"))
                holder.tsTv.layoutParams = layoutParams

                // Outgoing bubbles carry no avatar or sender name.
                holder.avatarIv.visibility = View.GONE
                holder.nameTv.visibility = View.GONE


            } else {
                layoutParams = holder.container.layoutParams as LinearLayout.LayoutParams
                layoutParams.gravity = Gravity.START

                holder.container.layoutParams = layoutParams
                holder.bodyTv.setBackgroundResource(R.drawable.sms_msg_received)



                val currentReceivedColor = ContextCompat.getColor(
                    context,
                    CustomThemeUtility.currentReceivedTextColor.colorId
                )

                textColor = ColorStateList.valueOf(currentReceivedColor)
                holder.bodyTv.setTextColor(textColor)
                holder.bodyTv.setLinkTextColor(textColor)


                holder.bodyTv.typeface = typeface
                holder.bodyTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize.toFloat());
                holder.bodyTv.layoutParams = layoutParams
                holder.tsTv.setTextColor(Color.parseColor("#000000"))
                // The name label uses the message's own contact name, falling back to its address,
                // even when the avatar uses the thread's fields.
                holder.nameTv.setText(
                    message.contactName ?: message.address
                )
                holder.nameTv.visibility = View.VISIBLE

                // Letter avatar for known contacts, tinted placeholder otherwise
                val tdrawable: Drawable
                val defColor = 0x333333
                if (name != null) {
                    // The avatar shows the first letter of the name, upper-cased, on a colour that
                    // ColorGenerator derives from the name string, so the same name always gets
                    // the same colour.
                    tdrawable =
                        builder.build(name.substring(0, 1).toUpperCase(), colorGenerator?.getColor(name) ?: defColor)
                } else {
                    // mutate() gives this row its own drawable state, so tinting it does not
                    // recolour the shared placeholder in other rows.
                    val defaultDrawable = ContextCompat.getDrawable(
                        holder.itemView.context,
                        R.drawable.bg_sms_person
                    )!!.mutate()
                    // MULTIPLY blends the address-derived colour into the person placeholder.
                    DrawableCompat.setTintMode(defaultDrawable, PorterDuff.Mode.MULTIPLY)
                    DrawableCompat.setTint(
                        defaultDrawable,
                        colorGenerator?.getColor(address ?: "")
                            ?: defColor
                    )
                    tdrawable = defaultDrawable
                }

                // Without a photo the generated drawable is shown directly; with one, Glide loads
                // it circle-cropped and falls back to the same drawable on error or a null model.
                if (TextUtils.isEmpty(photo)) {
                    holder.avatarIv.setImageDrawable(tdrawable)
                } else {
                    // The circle transformation is created lazily, once, and shared by all rows.
                    if (transformation == null) {
                        transformation = CircleCrop()
                    }

                    if (options == null) {
                        options = RequestOptions()
                            .centerCrop()
                            .transform(transformation!!)
                    }

                    options = options!!
                        .error(tdrawable)
                        .fallback(tdrawable)

                    glide
                        .load(Uri.parse(photo))
                        .apply(options!!)
                        .into(holder.avatarIv)
                }
                holder.avatarIv.visibility = View.VISIBLE
            }

            // Day divider when the next message falls on a different day
            if (position < itemCount - 1 && getItem(position)?.time != null && getItem(position + 1)?.time != null) {
                val msgTs: Date? = if (getItem(position)?.time != null) Date(
                    getItem(position)?.time!!
                ) else null

                val msgTime = Calendar.getInstance()
                msgTime.time = msgTs
                val msgDay = msgTime[Calendar.DAY_OF_YEAR]
                val msgYear = msgTime[Calendar.YEAR]

                val nextTs: Date? =
                    if (getItem(position + 1)?.time != null) Date(getItem(position + 1)?.time!!) else null
                val nextTime = Calendar.getInstance()
                nextTime.time = nextTs
                val nextDay = nextTime[Calendar.DAY_OF_YEAR]
                val nextYear = nextTime[Calendar.YEAR]

                // Today and yesterday are computed on each bind, so labels follow the device's
                // current date.
                val today = Calendar.getInstance()
                val day = today[Calendar.DAY_OF_YEAR]
                val year = today[Calendar.YEAR]

                val yesterday = Calendar.getInstance()
                yesterday.add(Calendar.DATE, -1)
                val yesterdayDay = yesterday[Calendar.DAY_OF_YEAR]
                val yesterdayYear = yesterday[Calendar.YEAR]


                // Same day and year as the next message means no boundary, so the divider is
                // hidden.
                if (msgDay == nextDay && msgYear == nextYear) {
                    holder.divisorContainer.visibility = View.GONE


                } else {
                    holder.divisorContainer.visibility = View.VISIBLE

                    // Labels the day as "Today", "Yesterday", or the date in dateSdf form for
                    // older days.
                    if (msgDay == day && msgYear == year) {
                        holder.divisorTv.text = "Today"
                    } else if (msgDay == yesterdayDay && msgYear == yesterdayYear) {
                        holder.divisorTv.text = "Yesterday"
                    } else {
                        holder.divisorTv.text = dateSdf.format(msgTs!!)
                    }
                }

            } else {
                holder.divisorContainer.visibility = View.GONE

            }
        }
    }

    /**
     * Attachment views are only ever added during binding, so they are removed here; otherwise a
     * reused row would show the previous message's images. The body text is cleared for the same
     * reason.
     */
    override fun onViewRecycled(holder: SMSHolder) {
        super.onViewRecycled(holder)
        holder.container.findViewById<LinearLayout>(R.id.smsChatAttachmentContainer).removeAllViews()
        holder.bodyTv.text = ""
        holder.mediaPlay.visibility = View.GONE
    }

    /**
     * Walks the MMS parts in order. Text parts write into the body, so with several text parts the
     * last one wins. Image and video parts each add one fixed-height, full-width, centre-cropped
     * view to the attachment container. The container is marked as having transient state while
     * views are added, and the mark is cleared at the end.
     */
    private fun bindAttachments(msg: MmsMessage, holder: SMSHolder) {
        holder.container.setHasTransientState(true)
        var i = 0
        val len: Int = msg.content.size
        while (i < len) {
            val ri = RoundCornersImageView(context)
            ri.scaleType = ImageView.ScaleType.CENTER_CROP
            // Height comes from a dimension resource. The bottom margin below is a raw 8 pixels,
            // not density-scaled.
            val height = context.resources.getDimensionPixelSize(R.dimen.message_attachment_height)
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            layoutParams.bottomMargin = 8
            ri.layoutParams = layoutParams
            val part = msg.content[i]
            if (part.type.isText) {
                if (part.data is String) {
                    val text = part.data as String
                    holder.bodyTv.text = text
                }
            } else if (part.type.isImage) {
                // Media parts drop the text container's bubble background so images are not drawn
                // inside a bubble.
                holder.textContainer.setBackgroundResource(0)
                holder.itemView.findViewById<LinearLayout>(R.id.smsChatAttachmentContainer).addView(ri)

                glide.load(part.data).into(ri)

                // Tapping an image opens the full-screen gallery with a one-element array holding
                // this part's data as a string.
                ri.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        val mainActivity = Intent(context, FullScreenGalleryActivity::class.java)
                        mainActivity.putExtra("extra_images", arrayOf(part.data.toString()))
                        context.startActivity(mainActivity)
                    }
                })

                // Long-pressing an image reports the message but, unlike the body, does not change
                // selectedPos.
                ri.setOnLongClickListener(object : View.OnLongClickListener {
                    override fun onLongClick(view: View): Boolean {
                        mListener!!.onLongPressedMsg(msg)
                        return true
                    }
                })
            } else if (part.type.isVideo) {
                holder.textContainer.setBackgroundResource(0)
                holder.itemView.findViewById<LinearLayout>(R.id.smsChatAttachmentContainer).addView(ri)
                glide.load(part.data).into(ri)
                // The overlay is shared by the whole row, so any video part shows it; it is reset
                // to GONE at the start of each bind and on recycle.
                holder.mediaPlay.visibility = View.VISIBLE
                ri.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Hands the video to any app that handles its MIME type and grants it read
                        // access to the URI.
                        val vIntent = Intent(Intent.ACTION_VIEW)
                        vIntent.setDataAndType(Uri.parse(part.data.toString()), part.type.mime)
                        vIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        context.startActivity(vIntent)
                    }
                })
            }
            ++i
        }
        holder.container.setHasTransientState(false)
    }

    /**
     * Looks up every child view once per inflated row, so binds touch fields instead of searching
     * the view tree.
     */
    inner class SMSHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: FrameLayout = itemView.findViewById(R.id.sms_thread_msg_container_tv)
        val textContainer: LinearLayout = itemView.findViewById(R.id.sms_thread_text_container)
        val nameTv: TextView = itemView.findViewById(R.id.sms_thread_msg_name_tv)
        val bodyTv: TextView = itemView.findViewById(R.id.sms_thread_msg_body_tv)
        val tsTv: TextView = itemView.findViewById(R.id.sms_thread_msg_ts_tv)
        val progressBar: ProgressBar = itemView.findViewById(R.id.sms_thread_progress)
        val avatarIv: ImageView = itemView.findViewById(R.id.sms_thread_avatar_riv)
        val mediaPlay: ImageView = itemView.findViewById(R.id.sms_thread_video_overlay)
        val divisorTv: TextView = itemView.findViewById(R.id.sms_thread_divisor_tv)
        val divisorContainer: RelativeLayout = itemView.findViewById(R.id.sms_thread_divisor_container)

        init {
            mediaPlay.visibility = View.GONE
        }
    }

    interface ChatAdapterListener {
        fun onLongPressedMsg(message: Message)
    }

    /**
     * SmsMessage ids go to the SMS delete; any other message type is treated as MMS. The displayed
     * list is not changed here.
     */
    fun deleteMsg(message: Message) {
        if (message is SmsMessage) {
            transaction.deleteSMS(message.id)
        } else {
            transaction.deleteMMS(message.id)
        }
    }

    companion object {
        private val messageDifferentiator: DiffUtil.ItemCallback<Message> = object : DiffUtil.ItemCallback<Message>() {
            override fun areItemsTheSame(oldItem: Message, newItem: Message): Boolean {
                // Identity is the message id alone, so the same id with new fields counts as a
                // change to the same row rather than a removal plus an insertion.
                return oldItem.id.equals(newItem.id)
            }

            override fun areContentsTheSame(oldItem: Message, newItem: Message): Boolean {
                // Content equality falls back to the message's equals, which decides whether an
                // existing row is rebound.
                return oldItem == newItem
            }
        }
    }

}

/*
 * Epoxy list model that fills one email row. isSentLabel picks one of two sender lines. The sent
 * form shows the recipient and a read-receipt checkmark taken from pixel. The received form shows
 * the sender, in bold while unread. bind() then fills the subject, the snippet, a time-or-date
 * label, the optional response-reminder line and the row click listener. unbind() removes that
 * listener.
 */
package com.veldaren.rocketl.customcontent.productivity.email.data.epoxy.models

import android.graphics.drawable.Drawable
import android.text.Html
import android.view.View
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.customcontent.productivity.email.vo.EmailPixel
import com.veldaren.rocketl.customcontent.productivity.email.vo.EmailWithInfo
import com.veldaren.rocketl.customcontent.productivity.utils.ProdUtils
import com.veldaren.rocketl.databinding.ItemEmailMessageBinding
import com.veldaren.rocketl.settings.SettingsItemPresenter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@EpoxyModelClass(layout = R.layout.item_email_message)
abstract class EmailModel : EpoxyModelWithHolder<EmailModel.Holder>() {
    @EpoxyAttribute
    var clickListener: View.OnClickListener? = null
    @EpoxyAttribute
    var email: EmailWithInfo? = null
    /**
     * A null value counts as false; only true selects the sent-email layout.
     */
    @JvmField
    @EpoxyAttribute
    var isSentLabel: Boolean? = null
    @EpoxyAttribute
    var pixel: EmailPixel? = null
    /**
     * SimpleDateFormat instances are not thread-safe. Each model holds its own, and only bind()
     * uses them.
     */
    private val dateSdf = SimpleDateFormat("MM/dd/yyyy", Locale.US)
    private val timeSdf = SimpleDateFormat("hh:mm aa", Locale.US)
    private val timeMlf = SimpleDateFormat("HH:mm", Locale.US)

    /**
     * Loaded once per model instance from the application context on first use, then reused.
     */
    private val checkmark: Drawable? by lazy { ContextCompat.getDrawable(LauncherApp.application, R.drawable.ic_check) }
    private val doubleCheckmark: Drawable? by lazy { ContextCompat.getDrawable(LauncherApp.application, R.drawable.ic_check_double_solid) }

    override fun bind(holder: Holder) {
        if (isSentLabel == true) {
            // Double quotes are stripped from the address. A null recipient gives an empty string,
            // which is still passed to getTextDrawable for the avatar.
            val emailStr = if (email?.to != null) email?.to!!.replace("\"", "") else ""

            holder.binding.sender.text = emailStr
            holder.binding.avatar.setImageDrawable(ProdUtils.getTextDrawable(emailStr))
            if (pixel != null) {
                // read status checkmarks for sent emails
                holder.binding.ivAdapterEmailsCheck.setImageDrawable(if (pixel!!.readStatus) doubleCheckmark else checkmark)
                holder.binding.ivAdapterEmailsCheck.visibility = View.VISIBLE
            } else {
                holder.binding.ivAdapterEmailsCheck.visibility = View.GONE
            }
        } else {
            val emailStr = if (email?.from != null) email?.from!!.replace("\"", "") else ""
            // bold sender for unread emails
            val senderHeader = if (email?.read == true) Html.escapeHtml(emailStr) else "<b>${Html.escapeHtml(emailStr)}</b>"

            holder.binding.sender.text = Html.fromHtml(senderHeader)
            holder.binding.avatar.setImageDrawable(ProdUtils.getTextDrawable(emailStr))
            holder.binding.ivAdapterEmailsCheck.visibility = View.GONE
        }

        // A null subject or snippet clears the view's text.
        if (email?.subject != null) {
            holder.binding.subject.text = email?.subject
        } else {
            holder.binding.subject.text = ""
        }
        if (email?.snippet != null) {
            // The snippet is parsed as HTML, while the subject above is set as plain text.
            holder.binding.snippet.text = Html.fromHtml(email?.snippet)
        } else {
            holder.binding.snippet.text = ""
        }

        val calendar = Calendar.getInstance()
        val mailCalendar = Calendar.getInstance()
        val currentTimeMillis = calendar.timeInMillis
        val today = calendar.get(Calendar.DAY_OF_YEAR)
        val currentYear = calendar.get(Calendar.YEAR)
        // A missing timestamp falls back to now, so the row shows the current time.
        val emailTimestamp = email?.timestamp ?: System.currentTimeMillis()
        val date = Date(emailTimestamp)
        mailCalendar.time = date
        val emailDay = mailCalendar.get(Calendar.DAY_OF_YEAR)
        val emailYear = mailCalendar.get(Calendar.YEAR)

        // recent and same-day emails show the time in the user's 12/24 hour format, older ones the date
        if (currentTimeMillis - emailTimestamp <= 60000) {
            if (SettingsItemPresenter.getInstance(LauncherApp.application).emailTimeFormateIs12) {
                holder.binding.time.text = timeSdf.format(date)
            } else {
                holder.binding.time.text = timeMlf.format(date)
            }
        } else if (today == emailDay && currentYear == emailYear) {
            if (SettingsItemPresenter.getInstance(LauncherApp.application).emailTimeFormateIs12) {
                holder.binding.time.text = timeSdf.format(date)
            } else {
                holder.binding.time.text = timeMlf.format(date)
            }
        } else {
            // Any other day, earlier in the year or in an earlier year, shows as MM/dd/yyyy.
            holder.binding.time.text = dateSdf.format(date)
        }

        // Day count is a calendar-day difference. Example: today is day 45 and the email is day 40,
        // which gives "Received 5 days ago. Reply?".
        if (email?.response_reminder_set == true && email?.response_reminder_enabled == true) {
            holder.binding.tvResponseReminder.text =
                "Received " + daysBetween(mailCalendar, calendar) + " days ago. Reply?"
            holder.binding.tvResponseReminder.visibility = View.VISIBLE
        } else {
            holder.binding.tvResponseReminder.visibility = View.GONE
        }

        // Set on every bind; unbind() clears it so a reused view does not keep a stale listener.
        holder.binding.rlAdapterInboxWrapper.setOnClickListener(clickListener)
    }

    override fun unbind(holder: Holder) = holder.binding.rlAdapterInboxWrapper.setOnClickListener(null)

    /**
     * Starts from the difference in day-of-year, then adds the full length of each year from
     * from's year up to, but not including, to's year. Example: day 360 of a 365-day year to day 3
     * of the next year gives 3 - 360 + 365 = 8. If from is later than to, the loop does not run
     * and the result can be negative.
     */
    private fun daysBetween(from: Calendar, to: Calendar): Int {
        // The clone keeps add() from moving the caller's mailCalendar.
        val c = from.clone() as Calendar
        var days = to.get(Calendar.DAY_OF_YEAR) - from.get(Calendar.DAY_OF_YEAR)
        while (c.get(Calendar.YEAR) < to.get(Calendar.YEAR)) {
            days += c.getActualMaximum(Calendar.DAY_OF_YEAR)
            c.add(Calendar.YEAR, 1)
        }
        return days
    }

    class Holder : EpoxyHolder() {
        lateinit var binding: ItemEmailMessageBinding
        override fun bindView(itemView: View) {
            binding = ItemEmailMessageBinding.bind(itemView)
        }
    }
}

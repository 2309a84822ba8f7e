/*
 * Epoxy model for the email list's error row. The retry listener passed to the constructor is
 * attached to the error text on each bind.
 */
package com.veldaren.rocketl.customcontent.productivity.email.data.epoxy.models

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.mobi.sportshub.R
import com.veldaren.rocketl.databinding.ItemEmailErrorBinding

@EpoxyModelClass(layout = R.layout.item_email_error)
abstract class ErrorModel(
    private val retryClickListener: View.OnClickListener
) : EpoxyModelWithHolder<ErrorModel.Holder>() {

    override fun bind(holder: Holder) {
        // Only tvItemEmailError receives the listener. No unbind override is shown, so the
        // listener stays on the view after it is recycled.
        holder.binding.tvItemEmailError.setOnClickListener(retryClickListener)
    }

    class Holder : EpoxyHolder() {
        lateinit var binding: ItemEmailErrorBinding
        override fun bindView(itemView: View) {
            binding = ItemEmailErrorBinding.bind(itemView)
        }
    }
}

/*
 * Epoxy list item for the email loading row. It carries no data, so binding does nothing and the
 * holder only keeps the view binding of the inflated layout.
 */
package com.veldaren.rocketl.customcontent.productivity.email.data.epoxy.models

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.veldaren.rocketl.R
import com.veldaren.rocketl.databinding.ItemEmailLoadingBinding

@EpoxyModelClass(layout = R.layout.item_email_loading)
open abstract class LoadingModel : EpoxyModelWithHolder<LoadingModel.Holder>() {

    /**
     * Left empty because the loading row has no per-item content to fill in.
     */
    override fun bind(holder: Holder) {
    }

    class Holder : EpoxyHolder() {
        lateinit var binding: ItemEmailLoadingBinding
        override fun bindView(itemView: View) {
            binding = ItemEmailLoadingBinding.bind(itemView)
        }
    }
}

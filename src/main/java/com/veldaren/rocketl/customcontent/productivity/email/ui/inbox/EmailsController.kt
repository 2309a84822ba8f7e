package com.veldaren.rocketl.customcontent.productivity.email.ui.inbox

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.paging.PagedListEpoxyController
import com.veldaren.rocketl.customcontent.productivity.email.data.epoxy.models.EmailModel_
import com.veldaren.rocketl.customcontent.productivity.email.data.epoxy.models.ErrorModel_
import com.veldaren.rocketl.customcontent.productivity.email.data.epoxy.models.LoadingModel_
import com.veldaren.rocketl.customcontent.productivity.email.vo.EmailWithInfo

/**
 * The rows of a mail list: one per cached message, then a loading row while a fetch runs or an
 * error row with a retry once one failed.
 */
class EmailsController(
    private val onEmailClicked: (EmailWithInfo) -> Unit,
    private val onRetry: View.OnClickListener
) : PagedListEpoxyController<EmailWithInfo>() {

    var isSentLabel = false
    var loading = false
        set(value) {
            field = value
            requestModelBuild()
        }
    var error = false
        set(value) {
            field = value
            requestModelBuild()
        }

    override fun buildItemModel(currentPosition: Int, item: EmailWithInfo?): EpoxyModel<*> {
        if (item == null) return LoadingModel_().id("placeholder $currentPosition")
        return EmailModel_()
            .id(item.email_id)
            .email(item)
            .isSentLabel(isSentLabel)
            .clickListener(View.OnClickListener { onEmailClicked(item) })
    }

    override fun addModels(models: List<EpoxyModel<*>>) {
        super.addModels(models)
        if (error) ErrorModel_(onRetry).id("error").addTo(this)
        else if (loading) LoadingModel_().id("loading").addTo(this)
    }
}

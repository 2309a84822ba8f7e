package com.veldaren.rocketl.customcontent.productivity.email.ui.inbox

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.paging.PagedListEpoxyController
import com.veldaren.rocketl.customcontent.productivity.email.api.InboxApiResult
import com.veldaren.rocketl.customcontent.productivity.email.data.epoxy.models.EmailModel_
import com.veldaren.rocketl.customcontent.productivity.email.data.epoxy.models.ErrorModel_
import com.veldaren.rocketl.customcontent.productivity.email.data.epoxy.models.LoadingModel_
import com.veldaren.rocketl.customcontent.productivity.email.vo.Email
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
    private var loading = false
    private var error = false

    /** A fetch starts: the error row gives way to the loading row. */
    fun showLoading() {
        loading = true
        error = false
        requestModelBuild()
    }

    /** A fetch ended: an error row if it failed; true when it found no mail. */
    fun showResult(result: InboxApiResult<List<Email>>): Boolean {
        loading = false
        error = result !is InboxApiResult.Success
        requestModelBuild()
        return result is InboxApiResult.Success && result.data.isEmpty()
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

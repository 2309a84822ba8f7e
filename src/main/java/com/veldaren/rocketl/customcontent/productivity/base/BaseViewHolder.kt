/*
 * Abstract RecyclerView holder that list adapters can extend for their item views.
 */
package com.veldaren.rocketl.customcontent.productivity.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(view: View): RecyclerView.ViewHolder(view)

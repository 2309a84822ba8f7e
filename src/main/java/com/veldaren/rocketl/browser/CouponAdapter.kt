package com.veldaren.rocketl.browser

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldaren.rocketl.customcontent.coupons.data.models.Coupon

/**
 * The coupons found for the site being viewed; a tap hands the coupon to the listener.
 */
class CouponAdapter(private val listener: CouponFoundListener, private val coupons: List<Coupon>) :
        RecyclerView.Adapter<CouponAdapter.CouponHolder>() {

    class CouponHolder(view: View) : RecyclerView.ViewHolder(view) {
        val offer: TextView = view.findViewById(android.R.id.text1)
        val code: TextView = view.findViewById(android.R.id.text2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CouponHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: CouponHolder, position: Int) {
        val coupon = coupons[position]
        holder.offer.text = coupon.offer
        holder.code.text = coupon.code
        holder.itemView.setOnClickListener { listener.onCouponClicked(coupon) }
    }

    override fun getItemCount() = coupons.size
}

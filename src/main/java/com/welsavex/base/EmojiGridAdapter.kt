/*
 * Each cell is a plain TextView made in code. It fills its column, is 48 dp tall and shows one
 * emoji centred in black at 28 sp.
 */
package com.welsavex.base

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A grid of emoji cells; a tap hands the cell's emoji to onClick. */
class EmojiGridAdapter(private val items: List<String>, private val onClick: (String) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(48f))
            gravity = Gravity.CENTER
            textSize = 28f
            setTextColor(Color.BLACK)
        }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val emoji = items[position]
        (holder.itemView as TextView).text = emoji
        // The listener is set again on every bind, so a recycled cell reports the emoji it now
        // shows.
        holder.itemView.setOnClickListener { onClick(emoji) }
    }

    /**
     * The count follows the list given at construction.
     */
    override fun getItemCount() = items.size
}

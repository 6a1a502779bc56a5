/*
 * Shows at most one spotlight card in a RecyclerView: setCardData stores the card and triggers a
 * full rebind, getItemCount reports a row only while a card is held, and binding passes that card
 * and the shared listener to the holder's SpotLightView.
 */
package com.obvivio.basic.spotlight.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.spotlight.data.models.SpotLightCardData

class SpotLightAdapter(context: Context, private val listener: SpotLightView.Listener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private var cardData: SpotLightCardData? = null

    /**
     * Only one row can exist, so a full refresh is used; passing null empties the list.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setCardData(spotLightCardData: SpotLightCardData?) {
        cardData = spotLightCardData
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        if (cardData == null) {
            return 0
        }
        return 1
    }

    /**
     * Data and listener are both set on every bind, so a recycled holder shows the current card.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SpotLightViewHolder) {
            cardData?.let {
                holder.spotLightView.setSpotLightCardData(it)
                holder.spotLightView.setListener(listener)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SpotLightViewHolder.create(inflater, parent)
    }
}

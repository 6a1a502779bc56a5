/*
 * Wraps an inflated spotlight layout for RecyclerView and exposes its SpotLightView for binding;
 * instances come only from create.
 */
package com.obvivio.basic.spotlight.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.SpotLightBinding

class SpotLightViewHolder private constructor(private val binding: SpotLightBinding) :
    RecyclerView.ViewHolder(binding.root) {

    var spotLightView: SpotLightView = binding.spotLight
        private set

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup?): SpotLightViewHolder {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            val binding = SpotLightBinding.inflate(inflater, parent, false)
            return SpotLightViewHolder(binding)
        }
    }
}

/*
 * Keeps the inflated card binding so the adapter can reach its views directly.
 */
package com.obvivio.basic.freetrial

import androidx.recyclerview.widget.RecyclerView
import app.binding3.GuidelineCardBinding2

internal class TestimonialViewHolder(val binding: GuidelineCardBinding2) :
    RecyclerView.ViewHolder(binding.root)

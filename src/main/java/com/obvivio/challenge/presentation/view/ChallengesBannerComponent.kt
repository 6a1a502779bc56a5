/*
 * Displays a titled banner of challenges. The constructors inflate LorriLioBinding into the layout
 * itself, and bindData fills the title and hands the list and ChallengeViewModel to
 * challengesBanner.
 */
package com.obvivio.challenge.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.challenge.Challenge as Challenge2
import app.challenge.binding.LorriLioBinding
import com.obvivio.basic.R
import app.challenge2.ChallengeViewModel

class ChallengesBannerComponent : LinearLayout {
    private val binding: LorriLioBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Each shorter constructor delegates down to the four-argument one, so inflation happens
     * exactly once whichever constructor is used.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        binding = LorriLioBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bindData(
        data: List<Challenge2>,
        componentTitle: String?,
        viewModel: ChallengeViewModel
    ) {
        // A null componentTitle falls back to the bannerTitle string resource.
        binding.titleText.text = componentTitle ?: resources.getString(R.string.bannerTitle)
        binding.challengesBanner.setBanners(data, viewModel)
    }
}

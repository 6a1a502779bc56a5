/*
 * Groups one RecyclerView.ViewHolder per item layout, each built from a generated view-binding
 * object whose root becomes the holder's view. Each holder exposes its binding as a public field,
 * so the code that binds the list can reach the views. Only the header holder does work when it is
 * created: it tints its background.
 */
package com.obvivio.basic.rosh_bot.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import com.obvivio.basic.databinding.CarouselBinding
import com.obvivio.basic.databinding.ButtonBinding
import com.obvivio.basic.databinding.CardBinding
import com.obvivio.basic.databinding.FooterBinding
import com.obvivio.basic.databinding.HeaderBinding
import com.obvivio.basic.databinding.ImageBinding
import com.obvivio.basic.databinding.LinkBinding
import com.obvivio.basic.databinding.LoadingBinding
import com.obvivio.basic.databinding.OptionBinding
import com.obvivio.basic.databinding.QuickReplyBinding
import com.obvivio.basic.databinding.ReplyBinding
import com.obvivio.basic.databinding.TypingBinding
import com.obvivio.basic.utils.UIUtils

/**
 * Has no members of its own; the holders are nested, not inner, classes, so they are created
 * without an instance of this class.
 */
class ZaldaDexViewHolder {

    class HeaderViewHolder(val binding: HeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The tint is applied once per holder at creation, not on each bind, so a recycled
            // header holder keeps it; the view's background is replaced by the drawable that
            // UIUtils returns for R.color.headerTint.
            binding.viewHeader.background = UIUtils.getDrawableWithColorFilterForRes(
                binding.root.context,
                binding.viewHeader.background,
                R.color.headerTint
            )
        }
    }

    class ReplyViewHolder(val binding: ReplyBinding) : RecyclerView.ViewHolder(binding.root)

    class OptionViewHolder(val binding: OptionBinding) : RecyclerView.ViewHolder(binding.root)

    class CarouselViewHolder(val binding: CarouselBinding) : RecyclerView.ViewHolder(binding.root)

    class ImageViewHolder(val binding: ImageBinding) : RecyclerView.ViewHolder(binding.root)

    class LinkViewHolder(val binding: LinkBinding) : RecyclerView.ViewHolder(binding.root)

    class QuickReplyViewHolder(val binding: QuickReplyBinding) : RecyclerView.ViewHolder(binding.root)

    class TypingViewHolder(val binding: TypingBinding) : RecyclerView.ViewHolder(binding.root)

    class LoadingViewHolder(val binding: LoadingBinding) : RecyclerView.ViewHolder(binding.root)

    class FooterViewHolder(val binding: FooterBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Uses the same OptionBinding layout as OptionViewHolder, but as a separate type it can be
     * told apart from OptionViewHolder.
     */
    class EmptyViewHolder(val binding: OptionBinding) : RecyclerView.ViewHolder(binding.root)

    class CardViewHolder(val binding: CardBinding) : RecyclerView.ViewHolder(binding.root)

    class ButtonViewHolder(val binding: ButtonBinding) : RecyclerView.ViewHolder(binding.root)
}

/*
 * Builds a premium upsell card whose whole content is one collapsible group inside its own
 * GroupieAdapter. The group holds a header with title, trial text and a progress bar, then feature
 * rows, an optional text line, extra feature rows and a CTA button. The colors are resolved once
 * in init with theme fallbacks, and accentColor is shared by every inner item. The group starts
 * expanded only when isLocked is true, and the header's arrow toggles it through the
 * ExpandableGroup it is handed. The card returns null for the share, feedback and CTA views, so
 * its CTA is the button item inside the list.
 */
package insights.ui

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.cards.UnlockCard
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.viewbinding.BindableItem
import app.binding3.ButtonLayoutBinding
import app.ui.binding2.GuidelineItemBinding
import app.ui.binding6.IconTextBinding
import app.ui.binding4.RecyclerCardBinding
import app.ui.binding2.SimpleTextViewBinding
import app.ui.binding6.TripleTextBinding
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.riainsights.mealtype.MealType
import insights.util.BlurFilters
import java.util.Calendar

class PremiumCardItem(
    context: Context,
    mealType: MealType,
    date: Calendar,
    shouldShowEmptyState: Boolean,
    private val isLocked: Boolean,
    private val data: UnlockCard
) : BaseInsightCard<RecyclerCardBinding>(
    context, mealType, date, shouldShowEmptyState, data
) {
    /**
     * Built once in init, and its only top-level item is the expandable group.
     */
    private val adapter: GroupieAdapter
    private val bgColor: Int
    /**
     * Parsed from data.textColor, yet also used to tint icons, the progress bar and the header
     * arrow, and as the fallback CTA button color.
     */
    override val accentColor: Int

    init {
        // Falls back to a theme color when data.cardBackgroundColor can't be parsed; applied to
        // the card root in bindCardContent.
        this.bgColor = ViewUtils2.getParsedColor(
            data.cardBackgroundColor,
            ContextCompat.getColor(context, app.ids2.StyleIds.e)
        )
        this.accentColor = ViewUtils2.getParsedColor(
            data.textColor,
            ContextCompat.getColor(context, app.ids2.StyleIds.g)
        )
        this.adapter = GroupieAdapter()

        // isLocked is the initial expanded state: locked cards open with every feature showing,
        // and unlocked cards start collapsed to the header.
        val expandableGroup: ExpandableGroup = ExpandableGroup(
            ExpandHeaderItem(), isLocked
        )
        for (pair in data.features) {
            expandableGroup.add(FeatureItem(pair))
        }

        // The text line is added only when non-empty and sits between the base features and the
        // extra features.
        if (!data.extraFeatureHeaderText.isNullOrEmpty()) {
            expandableGroup.add(TextItem(data.extraFeatureHeaderText))
        }

        if (!data.extraFeatures.isEmpty()) {
            for (pair in data.extraFeatures) {
                expandableGroup.add(FeatureItem(pair))
            }
        }

        // The CTA row is always the last child, even when its text or deeplink is null.
        expandableGroup.add(CtaItem(data.ctaText, data.ctaDeeplink))
        adapter.add(expandableGroup)
    }

    /**
     * Only the card background and the adapter are set here; the header text, progress and colors
     * are bound by ExpandHeaderItem.
     */
    override fun bindCardContent(viewBinding: RecyclerCardBinding) {
        viewBinding.root.setCardBackgroundColor(bgColor)
        viewBinding.list.setAdapter(adapter)
    }

    override fun getLayout(): Int {
        return app.ids2.LayoutIds.x
    }

    override fun getShareView(viewBinding: RecyclerCardBinding): ImageView? {
        return null
    }

    override fun initializeViewBinding(view: View): RecyclerCardBinding {
        return RecyclerCardBinding.bind(view)
    }

    /**
     * Left empty: the lock state here is shown through the initial expansion and the header's
     * icon, progress bar and subtitle visibility.
     */
    override fun bindLockState(viewBinding: RecyclerCardBinding) {
    }

    override fun getFeedbackLayout(viewBinding: RecyclerCardBinding): TripleTextBinding? {
        return null
    }

    override fun getCtaView(viewBinding: RecyclerCardBinding): TextView? {
        return null
    }

    /**
     * As an ExpandableItem it is given its ExpandableGroup when the group is built around it;
     * until then toggleListener is null and arrow clicks do nothing.
     */
    private inner class ExpandHeaderItem : BindableItem<GuidelineItemBinding>(),
        ExpandableItem {
        private var toggleListener: ExpandableGroup?

        init {
            this.toggleListener = null
        }

        override fun bind(viewBinding: GuidelineItemBinding, position: Int) {
            viewBinding.titleText.setText(HtmlUtils.fromHtml(data.title))
            viewBinding.titleText.setTextColor(accentColor)

            viewBinding.subtitleText.setText(HtmlUtils.fromHtml(data.freeTrialText))
            viewBinding.subtitleText.setTextColor(accentColor)

            /** Progress **/

            var progress = 0
            // Progress is the share of life used: totalLife 7 and remainingLife 2 give (5 / 7) *
            // 100 = 71.4, truncated to 71. A totalLife of 0 or less skips the division and leaves
            // 0.
            if (data.totalLife > 0) {
                progress = (((data.totalLife - data.remainingLife)
                        / data.totalLife.toDouble()) * 100).toInt()
            }
            viewBinding.loadingBar.setProgress(progress)
            viewBinding.loadingBar.setProgressTintList(ColorStateList.valueOf((accentColor)))

            // Locked cards hide the progress bar and the trial text. The else branch makes them
            // visible again, so a rebind after unlocking restores them.
            if (isLocked) {
                if (viewBinding.loadingBar != null) {
                    viewBinding.loadingBar.setVisibility(View.GONE)
                }
                if (viewBinding.subtitleText != null) {
                    viewBinding.subtitleText.setVisibility(View.GONE)
                }
            } else {
                if (viewBinding.loadingBar != null) {
                    viewBinding.loadingBar.setVisibility(View.VISIBLE)
                }
                if (viewBinding.subtitleText != null) {
                    viewBinding.subtitleText.setVisibility(View.VISIBLE)
                }
            }

            // The icon drawable is chosen by isLocked and tinted with accentColor.
            viewBinding.photoImage
                .setImageResource(
                    if (isLocked) com.obvivio.basic.R.drawable.r0
                    else com.obvivio.basic.R.drawable.X
                )
            viewBinding.photoImage.setImageTintList(ColorStateList.valueOf(accentColor))

            val expandButton = viewBinding.iconImage
            // The arrow is rotated 0 degrees when the group is expanded and 180 when it is
            // collapsed or no group is set yet.
            updateExpandIcon(expandButton)
            viewBinding.iconImage.setBackgroundTintList(ColorStateList.valueOf((accentColor)))
            expandButton.setOnClickListener { v -> onExpandClick(v) }
        }

        /**
         * The toggle runs first, so updateExpandIcon reads the new expanded state and the arrow
         * matches it.
         */
        private fun onExpandClick(expandIcon: View) {
            toggleListener?.onToggleExpanded()
            updateExpandIcon(expandIcon)
        }

        private fun updateExpandIcon(expandIcon: View) {
            expandIcon.setRotation(if (toggleListener?.isExpanded() == true) 0f else 180f)
        }

        override fun getLayout(): Int {
            return app.ids2.LayoutIds.z
        }

        override fun initializeViewBinding(view: View): GuidelineItemBinding {
            return GuidelineItemBinding.bind(view)
        }

        override fun setExpandableGroup(toggleListener: ExpandableGroup) {
            this.toggleListener = toggleListener
        }
    }

    /**
     * The first element of the pair is loaded as the icon image, and the second is shown as the
     * label's HTML text.
     */
    private inner class FeatureItem (
        private val iconTextPair: Pair<String, String>
    ) : BindableItem<IconTextBinding>() {
        override fun getLayout(): Int {
            return app.ids2.LayoutIds.w
        }

        override fun bind(viewBinding: IconTextBinding, position: Int) {
            ImageLoader2.loadImage(
                context, iconTextPair.first, viewBinding.icon
            )
            viewBinding.icon.setBackgroundTintList(ColorStateList.valueOf((accentColor)))

            viewBinding.label.setText(HtmlUtils.fromHtml(iconTextPair.second))
            viewBinding.label.setTextColor(accentColor)
        }

        override fun initializeViewBinding(view: View): IconTextBinding {
            return IconTextBinding.bind(view)
        }
    }

    private inner class CtaItem(
        private val ctaText: String?,
        private val ctaDeeplink: String?
    ) : BindableItem<ButtonLayoutBinding>() {
        override fun getLayout(): Int {
            return app.ids2.LayoutIds.y
        }

        /**
         * The text color comes from ctaTextColor, falling back to white, and the button tint comes
         * from ctaButtonColor, falling back to accentColor.
         */
        override fun bind(viewBinding: ButtonLayoutBinding, position: Int) {
            val button = viewBinding.button
            button.setTextColor(
                ViewUtils2.getParsedColor(
                    data.ctaTextColor,
                    ContextCompat.getColor(button.getContext(), android.R.color.white)
                )
            )
            button.setBackgroundTintList(
                ColorStateList.valueOf(
                    ViewUtils2.getParsedColor(
                        data.ctaButtonColor, accentColor
                    )
                )
            )

            // Null or blank CTA text falls back to a string resource; otherwise the text is
            // rendered as HTML.
            if (ctaText.isNullOrBlank()) {
                button.setText(button.getContext().getString(app.ids2.ThemeIds.s))
            } else {
                button.setText(HtmlUtils.fromHtml(ctaText))
            }
            button.setOnClickListener { v -> onCtaClick(button, v) }
        }

        /**
         * With a null deeplink a click does nothing and sends no event. Otherwise it opens the
         * deep link and then sends one analytics event with three entries, matching the capacity
         * given to MapBuilder.create.
         */
        private fun onCtaClick(button: View, v: View) {
            if (ctaDeeplink != null) {
                BaseApplication.getInstance().openDeepLink(
                    button.getContext(), ctaDeeplink, null
                )
                CleverTapUtils2.sendEventWithMap(
                    "insights_v3", MapBuilder.create(3)
                        .put(
                            "user_type",
                            BlurFilters.getCurrentUserValue()
                        )
                        .put(
                            "user_actions",
                            "premium_card_cta_click"
                        )
                        .put(
                            "freemium_state",
                            BlurFilters.getFreemiumLockStatus(freemiumState)
                        )
                        .build()
                )
            }
        }

        override fun initializeViewBinding(view: View): ButtonLayoutBinding {
            return ButtonLayoutBinding.bind(view)
        }
    }

    /**
     * A single HTML line in accentColor, used for the extra feature header text.
     */
    private inner class TextItem(private val text: String) : BindableItem<SimpleTextViewBinding>() {
        override fun getLayout(): Int {
            return app.ids2.LayoutIds.v
        }

        override fun bind(viewBinding: SimpleTextViewBinding, position: Int) {
            viewBinding.root.setText(HtmlUtils.fromHtml(text))
            viewBinding.root.setTextColor(accentColor)
        }

        override fun initializeViewBinding(view: View): SimpleTextViewBinding {
            return SimpleTextViewBinding.bind(view)
        }
    }
}

/*
 * Describes the colors, border widths, sizes and orientation used to draw a single reaction
 * bubble, and builds that style from XML attributes. fromAttributes resolves
 * ResourceIds.SingleReactionView against the given attributes and the singleReactionViewStyle
 * style resource. When nothing resolves, it maps the DefaultStyleProvider defaults through
 * StyleMapper; otherwise it drives Builder through every setter. Builder reads colors, widths and
 * orientation from the TypedArray with fallbacks, takes every size from fixed dimension resources,
 * and passes the result to the StyleManager transformer. The TypedArray is recycled right after
 * build returns, so a Builder must not be used after that.
 */
package welderel

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.annotation.StyleableRes
import io.getstream.chat.android.ui.common.state.messages.list.MessageOptionsUserReactionAlignment
import com.obvivio.basic.R
import app.resources.ResourceIds
import styledefaults.DefaultStyleProvider
import styleutils.StyleMapper
import styleutils.dpToPx
import styleutils.getColorCompat
import styleutils.getColorOrNull
import styleutils.getDimension
import styleutils.getDimensionOrNull
import styling.StyleManager
import styling.ViewStyle

/**
 * The style for [SingleReactionView]. Used to determine the different values of the view.
 */
public data class SingleReactionViewStyle(
    /**
     * The main border color
     */
    public
    @ColorInt val
    bubbleBorderColorMine: Int,
    /**
     * The theirs border color
     */
    public
    @ColorInt val
    bubbleBorderColorTheirs: Int?,
    /**
     * The main background bubbleColor
     */
    public
    @ColorInt val
    bubbleColorMine: Int,
    /**
     * The theirs background bubbleColor
     */
    public
    @ColorInt val
    bubbleColorTheirs: Int,
    /**
     * The main border width
     */
    public
    @Px val
    bubbleBorderWidthMine: Float,
    /**
     * The theirs border width
     */
    public
    @Px val
    bubbleBorderWidthTheirs: Float?,
    /**
     * The total height of the view
     */
    public
    @Px val
    totalHeight: Int,
    /**
     * The height of the bubble
     */
    public
    @Px val
    bubbleHeight: Int,
    /**
     * The bubble radius
     */
    public
    @Px val
    bubbleRadius: Int,
    /**
     * The large tail bubble's center y coordinate
     */
    public
    @Px val
    largeTailBubbleCy: Int,
    /**
     * The large bubble tail radius
     */
    public
    @Px val
    largeTailBubbleRadius: Int,
    /**
     * The large bubble tail offset
     */
    public
    @Px val
    largeTailBubbleOffset: Int,
    /**
     * The bubble's smaller bubble's center y coordinate
     */
    public
    @Px val
    smallTailBubbleCy: Int,
    /**
     * The smaller bubble radius
     */
    public
    @Px val
    smallTailBubbleRadius: Int,
    /**
     * The smaller bubble tail offset
     */
    public
    @Px val
    smallTailBubbleOffset: Int,
    /**
     * The orientation of the reaction
     */
    public
    val
    reactionOrientation: Int
) : ViewStyle {

    /**
     * Holds the builder, the attribute entry point, and the fallback resources that both of them
     * read.
     */
    public companion object {

        /**
         * Alternative way of defining properties
         * A Builder of the [SingleReactionViewStyle] class
         */
        public
        /**
         * Each setter reads one attribute and overwrites the value the constructor set. A setter
         * that is never called leaves its constructor default in place. Call order does not
         * matter, but every call must happen before the caller recycles the TypedArray.
         */
        class Builder {

            private val context: Context
            /**
             * Borrowed from the caller and not owned here; the Builder never recycles it.
             */
            private val array: TypedArray

            /**
             * The main border color
             */
            @field:ColorInt private
            var borderColorMine: Int
            /**
             * The theirs border color
             */
            @field:ColorInt private
            /**
             * Stays null until setBorderColorTheirs stores the result of getColorOrNull, which may
             * itself be null.
             */
            var borderColorTheirs: Int? = null
            /**
             * The main background bubbleColor
             */
            @field:ColorInt private
            var bubbleColorMine: Int
            /**
             * The theirs background bubbleColor
             */
            @field:ColorInt private
            var bubbleColorTheirs: Int
            /**
             * The main border width
             */
            @field:Px private
            var borderWidthMine: Float
            /**
             * The theirs border width
             */
            @field:Px private
            /**
             * Like borderColorTheirs, this has no fallback and can remain null after its setter
             * runs.
             */
            var borderWidthTheirs: Float? = null
            private
            /**
             * Orientation is held as a raw int read with getInt, with BY_USER.d() as the fallback
             * both here and in setBubbleOrientation.
             */
            var bubbleOrientation: Int

            /**
             * Provides the customization when obtaining resource values.
             *
             * @param array TypedArray with Theme and custom attributes applied.
             * @param context Context used to provide resources.
             */
            public constructor(array: TypedArray, context: Context) {
                this.context = context
                this.array = array
                // The other side's bubble falls back to defaultMineBubbleColor. The own bubble
                // falls back to defaultTheirsBubbleColor, which is the same resource as
                // defaultBorderColor. The setters below use these same pairs.
                this.bubbleColorTheirs = context.getColorCompat(defaultMineBubbleColor)
                this.bubbleColorMine = context.getColorCompat(defaultTheirsBubbleColor)
                this.borderColorMine = context.getColorCompat(defaultBorderColor)
                // The default width is already in pixels (see defaultBorderWidth), so it is stored
                // without conversion.
                borderWidthMine = defaultBorderWidth
                bubbleOrientation = MessageOptionsUserReactionAlignment.BY_USER.d()
            }

            /**
             * Sets the border color of own reactions from the given attribute.
             */
            public fun setBorderColorMine(@StyleableRes bubbleBorderColorAttribute: Int): Builder =
                apply {
                    // TypedArray.getColor returns the fallback when the attribute has no value, so
                    // this field always ends up with a color.
                    borderColorMine = array.getColor(
                        bubbleBorderColorAttribute,
                        context.getColorCompat(defaultBorderColor)
                    )
                }

            public fun setBorderColorTheirs(@StyleableRes bubbleBorderColorAttribute: Int): Builder = apply {
                borderColorTheirs = array.getColorOrNull(bubbleBorderColorAttribute)
            }

            public fun setBorderWidthMine(@StyleableRes bubbleBorderWidthAttribute: Int): Builder = apply {
                // This is TypedArray's own getDimension with a float fallback, which resolves
                // dimension units to pixels.
                borderWidthMine = array.getDimension(bubbleBorderWidthAttribute, defaultBorderWidth)
            }

            public fun setBorderWidthTheirs(@StyleableRes bubbleBorderWidthAttribute: Int): Builder = apply {
                borderWidthTheirs = array.getDimensionOrNull(bubbleBorderWidthAttribute)
            }

            public fun setBubbleColorMine(@StyleableRes mineBubbleColorAttribute: Int): Builder = apply {
                bubbleColorMine = array.getColor(
                    mineBubbleColorAttribute,
                    context.getColorCompat(defaultTheirsBubbleColor)
                )
            }

            public fun setBubbleColorTheirs(@StyleableRes theirsBubbleColorAttribute: Int): Builder = apply {
                bubbleColorTheirs = array.getColor(
                    theirsBubbleColorAttribute,
                    context.getColorCompat(defaultMineBubbleColor)
                )
            }

            public fun setBubbleOrientation(@StyleableRes bubbleOrientation: Int): Builder = apply {
                // The parameter shadows the field, so this.bubbleOrientation is needed on the left
                // side.
                this.bubbleOrientation = array.getInt(
                    bubbleOrientation,
                    MessageOptionsUserReactionAlignment.BY_USER.d()
                )
            }

            /**
             * Only colors, widths and orientation come from attributes. Every size below is read
             * from a fixed dimension resource through the context, so attributes cannot change
             * them here.
             */
            public fun build(): SingleReactionViewStyle = SingleReactionViewStyle(
                bubbleBorderColorMine = borderColorMine,
                bubbleBorderColorTheirs = borderColorTheirs,
                bubbleColorMine = bubbleColorMine,
                bubbleColorTheirs = bubbleColorTheirs,
                bubbleBorderWidthMine = borderWidthMine,
                bubbleBorderWidthTheirs = borderWidthTheirs,
                totalHeight = context.getDimension(R.dimen.reactionTotalHeight),
                bubbleHeight = context.getDimension(R.dimen.reactionBubbleHeight),
                bubbleRadius = context.getDimension(R.dimen.reactionBubbleRadius),
                largeTailBubbleCy = context.getDimension(R.dimen.reactionLargeTailBubbleCy),
                largeTailBubbleRadius = context.getDimension(R.dimen.reactionLargeTailBubbleRadius),
                largeTailBubbleOffset = context.getDimension(R.dimen.reactionLargeTailBubbleOffset),
                smallTailBubbleCy = context.getDimension(R.dimen.reactionSmallTailBubbleCy),
                smallTailBubbleRadius = context.getDimension(R.dimen.reactionSmallTailBubbleRadius),
                smallTailBubbleOffset = context.getDimension(R.dimen.reactionSmallTailBubbleOffset),
                reactionOrientation = bubbleOrientation
            ).let {
                // Every style made by build passes through this transformer before it is returned,
                // so the result may differ from the object constructed above.
                StyleManager.singleWeldeRelTransformer().transform(it)
            }
        }

        public fun fromAttributes(context: Context, attrs: AttributeSet?): SingleReactionViewStyle {
            // Values given in attrs take precedence over those in the singleReactionViewStyle
            // resource. defStyleAttr is 0, so no theme attribute supplies a default style.
            val a = context.obtainStyledAttributes(
                attrs,
                ResourceIds.SingleReactionView,
                0,
                R.style.singleReactionViewStyle
            )

            // indexCount counts the attributes that resolved to a value, from attrs or from the
            // default style resource. Zero means none of them was set.
            val style = if (a.indexCount == 0) {
                // This branch never calls build, so the transformer at the end of build does not
                // run on this path.
                DefaultStyleProvider.defaults.createStyle(context, attrs).let(
                    StyleMapper::toSingleReactionViewStyle
                )
            } else {
                Builder(a, context)
                    .setBorderColorMine(ResourceIds.SingleReactionView_bubbleBorderColorMine)
                    .setBorderColorTheirs(ResourceIds.SingleReactionView_bubbleBorderColorTheirs)
                    .setBorderWidthMine(ResourceIds.SingleReactionView_bubbleBorderWidthMine)
                    .setBorderWidthTheirs(ResourceIds.SingleReactionView_bubbleBorderWidthTheirs)
                    .setBubbleColorMine(ResourceIds.SingleReactionView_bubbleColorMine)
                    .setBubbleColorTheirs(ResourceIds.SingleReactionView_bubbleColorTheirs)
                    .setBubbleOrientation(ResourceIds.SingleReactionView_reactionOrientation)
                    .build()
            }
            // Both branches have finished reading the array by this point, and the returned style
            // holds no reference to it.
            a.recycle()
            return style
        }

        private val defaultBorderColor = R.color.borderColor

        /**
         * This is the same color resource as defaultBorderColor, not a separate one.
         */
        private val defaultTheirsBubbleColor = defaultBorderColor

        private val defaultMineBubbleColor = R.color.bubbleColor

        /**
         * Gives 1.5 dp in pixels by scaling the pixel size of 1 dp. For example, if dpToPx(1)
         * returned 3, the default width would be 4.5 px. Converting 1 and then multiplying keeps
         * the fraction, which an Int argument could not carry.
         */
        private val defaultBorderWidth = 1.5f * dpToPx(
            1
        )

    }

}

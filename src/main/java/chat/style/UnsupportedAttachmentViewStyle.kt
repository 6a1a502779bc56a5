/*
 * Builds the unsupported-attachment style from a themed attribute set. Each field takes its XML
 * value when one is present and otherwise falls back to a color resource, dimension resource or
 * pixel default. The finished style then goes through a transformer from StyleManager before it is
 * returned.
 */
package chat.style

import core.StyleManager
import core.ViewStyle

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.annotation.ColorInt
import androidx.annotation.Px

import extensions.getColorCompat
import extensions.getDimension
import extensions.toPx

import io.getstream.chat.android.ui.font.TextStyle

import res.Attr
import res.Colors
import com.obvivio.basic.R
import res.Styleable

/**
 * Style of the unsupported attachment view, read from its XML attributes by [create].
 */
public data class UnsupportedAttachmentViewStyle(
    @ColorInt val backgroundColor: Int,
    @ColorInt val strokeColor: Int,
    @Px val strokeWidth: Int,
    @Px val cornerRadius: Int,
    val titleTextStyle: TextStyle,
) : ViewStyle {
    public companion object {
        public fun create(context: Context, attrs: AttributeSet?): UnsupportedAttachmentViewStyle {
            // Values come from attrs first, then from the style the theme attribute points to, and
            // only when that gives none, from the fallback style resource.
            val a = context.obtainStyledAttributes(
                attrs,
                Styleable.UnsupportedAttachmentView,
                Attr.streamUiUnsupportedAttachmentViewStyle,
                R.style.StreamUi_UnsupportedAttachmentView
            )

            // getDimensionPixelSize gives whole pixels, so XML dimensions are rounded. The title
            // text style is read from the same typed array, so it has to be built before the array
            // is recycled.
            val style = UnsupportedAttachmentViewStyle(
                backgroundColor = a.getColor(
                    Styleable.UnsupportedAttachmentView_streamUi_deletedMessageBackgroundColor,
                    context.getColorCompat(Colors.unsupported_attachment_background)
                ),
                strokeColor = a.getColor(
                    Styleable.UnsupportedAttachmentView_streamUi_deletedMessageStrokeColor,
                    context.getColorCompat(Colors.unsupported_attachment_stroke)
                ),
                strokeWidth = a.getDimensionPixelSize(
                    Styleable.UnsupportedAttachmentView_streamUi_deletedMessageStrokeWidth,
                    1.toPx()
                ),
                cornerRadius = a.getDimensionPixelSize(
                    Styleable.UnsupportedAttachmentView_streamUi_deletedMessageCornerRadius,
                    12.toPx()
                ),
                titleTextStyle = TextStyle.Builder(a)
                    .size(
                        Styleable.UnsupportedAttachmentView_streamUi_deletedMessageTitleTextSize,
                        context.getDimension(R.dimen.stream_ui_text_medium)
                    )
                    .color(
                        Styleable.UnsupportedAttachmentView_streamUi_deletedMessageTitleTextColor,
                        context.getColorCompat(Colors.stream_ui_text_color_secondary)
                    )
                    .font(
                        Styleable.UnsupportedAttachmentView_streamUi_deletedMessageTitleFontAssets,
                        Styleable.UnsupportedAttachmentView_streamUi_deletedMessageTitleFont
                    )
                    .style(
                        Styleable.UnsupportedAttachmentView_streamUi_deletedMessageTitleTextStyle,
                        Typeface.NORMAL
                    )
                    .build(),
            )
            // Recycling happens only after every attribute, including those read by
            // TextStyle.Builder, has been pulled out, because the typed array must not be read
            // afterwards.
            a.recycle()

            // The transformer has the last word: callers receive its output, not the style built
            // from XML.
            return StyleManager.unsupportedAttachmentTransformer().transform(style)
        }
    }
}

package com.obvivio.brew

import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * For callers that write AppText.text(...) / AppText.Text(...): the same as [text].
 */
object AppText {
    // The weight and style a text takes where its caller gives none: no weight of its own, material's text style.
    val localFontWeight = staticCompositionLocalOf<FontWeight?> { null }
    val localTextStyle = LocalTextStyle

    @Composable
    fun text(
        text: String,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        style: TextStyle = LocalTextStyle.current,
        fontWeight: FontWeight? = null,
        fontSize: TextUnit = TextUnit.Unspecified,
        fontStyle: FontStyle? = null,
        textAlign: TextAlign? = null,
        overflow: TextOverflow = TextOverflow.Clip,
        softWrap: Boolean = true,
        maxLines: Int = Int.MAX_VALUE,
        minLines: Int = 1,
        textStyle: TextStyle? = null,
        weight: FontWeight? = null,
        textColor: Color = Color.Unspecified,
    ) = com.obvivio.brew.text(
        text = text, modifier = modifier, color = color, style = style, fontWeight = fontWeight,
        fontSize = fontSize, fontStyle = fontStyle, textAlign = textAlign, overflow = overflow,
        softWrap = softWrap, maxLines = maxLines, minLines = minLines, textStyle = textStyle,
        weight = weight, textColor = textColor,
    )

    @Composable
    fun text(
        text: AnnotatedString,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        style: TextStyle = LocalTextStyle.current,
        fontWeight: FontWeight? = null,
        textAlign: TextAlign? = null,
        overflow: TextOverflow = TextOverflow.Clip,
        maxLines: Int = Int.MAX_VALUE,
    ) = com.obvivio.brew.text(
        text = text, modifier = modifier, color = color, style = style, fontWeight = fontWeight,
        textAlign = textAlign, overflow = overflow, maxLines = maxLines,
    )

    @Composable
    fun Text(
        text: String,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        style: TextStyle = LocalTextStyle.current,
        fontWeight: FontWeight? = null,
        fontSize: TextUnit = TextUnit.Unspecified,
        fontStyle: FontStyle? = null,
        textAlign: TextAlign? = null,
        overflow: TextOverflow = TextOverflow.Clip,
        softWrap: Boolean = true,
        maxLines: Int = Int.MAX_VALUE,
        minLines: Int = 1,
    ) = text(text, modifier, color, style, fontWeight, fontSize, fontStyle, textAlign, overflow, softWrap, maxLines, minLines)

    /** For callers that write AppText.Components.ButtonText(...): a button's label. */
    object Components {
        @Composable
        fun ButtonText(text: String, modifier: Modifier = Modifier) = AppText.Text(text = text, modifier = modifier)
    }
}

/**
 * For callers that write AppIcon.Icon(...) / AppIcon.icon(...): the same as [AppIcon].
 */
object AppIcon {
    @Composable
    fun Icon(
        painter: Painter,
        contentDescription: String?,
        modifier: Modifier = Modifier,
        tint: Color = LocalContentColor.current,
    ) = AppIcon(painter, contentDescription, modifier, tint)

    @Composable
    fun Icon(
        imageVector: ImageVector,
        contentDescription: String?,
        modifier: Modifier = Modifier,
        tint: Color = LocalContentColor.current,
    ) = AppIcon(imageVector, contentDescription, modifier, tint)

    @Composable
    fun icon(
        painter: Painter,
        contentDescription: String?,
        modifier: Modifier = Modifier,
        tint: Color = LocalContentColor.current,
    ) = AppIcon(painter, contentDescription, modifier, tint)

    @Composable
    fun draw(
        painter: Painter,
        contentDescription: String?,
        modifier: Modifier = Modifier,
        tint: Color = LocalContentColor.current,
    ) = AppIcon(painter, contentDescription, modifier, tint)

    @Composable
    fun draw(
        imageVector: ImageVector,
        contentDescription: String?,
        modifier: Modifier = Modifier,
        tint: Color = LocalContentColor.current,
    ) = AppIcon(imageVector, contentDescription, modifier, tint)
}

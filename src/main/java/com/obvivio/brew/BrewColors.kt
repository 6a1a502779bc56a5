package com.obvivio.brew

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * Observable color token set returned by `AppTheme.colors`.
 *
 * Tokens cover primary / background / surface, semantic state colors
 * (success / warning / error) and a text ramp (`textPrimary` / `textSecondary`).
 */
@Stable
public class BrewColors(
    primary: Color,
    primaryContainer: Color,
    surface: Color,
    success: Color,
    successContainer: Color,
    background: Color,
    textPrimary: Color,
    textSecondary: Color,
    warning: Color,
    warningContainer: Color,
    error: Color,
    errorContainer: Color,
    stroke: Color,
    isLight: Boolean
) {
    /**
     * Each token is held in snapshot state, so assigning a token recomposes only the composables
     * that read it.
     */
    public var primary: Color by mutableStateOf(primary)
    public var primaryContainer: Color by mutableStateOf(primaryContainer)
    public var surface: Color by mutableStateOf(surface)
    public var success: Color by mutableStateOf(success)
    public var successContainer: Color by mutableStateOf(successContainer)
    public var background: Color by mutableStateOf(background)
    public var textPrimary: Color by mutableStateOf(textPrimary)
    public var textSecondary: Color by mutableStateOf(textSecondary)
    public var warning: Color by mutableStateOf(warning)
    public var warningContainer: Color by mutableStateOf(warningContainer)
    public var error: Color by mutableStateOf(error)
    public var errorContainer: Color by mutableStateOf(errorContainer)
    public var stroke: Color by mutableStateOf(stroke)
    /**
     * isLight is observable too, so derived values that branch on it, such as
     * SnackbarDefaults.primaryActionColor, update when it changes.
     */
    public var isLight: Boolean by mutableStateOf(isLight)

    /**
     * The names callers use for the roles above; each reads the role it names, so it follows
     * that role's state.
     */
    public val onPrimary: Color get() = surface
    public val onSurface: Color get() = textPrimary
    public val onSurfaceVariant: Color get() = textSecondary
    public val onBackground: Color get() = textPrimary
    public val surfaceVariant: Color get() = background
    public val secondary: Color get() = primaryContainer
    public val accent: Color get() = primary
    public val accentColor: Color get() = primary
    public val primaryColor: Color get() = primary
    public val outline: Color get() = stroke
    public val border: Color get() = stroke
    public val divider: Color get() = stroke
    public val primaryText: Color get() = textPrimary
    public val primaryTextColor: Color get() = textPrimary
    public val secondaryText: Color get() = textSecondary
    public val titleText: Color get() = textPrimary
    public val titleColor: Color get() = textPrimary
    public val title: Color get() = textPrimary
    public val subtitleColor: Color get() = textSecondary
    /** A pager's page dots: the current page's (the brand colour) and the others' (the stroke). */
    public val indicatorSelected: Color get() = primary
    public val indicatorUnselected: Color get() = stroke
    public val bodyText: Color get() = textSecondary
    public val mutedText: Color get() = textSecondary
    /** A destructive action's label and icon (the cancel screen's confirm cancel). */
    public val destructive: Color get() = error
    public val textColor: Color get() = textPrimary
    public val text: Color get() = textPrimary
    public val content: Color get() = textPrimary
    public val contentPrimary: Color get() = textPrimary
    public val contentColor: Color get() = textPrimary
    public val iconTint: Color get() = textPrimary
    public val tint: Color get() = textPrimary
    public val secondaryIconTint: Color get() = textSecondary
    public val buttonContent: Color get() = surface
    public val buttonText: Color get() = surface
    /** A primary CTA's fill and its label (the booking screens' bottom button). */
    public val ctaBackground: Color get() = primary
    public val ctaText: Color get() = surface
    public val screenBackground: Color get() = background
    public val sheetBackground: Color get() = surface
    public val cardBackground: Color get() = surface
    public val backgroundAccent: Color get() = primaryContainer
    /** The diet screens' background (the AI food search): the light success tint. */
    public val diet: Color get() = successContainer
    public val white: Color get() = Color.White
    /** Text on a dark fill (the US coach tab's unread badge). */
    public val textInverse: Color get() = Color.White
    /** Text in the brand colour, e.g. a "view all" link. */
    public val textBrand: Color get() = primary
    /** Text and icons drawn on backgroundAccent. */
    public val onBackgroundAccent: Color get() = primary
    /** The text of highest emphasis, and the first level below it. */
    public val textHMax: Color get() = textPrimary
    public val textL1: Color get() = textSecondary
    /** Muted icons and labels. */
    public val contentMuted: Color get() = textSecondary

    /**
     * Builds a new instance with its own state holders, so later writes to the copy never reach
     * the original. Omitted arguments keep this instance's current values.
     */
    internal fun copy(
        primary: Color = this.primary,
        primaryContainer: Color = this.primaryContainer,
        surface: Color = this.surface,
        success: Color = this.success,
        successContainer: Color = this.successContainer,
        background: Color = this.background,
        textPrimary: Color = this.textPrimary,
        textSecondary: Color = this.textSecondary,
        warning: Color = this.warning,
        warningContainer: Color = this.warningContainer,
        error: Color = this.error,
        errorContainer: Color = this.errorContainer,
        stroke: Color = this.stroke,
        isLight: Boolean = this.isLight
    ): BrewColors =
        BrewColors(
            primary = primary,
            primaryContainer = primaryContainer,
            surface = surface,
            success = success,
            successContainer = successContainer,
            background = background,
            textPrimary = textPrimary,
            textSecondary = textSecondary,
            warning = warning,
            warningContainer = warningContainer,
            error = error,
            errorContainer = errorContainer,
            stroke = stroke,
            isLight = isLight
        )

    public companion object {
        /** The darkest neutral of the palette, for scrims over images. */
        public val neutralDark: Color = AppColors.palette106
        /** The default screen background, for screens drawn outside the theme. */
        public val background: Color = AppColors.background
    }

    /**
     * This reads every token's state, so calling it during composition subscribes the caller to
     * all fourteen values.
     */
    override fun toString(): String =
        "Colors(primary=$primary, primaryContainer=$primaryContainer, surface=$surface, " +
            "success=$success, successContainer=$successContainer, background=$background, " +
            "textPrimary=$textPrimary, textSecondary=$textSecondary, warning=$warning, " +
            "warningContainer=$warningContainer, error=$error, errorContainer=$errorContainer, " +
            "stroke=$stroke, isLight=$isLight)"
}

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

/*
 * Resolves and applies typefaces for TextViews from TextStyle objects. Fonts loaded from resource
 * ids or asset paths are cached in two maps, and a failed load is logged and returns null.
 * applyStyle prefers a typeface carried by the style itself, then the held style when enabled, and
 * finally the given default.
 */
package ui.font

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import io.getstream.chat.android.ui.font.TextStyle
import io.getstream.log.Priority
import logging.TaggedLogger
import logging.taggedLogger

internal class CachedTypefaceResolver(
    private val styleHolder: TextStyleHolder,
    private val context: Context

) : TypefaceResolver {

    /**
     * Each cache lives as long as this resolver and is not synchronized.
     */
    private val typefaceByResId: MutableMap<Int, Typeface> = mutableMapOf()
    private val typefaceByPath: MutableMap<String, Typeface> = mutableMapOf()
    private val logger: TaggedLogger by taggedLogger(TypefaceResolver::class.java.simpleName)

    /**
     * The return inside getOrPut exits the whole function, so a failed load is never cached and is
     * tried again on the next call.
     */
    private fun loadResourceTypeface(@FontRes fontRes: Int): Typeface? =
        typefaceByResId.getOrPut(fontRes) { loadFontResource(fontRes) ?: return null }

    private fun loadAssetTypeface(fontPath: String): Typeface? =
        typefaceByPath.getOrPut(fontPath) { loadAssetFont(fontPath) ?: return null }

    /**
     * Catches every Throwable so a broken font cannot crash styling; errors are logged only if the
     * validator allows ERROR priority.
     */
    private fun loadFontResource(@FontRes fontRes: Int): Typeface? = try {
        ResourcesCompat.getFont(context, fontRes)
    } catch (e: Throwable) {
        val priority = Priority.ERROR
        if (logger.validator.isLoggable(priority, logger.tag)) {
            logger.delegate.log(priority, logger.tag, "[safeLoadTypeface] failed: $e", e)
        }
        null
    }

    private fun loadAssetFont(fontPath: String): Typeface? = try {
        Typeface.createFromAsset(context.assets, fontPath)
    } catch (e: Throwable) {
        val priority = Priority.ERROR
        if (logger.validator.isLoggable(priority, logger.tag)) {
            logger.delegate.log(priority, logger.tag, "[safeLoadTypeface] failed: $e", e)
        }
        null
    }

    /**
     * When the style is enabled but none is held, the TextView is left unchanged; when no style is
     * enabled, a null default falls back to Typeface.DEFAULT.
     */
    private fun applyTypeface(textView: TextView, textStyle: Int, defaultTypeface: Typeface?) {
        if (styleHolder.isStyleEnabled()) {
            // Use custom font from TextStyle
            styleHolder.getStyle()?.let { customStyle ->
                val customTypeface = resolveTypeface(customStyle)
                textView.setTypeface(customTypeface, textStyle)
            }
        } else {
            textView.setTypeface(defaultTypeface ?: Typeface.DEFAULT, textStyle)
        }
    }

    override fun resolveTypeface(textStyle: TextStyle): Typeface? {
        return when {
            // e() is checked before d(), so when both are set the resource path wins and the asset
            // path is ignored.
            textStyle.e() != View.NO_ID -> loadResourceTypeface(textStyle.e())
            !textStyle.d().isNullOrEmpty() -> loadAssetTypeface(textStyle.d()!!)
            else -> null
        }
    }

    override fun applyStyle(textStyle: TextStyle, textView: TextView, defaultTypeface: Typeface) {
        // A typeface from c() bypasses both caches and the held style.
        val typeface = textStyle.c()
        if (typeface != null) {
            // Use the typeface carried by the style
            textView.setTypeface(typeface, textStyle.h())
        } else {
            // Fall back to the held style or the default typeface
            applyTypeface(
                textView = textView,
                textStyle = textStyle.h(),
                defaultTypeface = defaultTypeface
            )
        }
    }
}

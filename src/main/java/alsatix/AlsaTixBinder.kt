package alsatix

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import analytics.sendAnalytics as log
import app.chat.models.ExAlsaTixUIData
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.unified_coach_chat.presentation.view.ChannelActivity
import com.obvivio.basic.utils.UrlUtils
import android.utils.parseHtml
import com.obvivio.base.interfaces.DrawableLoadCallback as DrawableCallback






/**
 * Shared by every bound button; the nudge data travels in the view tag.
 */
private val alsaTixClickListener = View.OnClickListener {
    val exAlsaTixUIData = it.tag as? ExAlsaTixUIData
    // A missing or wrong-typed tag is reported and shown as a generic error, and nothing opens.
    if (exAlsaTixUIData == null) {
        CrashReporter.logException(Exception("ExAlsaTixUIData is null"))
        try {
            Toast.makeText(
                it.context,
                StringResourceIds.error_generic,
                Toast.LENGTH_SHORT,
            ).show()
            // Only logs a toast shown off the main thread; the toast has already been attempted.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            // Toast failures are reported rather than thrown out of the click handler.
            CrashReporter.reportException(e, true)
        }
        return@OnClickListener
    }

    var clickAction =
        exAlsaTixUIData.analyticsInfo?.findClickAction()
    if (clickAction != null) {
        clickAction.log()
    }

    // A null deeplink is passed through unchanged to openStackedActivities.
    UrlUtils.openStackedActivities(
        it.context,
        exAlsaTixUIData.primaryCta?.ctaAction,
        "oneconnect",
    )
}

private fun loadCoachImage(
    context: Context,
    image: ImageView,
    url: String,
) {
    // Made visible before loading, so unused coach slots stay in whatever state the layout set.
    image.visibility = View.VISIBLE
    ImageLoader2.loadImage(
        context,
        url,
        image,
        R.drawable.imagePlaceholder,
    )
}

fun ChannelActivity.bindAlsaTix(exAlsaTixUIData: ExAlsaTixUIData) {
    binding.footerPanel.root.visibility = View.VISIBLE
    val color =
        ContextCompat.getColor(
            this@bindAlsaTix,
            R.color.nudgeDefault,
        )
    val bgColor =
        ViewUtils2.getParsedColor(
            exAlsaTixUIData.bgColor,
            color,
        )
    binding.footerPanel.root.setBackgroundColor(bgColor)

    // Only the first three URLs are shown, one per coach slot; extra URLs are ignored.
    exAlsaTixUIData.imgUrls?.forEachIndexed { index, s ->
        if (index == 0) {
            loadCoachImage(
                this@bindAlsaTix,
                binding.footerPanel.rivCoach1,
                s,
            )
        } else if (index == 1) {
            loadCoachImage(
                this@bindAlsaTix,
                binding.footerPanel.rivCoach2,
                s,
            )
        } else if (index == 2) {
            loadCoachImage(
                this@bindAlsaTix,
                binding.footerPanel.rivCoach3,
                s,
            )
        }
    }

    // HTML header wins unless null or blank; otherwise the plain header, or empty, is still parsed
    // as HTML.
    binding.footerPanel.tvHeader.text =
        (
            exAlsaTixUIData.headerHtmlText.takeIf { !it.isNullOrBlank() }
                ?: exAlsaTixUIData.headerText.orEmpty()
        ).parseHtml()

    val primaryCta = exAlsaTixUIData.primaryCta;
    binding.footerPanel.button.text = primaryCta?.ctaText.orEmpty()
    val color1 =
        ContextCompat.getColor(
            this@bindAlsaTix,
            R.color.ctaDefault,
        )
    val color2 =
        ContextCompat.getColor(
            this@bindAlsaTix,
            R.color.nudgeDefault,
        )
    // Server colours fall back to the defaults when missing or unparseable.
    val color3 =
        ViewUtils2.getParsedColor(
                primaryCta?.ctaBgColor,
            color1,
        )
    val color4 =
        ViewUtils2.getParsedColor(
                primaryCta?.ctaTextColor,
            color2,
        )
    // Tinting the background keeps the button's shape drawable instead of replacing it.
    binding.footerPanel.button.background
        .setTint(color3)
    binding.footerPanel.button.setTextColor(color4)

    // Read back by alsaTixClickListener; without it the click only shows an error.
    binding.footerPanel.button.tag = exAlsaTixUIData
    binding.footerPanel.button.setOnClickListener(
        alsaTixClickListener,
    )

    // Icon arrives later; on error the button keeps whatever icon it already had.
    ImageLoader2.getDrawableAsync(
        this@bindAlsaTix,
        primaryCta?.ctaIconUrl,
        object : DrawableCallback {
            override fun onDrawableLoaded(
                imageUri: String?,
                loadedImage: android.graphics.drawable.Drawable?,
            ) {
                loadedImage?.let {
                    binding.footerPanel.button.icon = it
                }
            }

            override fun onDrawableLoadFailed(
                imageUri: String?,
                errorDrawable: android.graphics.drawable.Drawable?,
            ) {
                // No-op
            }
        },
    )

    // The view event is logged on every bind, so rebinding logs it again.
    var viewAction =
        exAlsaTixUIData.analyticsInfo?.findViewAction()
    if (viewAction != null) {
        viewAction.log()
    }
}

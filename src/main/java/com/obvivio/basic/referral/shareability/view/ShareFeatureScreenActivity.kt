/*
 * Shows a card for a shareable feature and shares it as an image together with a generated link. A
 * caller builds the intent with start. extractArguments reads the same two extras into
 * eventShareType and shareFeature, onCreate rejects missing data, and bindFeature fills the card
 * from the ShareFeature and its extras, then calls captureView at once. captureView snapshots
 * topPanel on an io thread, and shareObserver passes the bitmap, or null on failure, to
 * prepareShare, which asks BranchHolder for a link. Once that callback fires on a screen that is
 * still running, onLinkReady and shareContent send the text and image out. The progress dialog
 * that captureView opens is dismissed only in onLinkReady, and disposables ties the pending
 * capture to the screen's lifetime.
 */
package com.obvivio.basic.referral.shareability.view

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.TypefaceSpan
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.binding3.CoordinatorMainBinding3
import app.branch2.BranchCallback
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.rx.OptionalValue
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ShareUtils2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R
import com.obvivio.basic.constants.UtilityConstants
import com.obvivio.basic.referral.shareability.data.BurntCal
import com.obvivio.basic.referral.shareability.data.FoodCal
import com.obvivio.basic.referral.shareability.data.ShareFeature
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ShareUtils
import com.obvivio.basic.utils.UIUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import app.share.BranchHolder

class ShareFeatureScreenActivity : ViewBindingFragment<CoordinatorMainBinding3>(), View.OnClickListener {
    /**
     * extractArguments fills both fields and onCreate checks them; every later use relies on them
     * being non-null and, for the type, non-blank.
     */
    private var eventShareType: String? = null
    private var shareFeature: ShareFeature? = null
    private var shareLink: String? = null
    /**
     * Holds the bitmap-capture subscription from captureView so that onDestroy can cancel it.
     */
    private val disposables = CompositeDisposable()

    companion object {
        @JvmStatic
        fun start(context: Context, eventShareType: String, shareFeature: ShareFeature) {
            // These extra keys must match the ones extractArguments reads; shareFeature travels as
            // a Parcelable.
            val starter = Intent(context, ShareFeatureScreenActivity::class.java)
            starter.putExtra("event_share_type", eventShareType)
            starter.putExtra("event_share_data", shareFeature)
            context.startActivity(starter)
        }
    }

    override fun onClick(v: View?) {
        // Only the action button starts a capture; each tap starts another capture and another
        // progress dialog.
        if (v?.id == R.id.action_button) {
            captureView()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Either missing value ends the screen before any view is bound, which is what makes the
        // !! in the bindFeature call below hold.
        if (shareFeature == null || eventShareType.isNullOrBlank()) {
            // A failure while showing the toast is reported to CrashReporter and does not stop
            // finish from running.
            try {
                Toast.makeText(this, StringResourceIds.invalid_share_data, Toast.LENGTH_SHORT).show()
                // This only logs when running off the main looper; the toast has already been
                // requested either way.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e, true)
            }
            finish()
            return
        }
        // Records that the screen was opened; shareContent later records actual_share under the
        // same event name.
        trackShareEvent("feature_share")
        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.title = ""
        }
        binding.actionButton.setOnClickListener(this)
        // bindFeature ends by calling captureView, so opening the screen starts the capture and
        // share flow without a tap.
        bindFeature(eventShareType!!, shareFeature!!)
    }

    override fun inflateBinding(): CoordinatorMainBinding3 {
        return CoordinatorMainBinding3.inflate(layoutInflater)
    }

    override fun onDestroy() {
        // Clearing before super disposes a capture still in flight, so shareObserver never runs
        // prepareShare on a destroyed screen.
        disposables.clear()
        super.onDestroy()
    }

    override fun extractArguments(arguments: Bundle) {
        eventShareType = arguments.getString("event_share_type")
        // Android 13 and later use the typed getParcelable; older versions fall back to the
        // deprecated untyped form.
        shareFeature = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("event_share_data", ShareFeature::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable("event_share_data")
        }
    }

    override val applyTopInset = true
    override val applyBottomInset = true
    override val optInForEdgeToEdge = true

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home finishes the screen but still passes the item to super and returns its answer.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun prepareShare(bitmap: Bitmap?) {
        // Reverses the swap made in captureView, so the on-screen card shows the description again
        // while the captured image keeps the action label.
        binding.text2.visibility = View.VISIBLE
        binding.text8.visibility = View.INVISIBLE
        createShortLinkAndShare(bitmap)
    }

    private fun trackShareEvent(param: String) {
        // Without a feature, an empty string is sent as the extra value.
        CleverTapUtils2.sendEventWithExtra("social_share_v2", param, shareFeature?.shareText ?: "")
    }

    private fun captureView() {
        // This dialog stays up until onLinkReady dismisses it after the link callback.
        startProgressDialog("", getString(R.string.share_progress_message), false)
        // The description is hidden and the action label shown only for the snapshot; prepareShare
        // restores them once the bitmap is ready.
        binding.text2.visibility = View.INVISIBLE
        binding.text8.visibility = View.VISIBLE
        // OptionalValue lets a null bitmap from getBitmap pass through Single, which does not
        // accept null values; the result is delivered on the main thread.
        Single.fromCallable { OptionalValue(ShareUtils.getBitmap(binding.topPanel)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(shareObserver)
    }

    private val shareObserver = object : SingleObserverAdapter<OptionalValue<Bitmap>>() {
        override fun onSuccess(t: OptionalValue<Bitmap>) {
            super.onSuccess(t)
            // An empty value and a failed capture both reach prepareShare as null, which later
            // makes shareContent share the view itself.
            prepareShare(if (t.isEmpty()) null else t.get())
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            prepareShare(null)
        }

        override fun onSubscribe(disposable: Disposable) {
            super.onSubscribe(disposable)
            // Registering the subscription here is what lets onDestroy cancel it.
            disposables.add(disposable)
        }
    }

    private fun shareContent(link: String, bitmap: Bitmap?) {
        // shareCount is used as a string resource id. For food_item the format takes the FoodCal
        // label and the link, so label Oatmeal gives getString(id, Oatmeal, link); other types
        // pass only the link. A null shareCount leaves text null, and the bare link is shared.
        val text = shareFeature?.shareCount?.let {
            if (eventShareType == "food_item") {
                // extras is read with plain let, so a null or non-FoodCal value gives an empty
                // label.
                getString(it, shareFeature?.extras.let { info -> if (info is FoodCal) info.label else "" }, link)
            } else getString(it, link)
        }
        trackShareEvent("actual_share")
        // With a bitmap the captured image is shared; otherwise ShareUtils2 shares topPanel
        // directly.
        if (bitmap != null) {
            ShareUtils.shareBitmapWithText(this, bitmap, text ?: link, shareFeature?.shareText.orEmpty(), "social_share_v2", null, null, false)
        } else {
            ShareUtils2.shareViewWithText(this, binding.topPanel, text ?: link, shareFeature?.shareText.orEmpty(), "social_share_v2", null, null)
        }
    }

    fun onLinkReady(bitmap: Bitmap?, url: String) {
        // Closes the dialog opened by captureView; both branches then share with the given url.
        dismissProgressDialog()
        if (bitmap != null) {
            shareContent(url, bitmap)
        } else {
            shareContent(url, null)
        }
    }

    private fun createShortLinkAndShare(bitmap: Bitmap?) {
        // shareText is used for both text arguments, or an empty string when no feature is set.
        BranchHolder.instance.shareInAppDashboard(this, shareFeature?.shareText ?: "", shareFeature?.shareText ?: "",
            object : BranchCallback() {
                override fun onSuccess(url: String) {
                    // The callback can arrive after the screen has finished; returning here skips
                    // both dismissing the dialog and sharing.
                    if (ObvivioUtils.isFinished(this@ShareFeatureScreenActivity)) {
                        return
                    }
                    onLinkReady(bitmap, url)
                }

                override fun onError(error: String) {
                    if (ObvivioUtils.isFinished(this@ShareFeatureScreenActivity)) {
                        return
                    }
                    // Fall back to the default app link when link generation fails
                    onLinkReady(bitmap, "https://app-links.example/share")
                }
            })
    }

    private fun bindFeature(eventShareType: String, shareFeature: ShareFeature) {
        // no_space is passed on as the size argument of getMacroDrawable.
        val padding = resources.getDimensionPixelSize(R.dimen.no_space)
        binding.run {
            text10.text = shareFeature.title
            text9.text = shareFeature.subtitle
            // position is used as a color resource id here, and rank is used below as a drawable
            // resource id.
            topDivider.setBackgroundColor(
                ContextCompat.getColor(
                    this@ShareFeatureScreenActivity, shareFeature.position
                )
            )
            text2.text = shareFeature.description
            text8.text = shareFeature.actionLabel
            val info = shareFeature.extras
            // There are three banner modes. food_item loads the link image rounded, or shows a
            // placeholder on a food background when link is blank. Any other type with a non-blank
            // shareLink hides the banner. All remaining cases show the rank drawable.
            if (!shareLink.isNullOrBlank() || (eventShareType == "food_item")) {
                if (eventShareType == "food_item") {
                    if (shareFeature.link.isNullOrBlank()) {
                        banner.setImageResource(R.drawable.ic_food_placeholder)
                        ViewUtils2.setViewBackground(banner, ContextCompat.getDrawable(this@ShareFeatureScreenActivity, R.drawable.bg_food_image))
                    } else {
                        ImageLoader2.loadRoundedImage(this@ShareFeatureScreenActivity, shareFeature.link, banner, R.drawable.ic_food_placeholder)
                    }
                } else {
                    banner.visibility = View.GONE
                }
            } else {
                banner.setImageResource(shareFeature.rank)
            }

            // Each branch shows at most one of the two columns; extras of any other type, or null,
            // hide both.
            when (info) {
                is FoodCal -> {
                    rightColumn.visibility = View.GONE
                    leftColumn.visibility = View.VISIBLE

                    // Each macro row shows its value with a label and a tinted icon, or is hidden
                    // when its triple is null; no row is set back to visible here.
                    info.secondaryTriple?.let { secondary ->
                        text7.text = getString(R.string.share_value_format, secondary.value, getString(R.string.protein))
                        text7.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            null,
                            getMacroDrawable(UtilityConstants.MacroNutrient.PROTEIN, secondary.color, padding),
                            null,
                            null
                        )
                    } ?: run { text7.visibility = View.GONE }

                    info.primaryTriple?.let { primary ->
                        text1.text = getString(R.string.share_value_format, primary.value, getString(R.string.carbs))
                        val drawable = getMacroDrawable(UtilityConstants.MacroNutrient.CARBS, primary.color, padding)
                        text1.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null)
                    } ?: run { text1.visibility = View.GONE }

                    info.tertiaryTriple?.let { tertiary ->
                        text3.text = getString(R.string.share_value_format, tertiary.value, getString(R.string.fats))
                        text3.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            null,
                            getMacroDrawable(UtilityConstants.MacroNutrient.FATS, tertiary.color, padding),
                            null,
                            null
                        )
                    } ?: run { text3.visibility = View.GONE }

                    info.quaternaryTriple?.let { quaternary ->
                        text4.text = getString(R.string.share_value_format, quaternary.value, getString(R.string.fiber))
                        text4.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            null,
                            getMacroDrawable(UtilityConstants.MacroNutrient.FIBER, quaternary.color, padding),
                            null,
                            null
                        )
                    } ?: run { text4.visibility = View.GONE }
                }
                is BurntCal -> {
                    rightColumn.visibility = View.VISIBLE
                    leftColumn.visibility = View.GONE
                    // Null pairs or null parts become empty strings, so the row is still shown.
                    val firstPair = info.firstPair
                    val secondPair = info.secondPair
                    text5.text = buildMacroText(firstPair?.first.orEmpty(), firstPair?.second.orEmpty())
                    text6.text = buildMacroText(secondPair?.first.orEmpty(), secondPair?.second.orEmpty())
                }
                else -> {
                    rightColumn.visibility = View.GONE
                    leftColumn.visibility = View.GONE
                }
            }
        }
        // Capture runs after all text and images are set, so the snapshot includes them.
        captureView()
    }

    private fun buildMacroText(firstText: String, secondText: String): CharSequence {
        // The size and typeface spans cover the first firstText.length characters, which matches
        // firstText only if share_value_format starts with its first argument; firstText 350 gives
        // a span from 0 to 3.
        val text = SpannableString(getString(R.string.share_value_format, firstText, secondText))
        text.setSpan(AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.share_value_text_size)), 0, firstText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(TypefaceSpan("sans-serif-medium"), 0, firstText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }

    private fun getMacroDrawable(
        nutrient: UtilityConstants.MacroNutrient,
        color: Int,
        drawableSize: Int
    ): Drawable? {
        // Each icon is mutated before its alpha is set to 180 of 255, so the change stays on this
        // instance and not on other users of the same resource.
        val drawable = when (nutrient) {
            UtilityConstants.MacroNutrient.CARBS ->
                ContextCompat.getDrawable(this, R.drawable.ic_carbs)?.apply {
                    mutate()
                    setBounds(drawableSize, drawableSize, drawableSize, drawableSize)
                    alpha = 180
                }

            UtilityConstants.MacroNutrient.PROTEIN ->
                ContextCompat.getDrawable(this, R.drawable.ic_protein)?.apply {
                    mutate()
                    setBounds(0, 0, drawableSize, drawableSize)
                    alpha = 180
                }

            UtilityConstants.MacroNutrient.FATS ->
                ContextCompat.getDrawable(this, R.drawable.ic_fats)?.apply {
                    mutate()
                    setBounds(drawableSize, drawableSize, drawableSize, drawableSize)
                    alpha = 180
                }

            UtilityConstants.MacroNutrient.FIBER ->
                ContextCompat.getDrawable(this, R.drawable.ic_fiber)?.apply {
                    mutate()
                    setBounds(0, 0, drawableSize, drawableSize)
                    alpha = 180
                }
        }
        // The tint comes from color; a null drawable from getDrawable is passed to UIUtils
        // unchanged.
        return UIUtils.getDrawableWithColorFilterForColor(drawable, color)
    }
}

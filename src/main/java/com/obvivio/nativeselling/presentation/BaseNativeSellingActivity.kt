package com.obvivio.nativeselling.presentation

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.config3.ConfigApi
import app.config3.WebviewConfigItem
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obvivio.base.BaseActivity
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.ColorHelper
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.nativeselling.data.BottomsheetUiModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Base of the native selling screens: a page that the server configures under a key
 * (app_config/webview_config/, the key from the "key" extra), drawn as a plain scrolling column of
 * its items in their order: an image or banner, the text and sub text, a video entry that opens
 * the video, and items with an action that open it. An item marked sticky_bottom stands below the
 * column; an item with payment methods opens a bottom sheet that lists them. The
 * activity_bg_color item colours the page.
 *
 * Subclasses say whether a key is required, what is logged when the page opens, whether back
 * leaves the screen, what a video play logs, and the event name used for items that name none.
 */
abstract class BaseNativeSellingActivity : BaseActivity() {

    /** The config key this page was opened with; null when the launcher gave none. */
    protected var sellingKey: String? = null
        private set

    /** Where the screen was opened from; "deeplink" when the launcher gave no source. */
    protected var source: String = DEFAULT_SOURCE
        private set

    private lateinit var pageRoot: LinearLayout
    private lateinit var itemsColumn: LinearLayout
    private lateinit var stickyBottom: FrameLayout
    private lateinit var progress: ProgressBar

    /** True when the page can't open without a key: a missing key closes the screen at once. */
    open fun requiresKey(): Boolean = false

    /** Called once as the page opens, with its key and source, before the config is fetched. */
    abstract fun loadSellingData(key: String?, source: String)

    /** True when back leaves the screen; false keeps it open. */
    open fun canNavigateBack(): Boolean = true

    /** Called each time the payment methods sheet is shown. */
    open fun onBottomSheetShown() {}

    /** Called when the user opens a video item, just before the video is opened. */
    open fun playVideo(videoUrl: String) {}

    /** The analytics event of items whose config names no event. */
    open val defaultEventName: String
        get() = DEFAULT_EVENT_NAME

    /** True hides the status and navigation bars while the screen is shown. */
    open val isFullScreen: Boolean
        get() = false

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        sellingKey = arguments.getString(EXTRA_KEY)
        source = arguments.getString(EXTRA_SOURCE) ?: DEFAULT_SOURCE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(buildPage())
        if (isFullScreen) {
            WindowInsetsControllerCompat(window, window.decorView).apply {
                hide(WindowInsetsCompat.Type.systemBars())
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
        onBackPressedDispatcher.addCallback(this) {
            if (canNavigateBack()) finish()
        }

        val key = sellingKey
        if (key.isNullOrEmpty() && requiresKey()) {
            CrashReporter.logException(IllegalArgumentException("Native selling opened without a key, source: $source"))
            finish()
            return
        }
        loadSellingData(key, source)
        if (!key.isNullOrEmpty()) fetchPage(key)
        else progress.visibility = View.GONE
    }

    private fun buildPage(): View {
        pageRoot = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        progress = ProgressBar(this)
        pageRoot.addView(
            progress,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { gravity = Gravity.CENTER_HORIZONTAL; topMargin = dp(24) }
        )
        itemsColumn = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val scroll = ScrollView(this).apply { addView(itemsColumn) }
        pageRoot.addView(scroll, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        stickyBottom = FrameLayout(this)
        pageRoot.addView(
            stickyBottom,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        return pageRoot
    }

    private fun fetchPage(key: String) {
        addToDisposer(
            ConfigApi.fetchConfigMap(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    progress.visibility = View.GONE
                    val items = response.body()?.get(key)
                    if (!response.isSuccessful || items.isNullOrEmpty()) {
                        CrashReporter.logException(IllegalStateException("Native selling config empty for key $key"))
                        closeWithError()
                    } else {
                        showItems(items)
                    }
                }, { error ->
                    progress.visibility = View.GONE
                    CrashReporter.logException(error)
                    closeWithError()
                })
        )
    }

    private fun closeWithError() {
        Toast.makeText(this, StringResourceIds.genericError, Toast.LENGTH_SHORT).show()
        finish()
    }

    private fun showItems(items: List<WebviewConfigItem>) {
        itemsColumn.removeAllViews()
        stickyBottom.removeAllViews()
        // Items without an order keep their place after the ordered ones.
        items.sortedBy { it.order ?: Int.MAX_VALUE }.forEach { item ->
            if (item.type == TYPE_BG_COLOR) {
                pageRoot.setBackgroundColor(ColorHelper.getParsedColor(item.bgColor, Color.WHITE))
                return@forEach
            }
            val view = buildItem(item)
            if (item.stickyBottom == true) stickyBottom.addView(view) else itemsColumn.addView(view)
        }
    }

    private fun buildItem(item: WebviewConfigItem): View {
        val row = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(
                dp(item.paddingLeft ?: 16), dp(item.paddingTop ?: 8),
                dp(item.paddingRight ?: 16), dp(item.paddingBottom ?: 8)
            )
            item.bgColor?.let { setBackgroundColor(ColorHelper.getParsedColor(it, Color.TRANSPARENT)) }
        }
        val imageUrl = item.bannerImgUrl ?: item.imgUrl ?: item.previewImageUrl
        if (!imageUrl.isNullOrEmpty()) {
            val image = ImageView(this).apply { adjustViewBounds = true }
            row.addView(
                image,
                LinearLayout.LayoutParams(
                    item.imgWidth?.let { dp(it) } ?: ViewGroup.LayoutParams.MATCH_PARENT,
                    item.imgHeight?.let { dp(it) } ?: ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            BaseImageLoader.loadImage(this, imageUrl, image)
        }
        item.text?.takeIf { it.isNotEmpty() }?.let { row.addView(textView(it, item.textColor, 16f)) }
        item.subText?.takeIf { it.isNotEmpty() }?.let { row.addView(textView(it, item.textColor, 14f)) }
        item.extraText?.takeIf { it.isNotEmpty() }?.let { row.addView(textView(it, item.textColor, 12f)) }

        val videoUrl = item.videoUrl
        when {
            !videoUrl.isNullOrEmpty() -> row.setOnClickListener { openVideo(item, videoUrl) }
            !item.paymentMethods.isNullOrEmpty() || !item.action.isNullOrEmpty() ->
                row.setOnClickListener { onItemClick(item) }
        }
        return row
    }

    private fun textView(text: String, color: String?, sizeSp: Float): TextView =
        TextView(this).apply {
            this.text = HtmlUtils.fromHtml(text)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
            color?.let { setTextColor(ColorHelper.getParsedColor(it, currentTextColor)) }
        }

    private fun openVideo(item: WebviewConfigItem, videoUrl: String) {
        sendItemEvent(item.event, item.eventParam, item.eventValue)
        playVideo(videoUrl)
        try {
            startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(videoUrl), "video/*"))
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    private fun onItemClick(item: WebviewConfigItem) {
        sendItemEvent(item.event, item.eventParam, item.eventValue)
        val methods = item.paymentMethods
        if (!methods.isNullOrEmpty()) {
            showPaymentMethods(methods.values.toList())
            return
        }
        item.action?.let { BaseApplication.getInstance().openDeepLink(this, it, source) }
    }

    private fun showPaymentMethods(methods: List<BottomsheetUiModel>) {
        val sheet = BottomSheetDialog(this)
        val column = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(16), dp(16), dp(16), dp(16))
        }
        methods.forEach { method ->
            val row = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(0, dp(8), 0, dp(8))
            }
            val title = listOfNotNull(method.text, method.price?.let { "${method.currency.orEmpty()}$it" })
                .joinToString("  ")
            row.addView(textView(title, null, 16f))
            method.subText?.takeIf { it.isNotEmpty() }?.let { row.addView(textView(it, null, 14f)) }
            method.upiHelpText?.takeIf { it.isNotEmpty() }?.let { row.addView(textView(it, null, 12f)) }
            row.setOnClickListener {
                sheet.dismiss()
                method.paymentLink?.let { link -> BaseApplication.getInstance().openUrl(this, link, source) }
            }
            column.addView(row)
        }
        sheet.setContentView(column)
        sheet.show()
        onBottomSheetShown()
    }

    /** Items without their own event are logged under [defaultEventName]; nothing is sent without a parameter. */
    private fun sendItemEvent(event: String?, param: String?, value: String?) {
        if (param.isNullOrEmpty()) return
        CleverTapUtils2.sendEventWithExtra(event ?: defaultEventName, param, value)
    }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    companion object {
        const val EXTRA_KEY = "key"
        const val EXTRA_SOURCE = "source"
        private const val DEFAULT_SOURCE = "deeplink"
        private const val DEFAULT_EVENT_NAME = "native_selling"
        private const val TYPE_BG_COLOR = "activity_bg_color"
    }
}

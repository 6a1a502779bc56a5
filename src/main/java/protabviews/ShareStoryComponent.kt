package protabviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.dashboard.model2.ShareSuccessStory
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.utils.ToastUtils

/**
 * The pro tab's "share your success story" card: a title above a card with the story's icon,
 * header and description, and a CTA that opens the story's url as a deep link.
 */
class ShareStoryComponent : LinearLayout {

    private var titleView: TextView? = null
    private var iconView: ImageView? = null
    private var headerView: TextView? = null
    private var descriptionView: TextView? = null
    private var ctaView: TextView? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        orientation = VERTICAL
        val view = LayoutInflater.from(context).inflate(R.layout.share_story_component, this)
        titleView = view.findViewById(R.id.share_story_title)
        iconView = view.findViewById(R.id.share_story_icon)
        headerView = view.findViewById(R.id.share_story_header)
        descriptionView = view.findViewById(R.id.share_story_description)
        ctaView = view.findViewById(R.id.share_story_cta)
    }

    fun setData(story: ShareSuccessStory?) {
        // Null data leaves the card as it is.
        val data = story?.data ?: return
        titleView?.text = story.uiInfo?.title ?: ""
        headerView?.text = data.header ?: ""
        descriptionView?.text = data.description ?: ""
        iconView?.let { ImageLoader2.loadImage(context, data.iconUrl, it, R.drawable.resIconPlaceholder) }
        ctaView?.text = data.cta?.text ?: ""
        ctaView?.setOnClickListener {
            // The click event is sent before the deep link opens, as on the other pro tab cards.
            data.analyticsInfo?.findClickAction()?.apply {
                CleverTapUtils2.sendEventWithMap(eventName, eventMap)
            }
            data.cta?.url?.let { url ->
                BaseApplication.getInstance().handleDeepLink(context, url, null)
            } ?: run {
                ToastUtils.showMessage(R.string.genericErrorMessage)
                CrashReporter.logException(Exception("cta is null in share story"))
            }
        }
    }
}

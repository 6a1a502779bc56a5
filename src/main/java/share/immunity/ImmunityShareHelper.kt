/*
 * Shares immunity or fitfest content from a DashboardActivity as an image with text, falling back
 * to text alone. shareImmunity first settles on a link: a fixed fallback when offline, the
 * caller's link when it is non-blank, or a link generated asynchronously through BranchHolder
 * behind a progress dialog. shareWithLink then loads either the given image URL or a bundled
 * drawable. Its callback calls shareContent with the bitmap on success or with null on failure.
 * shareContent builds the final text and picks the share call.
 */
package share.immunity

import app.adapters.StepTextResources
import app.branch2.BranchCallback
import app.share.BranchHolder
import com.obvivio.base.interfaces.BitmapLoadCallback as ImageLoadCallback
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ShareUtils2
import com.obvivio.basic.R
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.utils.ShareUtils

object ImmunityShareHelper {

    /**
     * Lets Java callers call this as a static method, without going through INSTANCE.
     */
    @JvmStatic
    fun shareImmunity(
        activity: DashboardActivity,
        isFitfest: Boolean,
        fallbackImageUrl: String?,
        shareText: String?,
        shareLink: String?
    ) {
        // With no network, link generation is skipped and the fixed fallback link is used.
        if (!BaseUtils.isNetworkAvailable()) {
            shareWithLink(activity, fallbackImageUrl, shareText, "https://applink.example/share", isFitfest)
            return
        }

        if (!shareLink.isNullOrBlank()) {
            shareWithLink(activity, fallbackImageUrl, shareText, shareLink, isFitfest)
        } else {
            // Shown before the asynchronous request; each callback path dismisses it before
            // sharing.
            activity.startProgressDialog("", activity.getString(R.string.shareLinkProgress), false)
            BranchHolder.instance.shareInAppTab(
                activity,
                StepTextResources.getTabNameToOpen(
                    activity,
                    3
                ),
                "immunity_tab",
                "immunity_tab",
                object : app.branch2.BranchCallback() {
                    override fun onSuccess(url: String) {
                        IxtevoLogger.debug("debug-immunity", "shareImmunity onBranchUrlGenerate: " + url)
                        // Any exception from dismissing the dialog or sharing is sent to
                        // CrashReporter instead of escaping the callback.
                        try {
                            activity.dismissProgressDialog()
                            shareWithLink(activity, fallbackImageUrl, shareText, url, isFitfest)
                        } catch (e: Exception) {
                            CrashReporter.logException(e)
                        }
                    }

                    override fun onError(error: String) {
                        IxtevoLogger.debug("debug-immunity", "shareImmunity onBranchUrlGenerate error: " + error)
                        try {
                            activity.dismissProgressDialog()
                            // A generation error still shares, using the same fixed link as the
                            // offline path.
                            shareWithLink(activity, fallbackImageUrl, shareText, "https://applink.example/share", isFitfest)
                        } catch (e: Exception) {
                            CrashReporter.logException(e)
                        }
                    }
                }
            )
        }
    }

    private fun shareWithLink(
        activity: DashboardActivity,
        shareImage: String?,
        shareText: String?,
        link: String?,
        isFitfest: Boolean
    ) {
        IxtevoLogger.debug("debug-immunity", "shareImmunity shareWithLink : $link")

        // Captures activity, shareText, link and isFitfest. Both outcomes reach shareContent, so a
        // failed load still shares text.
        class ImageLoadCallback2 : ImageLoadCallback {
            override fun onBitmapLoaded(imageUri: String?, loadedImage: android.graphics.Bitmap) {
                shareContent(activity, loadedImage, shareText, link, isFitfest)
            }

            override fun onBitmapLoadFailed(imageUri: String?, errorDrawable: android.graphics.drawable.Drawable?) {
                shareContent(activity, null, shareText, link, isFitfest)
            }
        }
        val callback = ImageLoadCallback2()

        // A null or blank URL selects a bundled drawable picked by isFitfest.
        if (!shareImage.isNullOrBlank()) {
            ImageLoader2.getBitmapAsync(activity, shareImage, callback)
        } else {
            val fallbackRes = if (isFitfest) R.drawable.fitfestShareImage else R.drawable.immunityShareImage
            ImageLoader2.getBitmapAsync(activity, fallbackRes, callback)
        }
    }

    private fun shareContent(
        activity: DashboardActivity,
        bitmap: android.graphics.Bitmap?,
        shareText: String?,
        link: String?,
        isFitfest: Boolean
    ) {
        IxtevoLogger.debug("debug-immunity", "shareImmunity checkAndShare : $link")

        // A caller text gets the link appended after a space, for example "Stay strong" and "L"
        // give "Stay strong L". Otherwise the link is the argument of a string resource picked by
        // isFitfest.
        val finalShareText = if (!shareText.isNullOrBlank()) {
            "$shareText $link"
        } else if (isFitfest) {
            activity.getString(R.string.fitfestShareText, link)
        } else {
            activity.getString(R.string.immunityShareText, link)
        }

        val propertyValue = if (isFitfest) "fit_fest_tab" else "immunity_tab"

        // A loaded bitmap goes out with the text; otherwise only the text is shared, with the same
        // propertyValue pair.
        if (bitmap != null) {
            ShareUtils.shareBitmapWithText(
                activity,
                bitmap,
                finalShareText,
                propertyValue,
                propertyValue,
                null,
                null,
                false
            )
        } else {
            ShareUtils2.shareText(
                activity,
                finalShareText,
                propertyValue,
                propertyValue,
                null,
                null
            )
        }
    }
}

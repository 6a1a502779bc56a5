package challengeui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import app.binding3.ImageTwoTextsViewBinding
import challenge.api.ChallengeInfo
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter

/**
 * The banner of a group's running challenge, shown above the group chat's messages. Tapping it
 * shows the challenge's details; its instructions open from there when the challenge has a link.
 */
object GroupBannerDialog {

    @JvmStatic
    fun showBanner(
        activity: Activity,
        fragmentManager: FragmentManager,
        inflater: LayoutInflater,
        container: FrameLayout,
        challenge: ChallengeInfo?,
        groupId: String?,
        groupName: String?
    ) {
        container.removeAllViews()
        // A challenge without a title has nothing to show, so the banner stays empty.
        if (challenge == null || challenge.title.isNullOrEmpty() || fragmentManager.isStateSaved) {
            return
        }
        val binding = ImageTwoTextsViewBinding.inflate(inflater, container, false)
        binding.firstText.text = challenge.title
        binding.secondText.text = challenge.subtitle.orEmpty()
        BaseImageLoader.loadImage(activity, challenge.image, binding.imageView)
        binding.root.setOnClickListener {
            CleverTapUtils2.sendEventWithExtra("group_chat", "challenge_banner_click", groupId.orEmpty())
            showDetails(activity, challenge, groupName)
        }
        container.addView(binding.root)
    }

    private fun showDetails(activity: Activity, challenge: ChallengeInfo, groupName: String?) {
        if (activity.isFinishing) {
            return
        }
        val builder = AlertDialog.Builder(activity)
            .setTitle(challenge.title)
            .setMessage(listOfNotNull(groupName, challenge.subtitle).joinToString("\n"))
            .setNegativeButton(android.R.string.cancel, null)
        val link = challenge.instructionLink
        if (!link.isNullOrEmpty()) {
            builder.setPositiveButton(android.R.string.ok) { _, _ ->
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                }
            }
        }
        builder.show()
    }
}

/*
 * Renders a coach's profile header inside a ButtonCardBinding layout attached to this FrameLayout:
 * a profile picture, a name, a designation-and-experience line and up to three social media icon
 * buttons. setData puts each data object into the tag of the view that shows it and gives every
 * clickable view the same listener. On a click, the listener reads the tag back, opens the image
 * full screen or the profile link, and sends the matching analytics event. The binding is created
 * in the constructor, so setData can be called any time after construction.
 */
package com.obvivio.basic.coach_profile.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.welrinex.ProfilePic
import app.welrinex.ProfilePicSection
import app.welrinex.SocialMedia
import com.obvivio.basic.R
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.utils.ObvivioUtils
import app.binding3.ButtonCardBinding

class CoachImageComponent : FrameLayout {
    private lateinit var binding: ButtonCardBinding

    /**
     * The listener chooses its branch by view id, so one instance serves the root and all three
     * buttons. The data comes from the tag set in setData; a missing or wrongly typed tag makes
     * the safe cast yield null, and the click then does nothing useful.
     */
    private val clickListener = OnClickListener {
        when (it.id) {
            binding.root.id -> {
                val profilePic = it.tag as? ProfilePic
                val location = profilePic?.imageUrl
                val key = profilePic?.analyticsInfo?.findViewAction()

                // The view event is sent only when a full-screen image was actually opened; with
                // no image URL the picture click is ignored entirely.
                if (location != null) {
                    ShowImageInFullScreen.openFullScreen(context, location)
                    key?.let { k ->
                        CleverTapUtils.sendEventWithMap(k.eventName, k.eventMap)
                    }
                }
            }

            binding.buttonFirst.id,
            binding.buttonSecond.id,
            binding.buttonThird.id -> {
                val socialMedia = it.tag as? SocialMedia
                val key = socialMedia?.analyticsInfo?.findClickAction()
                socialMedia?.profileUrl?.apply {
                    ObvivioUtils.openUrl(context, this)
                }

                // Unlike the picture click, this click event is sent even when the profile URL is
                // null and no link was opened.
                key?.let { k ->
                    CleverTapUtils.sendEventWithMap(k.eventName, k.eventMap)
                }
            }
        }
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        inflateLayout()
    }

    private fun inflateLayout() {
        binding = ButtonCardBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * A null section returns without touching any view, so whatever was shown before stays on
     * screen.
     */
    fun setData(data: ProfilePicSection?) {
        data?.let {
            val coachInfo = it.coachInfo

            binding.let { c ->
                ImageLoader.loadImage(context, it.profilePic?.imageUrl, c.imageView, R.drawable.imagePlaceholder)

                c.root.run {
                    tag = it.profilePic
                    setOnClickListener(clickListener)
                }

                c.textFirst.text = coachInfo?.name
                // Designation and experience are passed as format arguments even when coachInfo or
                // its fields are null.
                c.textSecond.text = context.getString(R.string.designationExperienceFormat, coachInfo?.designation, coachInfo?.experience)

                val socialList = it.coachInfo?.socialMedia

                // Entries map by position to the three buttons, and entries past the third are
                // ignored. A null entry hides its button; for example, a list [a, null] shows the
                // first button and hides the second and third.
                if (!socialList.isNullOrEmpty()) {
                    val socialMedia1 = socialList.getOrNull(0)
                    val socialMedia2 = socialList.getOrNull(1)
                    val socialMedia3 = socialList.getOrNull(2)

                    socialMedia1?.apply {
                        c.buttonFirst?.visibility = View.VISIBLE
                        ImageLoader.loadImage(context, iconUrl, c.buttonFirst, R.drawable.iconPlaceholder)

                        c.buttonFirst.run {
                            contentDescription = name
                            tag = socialMedia1
                            setOnClickListener(clickListener)
                        }
                    } ?: c.buttonFirst?.setVisibility(View.GONE)

                    socialMedia2?.apply {
                        c.buttonSecond?.visibility = View.VISIBLE
                        ImageLoader.loadImage(context, iconUrl, c.buttonSecond, R.drawable.iconPlaceholder)

                        c.buttonSecond.run {
                            contentDescription = name
                            tag = socialMedia2
                            setOnClickListener(clickListener)
                        }
                    } ?: c.buttonSecond?.setVisibility(View.GONE)

                    socialMedia3?.apply {
                        c.buttonThird?.visibility = View.VISIBLE
                        ImageLoader.loadImage(context, iconUrl, c.buttonThird, R.drawable.iconPlaceholder)

                        c.buttonThird.run {
                            contentDescription = name
                            tag = socialMedia3
                            setOnClickListener(clickListener)
                        }
                    } ?: c.buttonThird?.setVisibility(View.GONE)
                } else {
                    c.buttonFirst?.visibility = View.GONE
                    c.buttonSecond?.visibility = View.GONE
                    c.buttonThird?.visibility = View.GONE
                }
            }
        }
    }
}

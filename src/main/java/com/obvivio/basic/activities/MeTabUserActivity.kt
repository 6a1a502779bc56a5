/*
 * Shows another user's public profile. start packs the user id and source into the intent, and
 * extractArguments reads them back and logs the source if it is not empty. onCreate sets up the
 * toolbar and the async inflater before loadProfile requests the profile. The response arrives on
 * the main thread, where populateProfile fills the header, points and streak rows and then asks
 * for one leaderboard row per entry to be inflated off the main thread. Each inflated row is
 * attached and bound through bindLeaderBoardView and bindLeaderBoard. Tapping the avatar reads the
 * profile back from the view's tag to open the full image.
 */
package com.obvivio.basic.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import com.obvivio.base.BindingActivity
import com.obvivio.basic.R
import com.obvivio.base.rx.DefaultApiObserver
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.StringUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.expert_selection.common.ViewProfileImageActivity
import com.obvivio.basic.models.MeTabProfile
import com.obvivio.basic.rest.MeTabApi
import com.obvivio.basic.utils.AppUtils
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ProfileUtils
import io.reactivex.disposables.Disposable
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import app.binding3.IconTextBinding5
import app.binding3.ToolbarScreenBinding6

class MeTabUserActivity : BindingActivity<ToolbarScreenBinding6>() {

    /**
     * The helpers here are private to the class, so only the activity's own click listener and
     * inflate callbacks reach them; start is the entry point for other callers.
     */
    companion object Launcher {

        /**
         * The extra keys written here must match the ones read back in extractArguments.
         */
        fun start(context: Context, userId: Int, source: String) {
            val intent = Intent(context, MeTabUserActivity::class.java)
            intent.putExtra("user_id", userId)
            intent.putExtra("source", source)
            context.startActivity(intent)
        }

        @JvmStatic
        private fun openProfileImage(activity: MeTabUserActivity, view: View?) {
            // The tag is the MeTabProfile stored on the avatar by populateProfile. A tap before
            // that, or on a profile with no picture, does nothing and sends no event.
            val profile = view?.tag as MeTabProfile?
            if (profile == null || ObvivioUtils.isEmpty(profile.getProfilePic())) {
                return
            }

            val profilePic = profile.getProfilePic()
            val userName = profile.getDisplayName()
            ViewProfileImageActivity.start(activity, profilePic, userName ?: "")
            CleverTapUtils2.sendEventWithExtra(
                "public_profile",
                "user_actions",
                "view_profile_image"
            )
        }

        /**
         * Runs as the AsyncLayoutInflater completion callback. The row is added to the container,
         * gets the vertical spacing as its top margin when its params are LinearLayout ones, and
         * then has its icon and texts filled. If parent is null the row is still bound but never
         * attached.
         */
        private fun bindLeaderBoardView(
            margin: Int,
            activity: MeTabUserActivity,
            leaderBoard: MeTabProfile.LeaderBoard,
            view: View,
            resid: Int,
            parent: ViewGroup?
        ) {
            val binding = IconTextBinding5.bind(view)
            parent?.addView(binding.root)
            val layoutParams = binding.root.layoutParams
            if (layoutParams is LinearLayout.LayoutParams) {
                layoutParams.topMargin = margin
            }
            activity.bindLeaderBoard(leaderBoard, binding)
        }
    }

    override val applyTopInset: Boolean
        get() = true

    override val applyBottomInset: Boolean
        get() = true

    override val optInForEdgeToEdge: Boolean
        get() = true

    /**
     * Stays 0 if the launch intent had no user_id extra, and that 0 is still sent to the API.
     */
    private var userId = 0
    /**
     * Holds the leaderboard array from the latest profile response; null when the response had
     * none, which the loop treats as empty.
     */
    private var leaderBoards: Array<MeTabProfile.LeaderBoard>? = null
    /**
     * Must be created in onCreate before loadProfile runs, because populateProfile inflates
     * leaderboard rows with it.
     */
    private lateinit var asyncLayoutInflater: AsyncLayoutInflater

    /**
     * Created once and shared. It reads the profile from the clicked view's tag rather than
     * capturing one, so it always sees the most recently populated profile.
     */
    private val profileClickListener = View.OnClickListener { view ->
        openProfileImage(this, view)
    }

    override fun inflateBinding(): ToolbarScreenBinding6 =
        ToolbarScreenBinding6.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        userId = arguments.getInt("user_id")
        val source = arguments.getString("source")

        // Only a non-empty source is reported, so a launch without one sends no analytics event.
        if (!TextUtils.isEmpty(source)) {
            CleverTapUtils2.sendEventWithExtra(
                "public_profile",
                "source",
                source
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        asyncLayoutInflater = AsyncLayoutInflater(this)

        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        // An empty title keeps the toolbar blank; the user's name is shown in the header instead.
        actionBar?.title = ""

        loadProfile()
    }

    /**
     * load the profile
     */
    private fun loadProfile() {
        // The numeric id is sent as a string, so 42 becomes "42".
        val singleProfile = MeTabApi.getProfile("" + userId)

        singleProfile
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : DefaultApiObserver<MeTabProfile>() {
                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    addToDisposer(disposable)
                }

                override fun onNext(meTabProfile: MeTabProfile) {
                    // A response that arrives after the activity is finishing is dropped, so the
                    // views of a closing screen are never touched.
                    if (ObvivioUtils.isFinished(this@MeTabUserActivity)) return

                    populateProfile(meTabProfile)

                    // The spinner is swapped for the content only after every field has been
                    // filled.
                    binding.progressBar?.visibility = View.GONE
                    binding.scrollContent?.visibility = View.VISIBLE
                }
            })
    }

    /**
     * populate profile
     */
    private fun populateProfile(meTabProfile: MeTabProfile) {
        // A null display name becomes an empty string before it is capitalized. The same name is
        // also passed to setRoundedUserImage.
        val name = StringUtils.wordCapitalize(meTabProfile.displayName ?: "")

        binding.headerBinding.tvName.text = name
        binding.headerBinding.tvSince.text = getString(
            R.string.lbl_joined,
            ObvivioUtils.getDateInEnglish(meTabProfile.dateJoined)
        )

        var location = AppUtils.getUserPublicVisibleLocationText(meTabProfile.userLocation)
        if (ObvivioUtils.isEmpty(location)) {
            location = getString(R.string.not_updated)
        }
        binding.headerBinding.tvLocation.text = location

        // When there is no bio, the bio line is hidden rather than left showing empty text.
        if (ObvivioUtils.isEmpty(meTabProfile.bio)) {
            binding.headerBinding.fourthText?.visibility = View.GONE
        } else {
            binding.headerBinding.fourthText.text = meTabProfile.bio
            binding.headerBinding.fourthText?.visibility = View.VISIBLE
        }
        ProfileUtils.setRoundedUserImage(binding.headerBinding.ivProfile, name, meTabProfile.profilePic)
        binding.headerBinding.ivProfile.tag = meTabProfile
        binding.headerBinding.ivProfile.setOnClickListener(profileClickListener)

        // The editMenu and renameMenu rows of the empty layout are reused here to show points and
        // streak.
        binding.emptyBinding.editMenu.icon.setImageResource(R.drawable.ic_gamification_points)
        binding.emptyBinding.editMenu.labelText.text = getString(R.string.points)
        binding.emptyBinding.editMenu.secondaryText.text = meTabProfile.points.pointsTotal.toString()

        binding.emptyBinding.renameMenu.icon.setImageResource(R.drawable.ic_gamification_streaks)
        binding.emptyBinding.renameMenu.labelText.text = getString(R.string.streak)
        // The streak count both picks the plural form and is the number formatted into it. For
        // example, a streak of 1 picks the singular form and shows 1.
        binding.emptyBinding.renameMenu.secondaryText.text = resources.getQuantityString(
            R.plurals.streak_days,
            meTabProfile.points.streak.toInt(),
            meTabProfile.points.streak
        )

        leaderBoards = meTabProfile.leaderboard
        // Clears rows from any earlier fill, so a repeated call does not stack duplicates on top
        // of them.
        binding.emptyBinding.listContainer.removeAllViews()

        val verticalSpace = resources.getDimensionPixelSize(R.dimen.vertical_space)
        // Each board triggers one inflate request. Its row appears only when the callback runs on
        // the main thread, after populateProfile has already returned.
        for (board in leaderBoards.orEmpty()) {
            asyncLayoutInflater.inflate(
                R.layout.item_leaderboard,
                binding.emptyBinding.listContainer
            ) { view, resId, parent ->
                bindLeaderBoardView(verticalSpace, this, board, view, resId, parent)
            }
        }
    }

    private fun bindLeaderBoard(
        leaderBoard: MeTabProfile.LeaderBoard,
        binding: IconTextBinding5
    ) {
        // This condition is true for every id except 1, including null. Those boards show their
        // logo, or the placeholder when there is no logo, while challenge id 1 gets the fixed
        // challenge icon.
        if (leaderBoard.challengeId == null || leaderBoard.challengeId != 1) {
            if (!TextUtils.isEmpty(leaderBoard.logo)) {
                ImageLoader2.loadRoundedImage(
                    this,
                    leaderBoard.logo,
                    binding.icon,
                    R.drawable.ic_leaderboard_placeholder
                )
            } else {
                binding.icon.setImageResource(R.drawable.ic_leaderboard_placeholder)
            }
        } else {
            binding.icon.setImageResource(R.drawable.ic_challenge_leaderboard)
        }

        binding.labelText.text = getString(
            R.string.leaderboard_name,
            HMeStringUtils.stringCapitalize(leaderBoard.name)
        )
        binding.secondaryText.text = getString(R.string.leaderboard_rank, leaderBoard.rank)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes the screen; super still runs for every item.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}

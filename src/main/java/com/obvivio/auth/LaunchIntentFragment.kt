/*
 * Shows a grid of selectable items, stores the user's picks in LaunchIntentPreference, sends them
 * with AnalyticsHelper.postProceedIntents and then moves the host activity to the welcome screen
 * or the login flow. The adapter reports each change through onSelectionChanged, which updates
 * selectedItems and slides firstText in or out. The intentsApiCalled flag is set before each
 * submission and cleared only when a response succeeds, so onStart sends the saved selection again
 * after a submission that did not finish. The latest request is held in disposable and disposed in
 * onStop, and the grid is built in a posted task after the view is created.
 */
package com.obvivio.auth

import com.obvivio.auth.LaunchBaseActivity as BaseLaunchActivity
import android.animation.AnimatorListenerAdapter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.google.gson.JsonElement
import com.obvivio.auth.model.Item
import com.obvivio.auth.model.LaunchIntentData
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.StringResourceIds

import ui.binding.GridBinding

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

import viewutils.ViewUtils2

class LaunchIntentFragment : BaseAuthBindingFragment<GridBinding>(), View.OnClickListener,
    ItemSelectionAdapter.OnSelectionChangedListener {

    /**
     * Replaced as a whole on each adapter callback; onClick turns it into a set of item names.
     */
    private var selectedItems = emptyList<Item>()
    /**
     * Holds 48dp in pixels, set in onViewCreated; for example, density 3 gives 144px. Used as the
     * recycler's top padding and as part of the slide-out distance.
     */
    private var topInset = 0f
    private var launchIntentData: LaunchIntentData? = null
    private var animatorListener: AnimatorListenerAdapter? = null
    /**
     * The only request tracked; a new subscription disposes the previous one first.
     */
    private var disposable: Disposable? = null

    override val isBackEnabled: Boolean = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): GridBinding {
        return GridBinding.inflate(inflater, container, false)
    }

    /**
     * Read fresh from preferences on each access, and a missing value becomes an empty set.
     */
    private val savedSelection: Set<String>
        get() = LaunchIntentPreference.instance.getSavedIntents() ?: emptySet()

    /**
     * An empty selection slides firstText down by topInset plus the bottom system-bar inset, for
     * example 144 + 63 = 207px; a non-empty selection makes it visible and returns it to
     * translationY 0.
     */
    override fun onSelectionChanged(selectedList: List<Item>) {
        selectedItems = selectedList

        val disableContent = selectedList.isEmpty()
        // The root insets are null while the view is not attached, so the bar inset falls back to
        // 0.
        val rootWindowInsets = ViewCompat.getRootWindowInsets(binding.root)
        val navbarInset = rootWindowInsets
            ?.getInsets(WindowInsetsCompat.Type.systemBars())?.bottom ?: 0
        val offset = topInset + navbarInset
        if (!disableContent) {
            binding.firstText.visibility = View.VISIBLE
            binding.firstText.animate()
                ?.translationY(0.0f)
                ?.setDuration(400)
                ?.setInterpolator(AccelerateDecelerateInterpolator())
                ?.setListener(animatorListener)
                ?.start()
        } else {
            binding.firstText.animate()
                ?.translationY(offset)
                ?.setDuration(400)
                ?.setInterpolator(AccelerateDecelerateInterpolator())
                ?.setListener(animatorListener)
                ?.start()
        }
    }

    override fun onClick(v: View?) {
        if (v == null) return

        when (v.id) {
            binding.thirdText.id -> {
                // Returns without acting if the host is not a BaseLaunchActivity.
                val activity = requireActivity() as? BaseLaunchActivity ?: return
                // Uses 3 as the variant when there is no data or no variantType.
                AnalyticsHelper.logUserAction(launchIntentData?.variantType ?: 3, "already_a_user_click")
                activity.openLoginFlow(isNewUserClicked = true)
            }

            binding.firstText.id -> {
                // Names are collected into a set, so items that share a name are sent once.
                val selectedSet = selectedItems.map { it.name }.toSet()
                // The flag is saved before the request starts, so if the request never succeeds,
                // the next onStart submits the saved names again.
                LaunchIntentPreference.instance.setSavedIntents(selectedSet)
                    .setIntentsApiCalled(true)
                    .applyChanges()
                submitSelection(selectedSet)
            }
            binding.lastText.id -> {
                val activity = requireActivity() as? BaseLaunchActivity ?: return
                activity.openLoginFlow(openSignIn = true)
            }
        }
    }

    /**
     * Runs the request on the IO scheduler and handles the result on the main thread.
     */
    private fun submitSelection(selectedSet: Set<String>) {
        val activity = requireActivity() as? BaseLaunchActivity ?: return
        AnalyticsHelper.postProceedIntents(
            3,
            selectedSet
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<Response<JsonElement>>() {
                // Disposes any earlier request so that onStop cancels only the newest one.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable?.dispose()
                    disposable = d
                }

                // Reports the error to the activity, then shows a short toast. A failure while
                // showing the toast is recorded, not rethrown, and the log marks a toast shown off
                // the main looper.
                override fun onError(e: Throwable) {
                    activity.handleLaunchError(e)
                    val context = requireContext()
                    try {
                        Toast.makeText(context, StringResourceIds.EXCEPTION_ERROR_OCCURED, Toast.LENGTH_SHORT).show()
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            IxtevoLogger.logMessage("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (e1: Exception) {
                        ErrorLogger.recordException(e1, true)
                    }
                }

                // Retrofit's isSuccessful means an HTTP 2xx code. A non-2xx response only shows a
                // toast and leaves the flag set, so the next onStart retries.
                override fun onSuccess(t: Response<JsonElement>) {
                    super.onSuccess(t)
                    if (t.isSuccessful) {
                        LaunchIntentPreference.instance
                            .setIntentsApiCalled(false)
                            .applyChanges()

                        // Must run before the isPrePostSignupFlow check below, because it may
                        // change that flag.
                        applyFilters()

                        if (LaunchIntentPreference.instance.isPrePostSignupFlow()) {
                            activity.showWelcomeFragment()
                        } else {
                            activity.openLoginFlow()
                        }
                    } else {
                        ApiErrorUtils.showResponseToast(t)
                    }
                }
            })
    }

    /**
     * Sets the signup-flow flags only when a saved name also appears in preSignUpFlowIntents;
     * otherwise the earlier values stay. For example, with no before-signup screens and some
     * after-signup screens: prePost = true, preSignup = true, postSignup = false.
     */
    private fun applyFilters() {
        val intentsData = launchIntentData ?: return
        val savedInterests = LaunchIntentPreference.instance.getSavedIntents() ?: return
        val selectedPreSignupIntents =
            savedInterests.intersect(intentsData.preSignUpFlowIntents.orEmpty().toSet())
        if (selectedPreSignupIntents.isNotEmpty()) {
            val onboardingScreenConfig = intentsData.onboardingScreenConfigV2
            val noPreSignupScreens = onboardingScreenConfig?.beforeSignupScreens.isNullOrEmpty()
            val noPostSignupScreens = onboardingScreenConfig?.afterSignupScreens.isNullOrEmpty()
            LaunchIntentPreference.instance
                .setPrePostSignupFlow(!(noPreSignupScreens && noPostSignupScreens))
            LaunchIntentPreference.instance
                .setPreSignupFlow(noPreSignupScreens)
            LaunchIntentPreference.instance
                .setPostSignupFlow(noPostSignupScreens)
        }
    }

    /**
     * Reads the data stored by newInstance; API 33 and later use the typed getParcelable overload.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            launchIntentData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable("content", LaunchIntentData::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelable("content")
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Submits again without user action when an earlier submission left the flag set.
        if (LaunchIntentPreference.instance.isIntentsApiCalled()) {
            submitSelection(savedSelection)
        }
    }

    override fun onStop() {
        // Cancels an unfinished request, so its callbacks never reach a stopped fragment; the flag
        // stays set for a retry.
        disposable?.takeIf { !it.isDisposed }?.dispose()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val metrics = resources.displayMetrics
        topInset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, metrics)

        ViewUtils2.applyWindowInsetsPadding(
            binding.recyclerView,
            hideScrollBar = true,
            enableClipToPadding = true,
            topPadding = topInset
        )

        ViewUtils2.applyWindowInsetsMargin(
            binding.firstText,
            topPadding = true,
            solidColoredBg = true
        )
        ViewUtils2.applyNavigationBarHeight(binding.frame)

        val params = binding.secondText.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin =
            (requireActivity() as BaseLaunchActivity).bottomSpace
        binding.secondText.layoutParams = params

        // The layout's own text is kept when the title is null or empty.
        val title = launchIntentData?.title
        if (!title.isNullOrEmpty()) {
            binding.secondText.text = launchIntentData?.title
        }

        binding.container.animate()
            .setDuration(600)
            .alpha(1f)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()

        val isSignedIn = (requireActivity() as BaseLaunchActivity).isSignedIn
        // Signed-in users do not see thirdText, which starts the new-user login flow.
        binding.thirdText.visibility = if (isSignedIn) View.GONE else View.VISIBLE

        val onboardingData = LaunchIntentPreference.instance.onboardingData
        val enabled = onboardingData?.isShowCorporateOptionEnabled
        binding.lastText.visibility =
            if ((requireActivity() as BaseLaunchActivity).isSignedIn) View.GONE else View.VISIBLE

        // Visible when the corporate option is null or true, hidden only when it is false; this
        // value replaces the one set above.
        binding.lastText.visibility = enabled.let { if (it == null || it) View.VISIBLE else View.GONE }

        binding.plainView.setBackgroundColor(Color.WHITE)
        binding.plainView.animate()
            .alpha(1f)
            .setDuration(500)
            .setStartDelay(300)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()

        binding.thirdText.setOnClickListener(this)
        binding.lastText.setOnClickListener(this)
        binding.firstText.setOnClickListener(this)

        // Posting defers the grid until queued work has run, by which time the fragment may be
        // gone, hence the canUpdateViews check; exceptions are swallowed.
        binding.firstText.post {
            try {
                if (canUpdateViews()) {
                    setupRecycler()
                }
            } catch (e: Exception) {
                // Ignore
            }
        }
    }


    /**
     * Each cell is half the screen width minus both side margins, with height in a 112:156 ratio.
     * For example, 1080px and a 48px margin give (1080 - 96) / 2 = 492 wide and 492 * 112 / 156 =
     * 353 high, using integer division.
     */
    private fun setupRecycler() {
        val recyclerWidth = (resources.displayMetrics.widthPixels -
            resources.getDimensionPixelSize(R.dimen.screenHorizontalMargin) * 2) / 2
        val recyclerHeight = recyclerWidth * 112 / 156
        val context = requireContext()
        val items = launchIntentData?.items
        val adapter = ItemSelectionAdapter(
            context,
            if (!items.isNullOrEmpty()) items else AuthHelper.buildDefaultItems(context),
            recyclerHeight,
            recyclerWidth,
            listener = this,
            selectedKeys = savedSelection
        )

        binding.recyclerView.layoutAnimation =
            AnimationUtils.loadLayoutAnimation(context, R.anim.gridLayoutAnimation)
        binding.recyclerView.adapter = adapter
        // Applies the adapter's initial selection at once, so firstText's position matches the
        // restored picks.
        onSelectionChanged(adapter.selectedItems)
    }

    companion object {

        /**
         * A null data value is allowed; launchIntentData then stays null and the default items are
         * shown.
         */
        @JvmStatic
        fun newInstance(data: LaunchIntentData?): LaunchIntentFragment {
            val fragment = LaunchIntentFragment()
            val args = Bundle()
            args.putParcelable("content", data)
            fragment.arguments = args
            return fragment
        }
    }
}

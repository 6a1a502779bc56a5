/*
 * Shows the user's profile as one scrolling list built from a composite adapter: a clickable
 * header, a personal section (bio, location) and an account section (basic info, goals, food
 * preferences), with each row carrying an intent for its own screen. Row subtexts are read from
 * preferences and utility lookups in onCreate, then rewritten in place on resume, on
 * ExpertRefreshEvent and after a location update, each time followed by a full adapter refresh.
 * Tapping the header opens the media options sheet, and the processed image is uploaded behind a
 * progress dialog. A picked city comes back through onActivityResult, is posted, and then only the
 * location row is refreshed.
 */
package com.obvivio.basic.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import databinding.ToolbarRecyclerBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.AppLogger
import com.obvivio.basic.R
import com.obvivio.base.ViewBindingActivity
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.goal.GoalSettingsActivity
import com.obvivio.basic.locale.UserLocaleApiResponse
import com.obvivio.basic.locale.UserLocalePostData
import com.obvivio.basic.models.ProfileItem
import com.obvivio.basic.onboarding.views.BasicInformationV3Activity
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.rest.User
import com.obvivio.basic.services.ProfileFetchJobIntentService
import com.obvivio.basic.utils.AppUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.NetworkMiddleWare
import com.obvivio.basic.utils.ProfileExtrasHelper
import com.obvivio.basic.utils.ToastUtils
import app.featureflags2.FeatureFlagPreferences
import app.ui.events.ExpertRefreshEvent
import preferences.PreferenceStore
import app.recycler.concat.ConcatAdapter2 as CompositeAdapter
import io.reactivex.disposables.Disposable
import io.reactivex.SingleObserver
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import retrofit2.Response
import java.io.File
import app.adapters.ProfileAdapter
import app.adapters.ProfileHeaderAdapter

/**
 * Implements the header's click listener so that a tap on the first header starts the image pick
 * and upload flow.
 */
class ProfileV2Activity :
    ViewBindingActivity<ToolbarRecyclerBinding>(),
    ProfileHeaderAdapter.ProfileClickListener {

    /**
     * Disposed in onStop if still active; nothing in this class assigns it.
     */
    private var disposable: Disposable? = null
    /**
     * Read from the toolbarElevation dimension in onCreate and applied to the app bar once the
     * list has scrolled past its first item.
     */
    private var maxElevation: Float = 0.0f
    /**
     * Passed with the location row; onActivityResult acts only on results that carry this code.
     */
    private val locationRequestCode = 1090
    /**
     * Positions are fixed by insertion order in onCreate: index 0 is bio and index 1 is location,
     * and refreshProfileItems and refreshLocationRow read rows by these indexes.
     */
    private val personalItems: MutableList<ProfileItem> = ArrayList<ProfileItem>(2)
    /**
     * Index 1 must stay the goal row, because refreshProfileItems overwrites accountItems[1] with
     * the goal name.
     */
    private val accountItems: MutableList<ProfileItem> = ArrayList<ProfileItem>(4)
    private val adapter: CompositeAdapter = CompositeAdapter()

    override val applyTopInset: Boolean get() = true
    override val applyBottomInset: Boolean get() = true
    override val optInForEdgeToEdge: Boolean get() = true

    override fun inflateBinding(): ToolbarRecyclerBinding {
        return ToolbarRecyclerBinding.inflate(layoutInflater)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.title = ""
        }
        // Cached once so the scroll listener does not reload the resource on every scroll event.
        maxElevation = resources.getDimension(R.dimen.toolbarElevation)

        // Added first so it lands at personalItems[0].
        personalItems.add(ProfileItem(
            R.drawable.bioIcon,
            getString(R.string.bioTitle),
            getBioText(),
            Intent(this, EnterBioActivity::class.java)
        ))

        // Added second, at personalItems[1]. This is the only row built with a request code.
        personalItems.add(ProfileItem(
            R.drawable.locationIcon,
            getString(R.string.locationTitle),
            getLocationText(),
            Intent(this, CitySearchActivity::class.java),
            true,
            locationRequestCode,
            false
        ))

        accountItems.add(ProfileItem(
            R.drawable.basicInfoIcon,
            getString(R.string.basicInfoTitle),
            getString(R.string.basicInfoSubtitle),
            BasicInformationV3Activity.createIntent(this)
        ))

        // Either branch adds the goal row at accountItems[1]; only its title, placeholder and
        // target screen differ, and refreshProfileItems checks the same flag to pick the matching
        // placeholder.
        if (PreferenceStore().isEnabled) {
            accountItems.add(ProfileItem(
                R.drawable.goalIcon,
                getString(R.string.goalSettingsTitle),
                ProfileExtrasPref.getInstance().primaryGoalName ?: getString(R.string.goalSettingsPlaceholder),
                GoalSettingsActivity.Launcher.createIntent(this, "profile_screen")
            ))
        } else {
            accountItems.add(ProfileItem(
                R.drawable.goalIcon,
                getString(R.string.myGoalsTitle),
                ProfileExtrasPref.getInstance().primaryGoalName ?: getString(R.string.goalPlaceholder),
                Intent(this, MyGoalsActivity::class.java)
            ))
        }

        // The flag is read only here, so the food preferences subtitle does not change until the
        // activity is recreated.
        val isPreferredCuisineBuildEnabled = FeatureFlagPreferences.instance.preferredCuisineBuild
        accountItems.add(
            ProfileItem(
                R.drawable.foodPreferencesIcon,
                getString(R.string.foodPreferencesTitle),
                if (isPreferredCuisineBuildEnabled) {
                    getString(R.string.foodPreferencesEnabled)
                } else {
                    getString(R.string.foodPreferencesDisabled)
                },
                Intent(this, FoodPreferencesActivity::class.java)
            )
        )

        val profileAdapterGeneral = ProfileAdapter(accountItems, this)
        val profileAdapterPersonal = ProfileAdapter(personalItems, this)
        // Only this first header instance gets the click listener; the second header added below
        // has none, so taps there do nothing here.
        val expandableFabAction = ProfileHeaderAdapter(this)
        expandableFabAction.setProfileClickListener(this)

        // Adapter order sets on-screen order: clickable header, personal rows, second header,
        // account rows.
        adapter.addAdapter(expandableFabAction)
        adapter.addAdapter(profileAdapterPersonal)
        adapter.addAdapter(ProfileHeaderAdapter(this))
        adapter.addAdapter(profileAdapterGeneral)

        binding.recyclerView.adapter = adapter

        setupScrollListener()
        // Started without a callback; updated values reach the rows on the next resume or refresh
        // event.
        ProfileExtrasHelper.fetchProfileExtrasAsync()
    }

    private fun setupScrollListener() {
        // The display name is captured once when the listener is attached, so a rename shows in
        // the toolbar only after the activity is recreated.
        val name = StringUtils.wordCapitalize(ObvivioApp.getInstance().profile.displayName)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Any other layout manager makes the listener do nothing.
                if (binding.recyclerView.layoutManager !is LinearLayoutManager) return

                val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                // Position 0 visible shows no title and no elevation; at position 1 or more the
                // name and maxElevation appear. An empty list gives -1, which also takes the else
                // branch.
                if (layoutManager.findFirstVisibleItemPosition() > 0) {
                    supportActionBar?.title = name
                    setToolbarElevation(maxElevation)
                } else {
                    supportActionBar?.title = ""
                    setToolbarElevation(0f)
                }
            }
        })
    }

    private fun setToolbarElevation(elevation: Float) {
        binding.appBar.elevation = elevation
    }

    /**
     * Falls back to the placeholder string when no public location text is available.
     */
    private fun getLocationText(): String {
        var location = ObvivioUtils.getUserPublicVisibleLocationText()
        if (ObvivioUtils.isEmpty(location)) {
            location = getString(R.string.locationPlaceholder)
        }
        return location
    }

    /**
     * Same fallback pattern for the bio, so the row never shows an empty subtext.
     */
    private fun getBioText(): String {
        var bio = ProfileExtrasPref.getInstance().userBio

        if (ObvivioUtils.isEmpty(bio)) {
            bio = getString(R.string.bioPlaceholder)
        }

        return bio
    }

    override fun onProfileClick() {
        showMediaOptionsSheet()
    }

    /**
     * Runs after the base class finishes processing a picked or captured image; the file may be
     * null.
     */
    override fun onImageProcessed(imageFile: File?, bitmap: Bitmap?) {
        super.onImageProcessed(imageFile, bitmap)
        uploadProfileImage(imageFile)
    }

    private fun uploadProfileImage(imageFile: File?) {
        // A null file shows an error toast and returns before any dialog or network call. A toast
        // failure is reported instead of being rethrown.
        if (imageFile == null) {
            val msg = R.string.imageErrorMessage
            try {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.debug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.recordException(e, true)
            }
            return
        }

        // Each callback below dismisses this dialog unless the activity has already finished.
        startProgressDialog(getString(R.string.loadingText), getString(R.string.uploadingImageMessage), true)
        val call = User.uploadProfilePicture(imageFile)
        object : NetworkMiddleWare<Void>() {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                // Skips all UI work if the activity finished while the upload was running.
                if (ObvivioUtils.isFinished(this@ProfileV2Activity)) {
                    return
                }
                dismissProgressDialog()

                if (response.isSuccessful) {
                    ObvivioUtils.showToast(getString(R.string.uploadSuccessMessage))
                    // On success, a profile refetch is queued so the new picture is loaded from
                    // the server.
                    ProfileFetchJobIntentService.enqueueProfileFetch(this@ProfileV2Activity, false, true)
                } else {
                    val errorMessage =
                        ErrorMessageUtils.getResponseMessage(response, ErrorMessageUtils.parseErrorBody(response))
                    // The message parsed from the error response is shown when it is not blank;
                    // otherwise the generic upload failure text is used.
                    ToastUtils.showMessage(errorMessage.takeUnless { it.isBlank() } ?: getString(R.string.uploadFailedMessage))
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                if (ObvivioUtils.isFinished(this@ProfileV2Activity)) {
                    return
                }
                ObvivioUtils.showToast(getString(R.string.uploadFailedMessage))
                dismissProgressDialog()
            }
        }.getResponse(call)
    }

    /**
     * Shows a cancelled toast using the same guarded pattern as the null-image case.
     */
    override fun onImageProcessingCancelled() {
        super.onImageProcessingCancelled()
        val msg = StringResourceIds.cancelledMessage
        try {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.debug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            ErrorLogger.recordException(e, true)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (ObvivioUtils.isFinished(this)) return
        // Any non-OK result, including a cancelled city search, is ignored.
        if (resultCode != Activity.RESULT_OK) return

        if (requestCode == locationRequestCode && data != null) {
            val b = data.getBundleExtra("extra_bundle_data")
            if (b != null) {
                // On API 33 and above, the typed getParcelable overload is used; older versions
                // fall back to the deprecated untyped call.
                val postData: UserLocalePostData? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    b.getParcelable("extra_data", UserLocalePostData::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    b.getParcelable<UserLocalePostData>("extra_data")
                }

                // A null result, for example from missing postData, skips the update entirely.
                val location = AppUtils.getLocationFromUserLocationData(postData)

                if (location != null) {
                    updateUserLocation(location)
                }
            }
        }
    }

    private fun updateUserLocation(location: Location) {
        // The dialog cannot be cancelled; one of the observer callbacks below must dismiss it.
        startProgressDialog("", getString(R.string.loadingText), false)
        AppUtils.updateUserLocationAndRefreshData(location, true, true, object : SingleObserver<Response<UserLocaleApiResponse>> {
            override fun onSubscribe(d: Disposable) {}
            // On error the dialog is dismissed and the row keeps its previous text.
            override fun onError(error: Throwable) {
                if (ObvivioUtils.isFinished(this@ProfileV2Activity)) {
                    return
                }
                dismissProgressDialog()
            }

            override fun onSuccess(t: Response<UserLocaleApiResponse>) {
                if (ObvivioUtils.isFinished(this@ProfileV2Activity)) {
                    return
                }
                dismissProgressDialog()
                // Only the location row is refreshed after the post succeeds.
                refreshLocationRow()
            }
        })
    }

    /**
     * Delivered on the main thread, and only between onStart and onStop while the activity is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ExpertRefreshEvent) {
        if (ObvivioUtils.isFinished(this)) {
            return
        }
        dismissProgressDialog()
        refreshProfileItems()
    }

    override fun onResume() {
        super.onResume()
        // Rereads bio, goal and location every time the screen returns to the foreground, for
        // example after an editing screen closes.
        refreshProfileItems()
    }

    private fun refreshProfileItems() {
        val personalItem = personalItems[0]
        personalItem.subText = getBioText()

        // The fallback must match the placeholder chosen in onCreate, so the same flag is checked
        // here.
        val accountItem = accountItems[1]
        // Uses the same placeholder as the goal branch chosen in onCreate.
        accountItem.subText = ProfileExtrasPref.getInstance().primaryGoalName
            ?: getString(if (PreferenceStore().isEnabled) R.string.goalSettingsPlaceholder else R.string.goalPlaceholder)

        refreshLocationRow()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun refreshLocationRow() {
        val locationItem = personalItems[1]
        locationItem.subText = getLocationText()
        // A full refresh is needed because ProfileItem objects are changed in place and the
        // composite adapter has no per-row change tracking here.
        adapter.notifyDataSetChanged()
    }

    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
    }

    override fun onStop() {
        // Disposed before unregistering so no pending result arrives after the activity stops.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        EventBusHelper.unregister(this)
        super.onStop()
    }

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, ProfileV2Activity::class.java)
            context.startActivity(intent)
        }
    }
}

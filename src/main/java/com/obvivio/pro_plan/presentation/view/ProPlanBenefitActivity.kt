/*
 * Shows the pro plan onboarding benefits screen: titles, a background image and two benefit lists.
 * The data comes either from the intent extra built by createIntent, which onCreate binds at once
 * if onboardingData is set by then, or from the view model fetches that onCreate starts when it is
 * absent, with the observer binding the result. Back press and the close button both log an event,
 * open the dashboard deep link and finish. Missing response data or a missing benefit list shows a
 * generic error toast and closes the screen.
 */
package com.obvivio.pro_plan.presentation.view

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.Parcelable
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.proplan.ui.LowCostPlanAdapter
import app.proplan.ui.PlanAdapter
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.pro_plan.data.ProPlanOnboarding
import org.koin.android.ext.android.inject
import app.proplan.viewmodel.ProPlanObViewModel
import com.obvivio.base.interfaces.BitmapLoadCallback as ImageLoadCallback
import com.obvivio.basic.R
import text.GreetingFormatter
import databinding.ProPlanBenefitBinding
import proplan.onboarding.TextStyler

class ProPlanBenefitActivity : BindingActivity<ProPlanBenefitBinding>() {

    /**
     * Onboarding details passed in through the arguments, if any
     * */
    private var onboardingData: ProPlanOnboarding? = null

    /**
     * To hold the source from where the Low cost pro plan screen is called, "deeplink" when none is given
     * */
    private var source: String? = null

    /**
     * GreetingFormatter to format the greeting title
     * */
    private val textFormatter: GreetingFormatter by inject()

    /**
     * ViewModel Instance
     * */
    private val viewModel: ProPlanObViewModel by viewModels()

    override fun inflateBinding(): ProPlanBenefitBinding = ProPlanBenefitBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        // The typed getParcelable overload exists only from API 33, so older versions use the
        // deprecated untyped call. The safe cast yields null when the extra is missing or is
        // another type, which later leads onCreate to fetch the data.
        onboardingData = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("pr_plan_ob_data", ProPlanOnboarding::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable<Parcelable>("pr_plan_ob_data")
        }) as? ProPlanOnboarding
        // A missing "source" extra becomes "deeplink", and trackScreenView reports that value as
        // screen_source.
        source = arguments.getString("source") ?: "deeplink"
    }

    private fun openDashboard() {
        BaseApplication.getAppComponent().openDeepLink(this, "hmein://activity/DashboardActivity", null)
        // Finishing removes this screen, so going back from the dashboard does not return here.
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // super.onBackPressed is not called, so the default back behaviour is replaced by the
        // event plus the dashboard navigation.
        CleverTapUtils2.sendEventWithExtra("low_cost_plan_onboarding", "user_actions", "backpress_on_benefits")
        openDashboard()
    }

    private fun getProPlanInfo() {
        viewModel.fetchProPlanInfo()
    }

    private fun getProPlanStatus() {
        viewModel.fetchProPlanStatus()
    }

    /**
     * Handle all the ui operations for Image,text bindings, benefits listing
     * */
    private fun bindOnboarding(onboardingData: ProPlanOnboarding) {
        // A null title is formatted as an empty string rather than left unset.
        binding.textGreetings.text = textFormatter.transform(onboardingData.title.orEmpty())
        // Passes the prefix title colour string with the defaultTextColor resource as the fallback
        // argument; the greeting is coloured before any list check.
        TextStyler.applyColorOrDefault(
            colorString = onboardingData.uiFormatData?.prefixTitleColor,
            view = binding.textGreetings,
            defaultColor = ContextCompat.getColor(this@ProPlanBenefitActivity, R.color.defaultTextColor)
        )
        binding.textPrefixTitle.text = onboardingData.prefixTitle
        binding.textPrefixTitleHtml.text = HtmlUtils.fromHtml(onboardingData.prefixTitleHtml)
        binding.textSubTitle.text = onboardingData.subTitle
        // The image loads asynchronously. On success it becomes layoutBackground's background; on
        // failure the callback does nothing, so the current background stays.
        ImageLoader2.getBitmapAsync(
            this@ProPlanBenefitActivity,
            onboardingData.uiFormatData?.bgImgUrl,
            object : ImageLoadCallback {
                override fun onBitmapLoaded(imageUri: String?, loadedImage: Bitmap) {
                    binding.layoutBackground.background = BitmapDrawable(resources, loadedImage)
                }

                override fun onBitmapLoadFailed(imageUri: String?, errorDrawable: Drawable?) = Unit
            }
        )

        // Each adapter is set to null when its list items are null, which leaves that list empty.
        // Only a wholly missing listDetails aborts the screen.
        val listDetails = onboardingData.listDetails
        if (listDetails != null) {
            binding.textFirstListHeader.text = listDetails.primary?.header
            binding.textSecondListHeader.text = listDetails.secondary?.header
            binding.rvFirstList.adapter = listDetails.primary?.listItems?.let {
                LowCostPlanAdapter(this, it)
            }
            binding.rvSecondList.adapter = listDetails.secondary?.listItems?.let {
                PlanAdapter(this, it)
            }
        } else {
            // By this point the titles are already set and the image load has started, but the
            // screen closes with the error toast anyway.
            CrashReporter.logException(Exception("Onboarding benefit list is empty"))
            showErrorToast()
            finish()
            return
        }
    }

    /**
     * Sets the close button to navigate to Dashboard
     */
    private fun setCloseListener() {
        binding.ivClose.setOnClickListener {
            CleverTapUtils2.sendEventWithExtra("low_cost_plan_onboarding", "user_actions", "close_button_click")
            openDashboard()
        }
    }

    /**
     * Observer to receive events from view model and handle the data
     * */
    private fun setObserver() {
        // Registered with this activity as lifecycle owner. A response without proPlanOnboarding
        // closes the screen with a toast, while a present one goes through the same binding, and
        // the same checks, as intent data.
        viewModel.getProPlanResponse().observe(this) { onboardingResponse ->
            with(onboardingResponse) {
                proPlanOnboarding?.let {
                    bindOnboarding(it)
                } ?: kotlin.run {
                    showErrorToast()
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Onboarding data from the intent skips both fetches. Without it, the info and status
        // requests start here, and their result reaches the screen only through the observer set
        // below.
        onboardingData?.let {
            bindOnboarding(it)
        } ?: kotlin.run {
            getProPlanInfo()
            getProPlanStatus()
        }
        setCloseListener()
        setObserver()
        trackScreenView()
    }

    /**
     * Tracks the view event for the benefit screen
     * */
    private fun trackScreenView() {
        // The map is created with capacity 2 for the two entries. source is already defaulted to
        // "deeplink" in extractArguments.
        CleverTapUtils2.sendEventWithMap(
            "low_cost_plan_onboarding",
            MapBuilder.create(2)
                .put("screen_name", "benefits_list_screen")
                .put("screen_source", source)
                .build()
        )
    }

    /**
     * Shows the generic error toast, logging when called off the main thread
     * */
    private fun showErrorToast() {
        try {
            Toast.makeText(this, StringResourceIds.genericError, Toast.LENGTH_SHORT).show()
            // The toast is shown whatever the thread; the thread check only adds a debug log.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            // Any exception from building or showing the toast is reported as handled instead of
            // crashing the screen.
            CrashReporter.logHandledException(e, true)
        }
    }

    companion object ProPlanBenefitLauncher {
        /**
         * This function launches the activity with the data provided
         *
         * @param context Context.
         * @param source To get the source of launching screen for this activity
         * @param data ProPlanOnboarding
         * @see ProPlanOnboarding
         */
        @JvmStatic
        fun start(
            context: Context,
            source: String?,
            data: ProPlanOnboarding
        ) = context.startActivity(createIntent(context, source, data))

        @JvmStatic
        fun createIntent(
            context: Context,
            source: String?,
            data: ProPlanOnboarding
        ): Intent {
            // These extra keys are the ones extractArguments reads, so a renamed key would make
            // the screen always fetch and report "deeplink".
            return Intent(context, ProPlanBenefitActivity::class.java).apply {
                putExtra("source", source)
                putExtra("pr_plan_ob_data", data)
            }
        }
    }
}

/*
 * Shows the details of a plan the user can switch to, and carries out the switch. The arguments
 * give the plan id and whether the switch button is shown. A missing id (-1) ends the screen with
 * an error toast. Otherwise initViews wires LiveData observers on PlanSwitchViewModel and asks it
 * to load the legend. The legend data builds the whole UI, plan events either open the diet plan
 * screens or ask for a forced switch, and errors close the screen. EventBus events received after
 * onStart are passed on to the view model as loaded or fetched signals.
 */
package com.obvivio.basic.diy.view.activity

import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.obvivio.basic.feature_availability.FeatureAvailabilityFetchEvent as AvailabilityResult
import com.daasuu.ei.Ease
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.diy.data.model.LegendUiInfo
import com.obvivio.basic.norrelia.presentation.view.activity.NorreLiaActivity
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.ToastUtils
import app.binding3.FrameImageTextItemBinding
import app.binding3.RandomAnimateLayoutBinding
import lornevik.PlanSwitchViewModel
import lornevik.PlanSwitchViewModelFactory
import diyui.DiyUiUtils
import org.greenrobot.eventbus.Subscribe
import app.ui.events.ExpertRefreshEvent
import imageloading.ImageLoadCallback
import com.daasuu.ei.EasingInterpolator
import util.livedata.EventObserver
import org.greenrobot.eventbus.ThreadMode
import app.successresult.SuccessResult

class DiySwitcherPlanDetailActivity : BindingActivity<RandomAnimateLayoutBinding>() {

    /**
     * Created lazily, so the factory reads planId on first access. That happens in initViews,
     * after the -1 check. Touching viewModel any earlier would build it with the default -1.
     */
    private val viewModel: PlanSwitchViewModel by viewModels {
        PlanSwitchViewModelFactory(
            ObvivioApp.getInstance(),
            planId
        )
    }
    /**
     * Defaults to true when the deep link has no show_cta value. It sets the button's visibility
     * and whether the button is ever enabled.
     */
    private var showCta: Boolean = true
    private var planId = -1

    override fun inflateBinding(): RandomAnimateLayoutBinding {
        return RandomAnimateLayoutBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        showCta = DeepLinkUtils.getBooleanFromDeepLink(
            arguments,
            "show_cta",
            true
        )
        // A missing id falls back to -1, which onCreate treats as an error.
        planId = arguments.getInt(
            "id",
            -1
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If plan id is not found, close the activity
        when (planId) {
            -1 -> showErrorAndFinish()
            else -> initViews()
        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, so no handler reaches the view model during
        // teardown.
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    /**
     * Each handler runs on the main thread and only forwards a signal to the view model, which
     * decides what follows. Events arrive only after EventBus registration in onStart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(eventResult: SuccessResult) {
        viewModel.setLegendLoaded()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(availabilityResult: AvailabilityResult) {
        viewModel.setPlanLoaded()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ExpertRefreshEvent) {
        viewModel.setProfileFetched()
    }

    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
    }

    private fun navigateToDietPlan() {
        // Observers are removed first, so a later plan event can't start navigation or the dialog
        // again while this screen is finishing.
        viewModel.getPlanEvents().removeObservers(this)
        // Starts both activities as one back stack, with the dashboard's expert tab beneath the
        // NorreLia screen. Going back from NorreLia lands on the dashboard rather than here.
        startActivities(
            arrayOf(
                PremiumAppUtils.getDashboardExpertTabIntent(this),
                NorreLiaActivity.createIntentWithDefaults(this, "switch_plan_detail")
            )
        )
        finish()
    }

    private fun initViews() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.title = ""
            it.setDisplayHomeAsUpEnabled(false)
        }
        binding.btSwitchToPlan.visibility = if (showCta) View.VISIBLE else View.GONE
        // The button stays disabled until setUpPlanUi has the legend's CTA text, so a switch can't
        // be requested before the plan is shown.
        binding.btSwitchToPlan.isEnabled = false
        window.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
        viewModel.getLegendData().observe(this) { info ->
            setUpPlanUi(info)
        }
        // EventObserver hands each event over once, and actions other than the two below are
        // ignored.
        viewModel.getPlanEvents().observe(this, EventObserver {
            when (it.action) {
                "move_to_diet_plan" -> {
                    navigateToDietPlan()
                }

                "show_force_switch_dialog" -> {
                    showForceSwitchDialog()
                }
            }
        })

        // Any error, whatever its content, ends the screen with the generic error toast.
        viewModel.errors.observe(this) {
            showErrorAndFinish()
        }

        viewModel.loading.observe(this) {
            // The request id picks the indicator: 2000 toggles the inline progress bar, and 2100
            // shows or dismisses a dialog while the user profile is fetched. Other ids are
            // ignored.
            when (it.requestId) {
                2000 -> {
                    binding.progressBar.visibility = if (it.isVisible) View.VISIBLE else View.GONE
                }

                2100 -> {
                    if (it.isVisible) {
                        startProgressDialog(
                            getString(R.string.loading),
                            getString(R.string.fetching_user_profile),
                            false
                        )
                    } else {
                        dismissProgressDialog()
                    }
                }
            }
        }

        viewModel.loadLegend()
    }

    private fun setUpPlanUi(legendUiInfo: LegendUiInfo) {
        // Colors arrive as strings in the legend. White is passed as the fallback for text and
        // colorPrimary for the button background.
        val textColor = ViewUtils2.getParsedColor(
            legendUiInfo.textColor,
            ContextCompat.getColor(this, R.color.white)
        )
        val bgColor = ViewUtils2.getParsedColor(
            legendUiInfo.theme,
            ContextCompat.getColor(this, R.color.colorPrimary)
        )
        binding.secondaryText.setTextColor(textColor)
        binding.tvPlanOneliner.setTextColor(textColor)
        binding.tvDiySwitcherPlanBranding.setTextColor(textColor)
        binding.tvDiySwitcherPlanBranding.text = HtmlUtils.fromHtml(legendUiInfo.title)
        binding.secondaryText.text = legendUiInfo.description
        binding.tvPlanName.setTextColor(textColor)
        binding.tvPlanName.text = HtmlUtils.fromHtml(legendUiInfo.subText)
        // The same description fills secondaryText as plain text and the one-liner as parsed HTML.
        binding.tvPlanOneliner.text = HtmlUtils.fromHtml(legendUiInfo.description)
        ImageLoader2.getBitmapAsync(
            this,
            legendUiInfo.detailImageUrl,
            object : ImageLoadCallback {
                override fun onLoadFailed(
                    imageUri: String?,
                    errorDrawable: Drawable?
                ) {
                    // NO-OP
                }

                override fun onLoadComplete(
                    imageUri: String?,
                    loadedImage: Bitmap?
                ) {
                    // The bitmap arrives asynchronously, so views are touched only if the activity
                    // hasn't finished in the meantime. A failed load leaves the bottom image as it
                    // was.
                    if (!ObvivioUtils.isFinished(this@DiySwitcherPlanDetailActivity)) {
                        binding.imageBottom.setImageBitmap(loadedImage)
                        // Fades the image to full opacity over 600 ms with an exponential
                        // ease-in-out, then hands it to animatedImages as its target.
                        binding.imageBottom.animate()
                            .alpha(1f)
                            .setDuration(600L)
                            .setInterpolator(
                                EasingInterpolator(
                                    Ease.EASE_IN_OUT_EXPO
                                )
                            )
                            .start()
                        binding.animatedImages.setTargetImage(binding.imageBottom)
                    }
                }
            })
        ViewUtils2.setViewBackground(
            binding.overlay,
            DiyUiUtils.getOverlayDrawable(this, legendUiInfo.bgColorDark)
        )
        val layoutInflater = LayoutInflater.from(this)
        // Adds one row per legend description to infoLayout in list order, and a null list adds no
        // rows. Inflating with attachToRoot false and then calling addView gives each row layout
        // params from infoLayout.
        legendUiInfo.legendDescriptionList?.forEachIndexed { index, legendDescription ->
            FrameImageTextItemBinding.inflate(
                layoutInflater,
                binding.infoLayout,
                false
            ).apply {
                val legendTextColor = ViewUtils2.getParsedColor(
                    legendDescription.textColor,
                    ContextCompat.getColor(this@DiySwitcherPlanDetailActivity, R.color.white)
                )
                ImageLoader2.loadImage(
                    this@DiySwitcherPlanDetailActivity,
                    legendDescription.iconUrl,
                    image,
                )
                title.text = legendDescription.description
                title.maxLines = 2
                title.setTextColor(legendTextColor)
                // Each row carries its position and its text as view tags under these two ids.
                root.setTag(
                    R.id.diy_item_number,
                    index
                )
                root.setTag(
                    R.id.diy_item_text,
                    legendDescription.description
                )
                binding.infoLayout.addView(this.root)
            }
        }
        binding.btSwitchToPlan.setBackgroundColor(bgColor)
        // Without the CTA the button keeps its initial disabled state and stays hidden, though it
        // still gets the theme color.
        if (showCta) {
            binding.btSwitchToPlan.text = HtmlUtils.fromHtml(legendUiInfo.ctaText)
            binding.btSwitchToPlan.isEnabled = true
        }
        // The back icon is tinted with the legend's text color, so it matches the header text;
        // tapping it simply finishes the screen.
        ViewUtils2.getCompatTintedDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_back_theme
            ),
            textColor
        ).let(binding.imageTop::setImageDrawable)
        binding.imageTop.setOnClickListener {
            finish()
        }

        binding.btSwitchToPlan.setOnClickListener {
            // The analytics event names the chosen plan by parsing subText as HTML and converting
            // it back to a plain string, which drops the markup.
            viewModel.switchPlan()
            CleverTapUtils2.sendEventWithMap(
                "diy_switcher_screen",
                MapBuilder
                    .create(2)
                    .put("user_actions", "switch_cta_clicked")
                    .put("switched_collection", HtmlUtils.fromHtml(legendUiInfo.subText).toString())
                    .build()
            )
        }
    }

    private fun showErrorAndFinish() {
        ToastUtils.showMessage(R.string.error_all)
        finish()
    }

    private fun showForceSwitchDialog() {
        // Confirming calls switchPlan again with true, while cancelling only closes the dialog.
        // The shown dialog is passed to addToDialogDismisser.
        AlertDialog
            .Builder(this)
            .setTitle(R.string.you_are_almost_there)
            .setMessage(R.string.plan_already_assigned)
            .setPositiveButton(
                R.string.okay_with_this
            ) { _, _ ->
                viewModel.switchPlan(true)
            }
            .setNegativeButton(
                R.string.cancel
            ) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
            .let { addToDialogDismisser(it) }
    }

    companion object
}

// The screen's views in the animated layout's binding: the switch CTA is its action button, the
// plan's branding (legend title) its title, the plan name its subtitle and the one-liner its
// primary text.
private val RandomAnimateLayoutBinding.btSwitchToPlan get() = actionButton
private val RandomAnimateLayoutBinding.tvDiySwitcherPlanBranding get() = titleText
private val RandomAnimateLayoutBinding.tvPlanName get() = subtitleText
private val RandomAnimateLayoutBinding.tvPlanOneliner get() = primaryText


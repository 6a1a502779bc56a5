/*
 * Hosts a screen that loads call-slot availability for a list of coaches and then starts a call
 * booking for them, either as one group or one coach at a time. Content starts the fetch once and
 * switches between loading, success and error layouts as the view model's call-slot state changes.
 * From the success screen, the group button passes every coach id in one booking launch, while the
 * other button starts with the coach at the view model's currentIndex. Each successful booking
 * result moves that index on and launches the next coach until the list runs out. The view model
 * also holds the flags that stop analytics and navigation from repeating on recomposition.
 */
package com.obvivio.basic.expert_selection.paid_user.views

import com.obvivio.base_compose.BaseComposeActivity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import com.obvivio.basic.ralritix.presentation.activity.CallBookingActivity
import com.obvivio.basic.expert_selection.paid_user.viewmodel.CoachCallPreferenceViewModel
import app.coach.onboarding.CoachOnboardingAnalytics
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import app.theme4.BaseBlackTheme
import nornero.ExpertDimens
import expertui.StackedProfileImages
import com.obvivio.base_compose.VerticalSpacer
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.sizes.StrokeWidths

/**
 * Reports its outcome to the caller through setResult: RESULT_SLOT_BOOKED when bookings finish,
 * RESULT_CALL_BOOKING_CANCEL on back, on an empty coach list or on a cancel coming back from the
 * booking screen.
 */
class CoachCallPreferenceActivity : BaseComposeActivity() {
    private val viewModel: CoachCallPreferenceViewModel by viewModels()

    companion object {
        const val RESULT_SLOT_BOOKED = 108
        // The same code is read back from the booking screen's result, so a cancel there is passed
        // on unchanged to this activity's caller.
        const val RESULT_CALL_BOOKING_CANCEL = 106
        fun createIntent(context: Context): Intent {
            return Intent(context, CoachCallPreferenceActivity::class.java)
        }
    }

    /**
     * Enabled from the start, so system back always sets the cancel code before finishing instead
     * of leaving the default RESULT_CANCELED.
     */
    private val onBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                setResult(RESULT_CALL_BOOKING_CANCEL)
                finish()
            }
        }

    /**
     * Registered as a property initializer because the launcher must exist before the activity
     * reaches STARTED. On RESULT_OK the index advances. With two coaches, index 0 becomes 1 and
     * coach 1 is launched, then 1 becomes 2, which is not below 2, so the result is
     * RESULT_SLOT_BOOKED.
     */
    private val startExpertCallBookingActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == RESULT_OK) {
                // Move to the next coach in sequence after a successful booking.
                viewModel.currentIndex++
                val newIndex = viewModel.currentIndex
                val coaches = viewModel.getExpertsState().value
                // isBookingComplete ends the chain even when coaches remain. Without it, an OK
                // from a group booking started at index 0 would go on to launch coach 1 on its
                // own.
                if (viewModel.isBookingComplete || coaches.isNullOrEmpty() || newIndex >= coaches.size) {
                    // All coaches booked or no more valid coaches — done.
                    setResult(RESULT_SLOT_BOOKED)
                } else {
                    // Individual launches also pass the coach's type and designation, which the
                    // group launch leaves null.
                    launchCallBooking(coaches[newIndex].expertId.toString(), coaches[newIndex].expertInfoType, coaches[newIndex].designation)
                    return@registerForActivityResult // booking next coach, don't finish yet
                }
            } else if (activityResult.resultCode == RESULT_CALL_BOOKING_CANCEL) {
                setResult(RESULT_CALL_BOOKING_CANCEL)
            }
            // Also reached for result codes other than OK or the cancel code. In that case no
            // result is set here, so the caller gets whatever was set before, or the default.
            finish()
        }

    @Composable
    override fun Content() {
        // Keyed on Unit, so the callback is added once when this first enters composition, not on
        // each recomposition.
        LaunchedEffect(Unit) {
            // The activity is the lifecycle owner, so the dispatcher drops the callback when the
            // activity is destroyed.
            onBackPressedDispatcher.addCallback(this@CoachCallPreferenceActivity, onBackPressedCallback)
        }
        LaunchedEffect(Unit) {
            viewModel.fetchSlotsForExperts()
        }
        BaseBlackTheme {
            // The transition target is this state, so AnimatedContent animates from one layout to
            // the next whenever the fetch moves between loading, success and error.
            val uiState = viewModel.getCallSlotState().value
            Scaffold { paddingValues ->
                updateTransition(uiState, label = "CoachCallPreferenceScreen").AnimatedContent(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .padding(paddingValues),
                ) { targetUiState ->
                    when (targetUiState) {
                        is UiState.Loading -> {
                            ShowLoadingScreen(Modifier.fillMaxSize())
                        }
                        is UiState.Success -> {
                            val coaches = viewModel.getExpertsState().value
                            // Ids are joined with single spaces into one string for the group
                            // booking. For example, ids 12 and 45 become "12 45".
                            val expertsIds = coaches.map { it.expertId }.joinToString(" ")
                            val profilePics = coaches.map { it.profilePic }
                            ShowSuccessScreen(Modifier.fillMaxSize(), expertsIds, profilePics)
                            // Called from composition, so it runs on every recomposition of this
                            // branch. The view-model flag inside limits the analytics event to
                            // one.
                            trackLandingScreen()
                        }
                        is UiState.Error -> {
                            val coaches = viewModel.getExpertsState().value
                            IxtevoLogger.debug("CoachCallPref", "onError:  $coaches")
                            // An error with no coaches cancels the whole flow. An error with
                            // coaches still available skips the choice screen and goes straight to
                            // individual booking.
                            if (coaches.isEmpty()) {
                                try {
                                    Toast.makeText(
                                        this@CoachCallPreferenceActivity,
                                        StringResourceIds.errorToastText,
                                        Toast.LENGTH_SHORT,
                                    ).show()
                                    // Only logs when the toast was made off the main thread. The
                                    // toast is attempted either way.
                                    if (Looper.myLooper() != Looper.getMainLooper()) {
                                        IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                                    }
                                } catch (e: Exception) {
                                    // A toast failure is reported instead of crashing, and the
                                    // cancel result and finish below still run.
                                    CrashReporter.logException(e, true)
                                }
                                setResult(RESULT_CALL_BOOKING_CANCEL)
                                finish()
                            } else if (!viewModel.hasNavigated) {
                                // The flag is set before launching, so a recomposition of the
                                // error branch cannot start a second booking on top of the first.
                                viewModel.hasNavigated = true
                                launchNextOrFinish()
                            }
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun ShowLoadingScreen(modifier: Modifier = Modifier) {
        // The caller's modifier is applied to both the Box and the inner Column, so both fill the
        // size and the spinner and text sit centred.
        Box(
            modifier = modifier.background(Color.White),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.padding(vertical = GapSizes.size16),
                    color = MaterialTheme.colors.primary,
                )
                Text(
                    text = "Fetching Call Slots Availability for Coaches.",
                    modifier = Modifier.padding(horizontal = ExpertDimens.spacingSmall),
                    color = MaterialTheme.colors.primary,
                    fontSize = FontSizes.LargeFontSizes.fontSize20,
                    fontFamily = AppFonts.defaultFontFamily(),
                    textAlign = TextAlign.Center,
                )
            }
        }
    }

    @Composable
    private fun ShowSuccessScreen(
        modifier: Modifier = Modifier,
        expertsId: String,
        profileUrlList: List<String> = emptyList(),
    ) {
        Column(
            modifier = modifier.background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Weight 1 lets this column take all height left after the divider and buttons, which
            // pins those controls to the bottom.
            Column(
                modifier = Modifier.weight(1f).padding(horizontal = GapSizes.size16),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Receives every coach's profile picture, in the same order as the coach list.
                StackedProfileImages(
                    profileUrlList,
                    Modifier
                        .size(ExpertDimens.profileImageSize)
                        .background(color = Color.White, shape = MaterialTheme.shapes.medium)
                        .clip(MaterialTheme.shapes.medium),
                )
                VerticalSpacer(GapSizes.size20)
                Text(
                    text = stringResource(R.string.coachCallPreferenceSubtitle),
                    modifier = Modifier.fillMaxWidth(),
                    color = ExtendedColors.extraColor18,
                    fontSize = FontSizes.fontSize14,
                    fontFamily = AppFonts.defaultFontFamily(),
                    textAlign = TextAlign.Center,
                )
                VerticalSpacer(GapSizes.size4)
                Text(
                    text = stringResource(R.string.coachCallPreferenceTitle),
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colors.primary,
                    fontSize = FontSizes.LargeFontSizes.fontSize24,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.defaultFontFamily(),
                    textAlign = TextAlign.Center,
                    maxLines = 2,
                )
                VerticalSpacer(GapSizes.size12)
                // Each pair becomes one row with its icon and text. The icon has a null content
                // description, so accessibility services treat it as decorative.
                buildFeatureItems().forEach { (iconRes, text) ->
                    Row(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = GapSizes.size12, vertical = GapSizes.size16),
                        horizontalArrangement = Arrangement.spacedBy(GapSizes.size16),
                        verticalAlignment = Alignment.Top,
                    ) {
                        Icon(
                            painter = painterResource(id = iconRes),
                            contentDescription = null,
                        )
                        Text(
                            text = text,
                            color = ExtendedColors.extraColor03,
                            fontSize = FontSizes.fontSize14,
                            fontFamily = AppFonts.secondaryFontFamily(),
                            maxLines = 2,
                        )
                    }
                }
            }

            Divider(
                modifier = Modifier.height(StrokeWidths.size1).fillMaxWidth(),
                color = ExtendedColors.extraColor14,
            )

            VerticalSpacer(GapSizes.size12)

            Button(
                onClick = {
                    viewModel.isGroupSlotSelected = true
                    launchCallBooking(expertsId)
                    CoachOnboardingAnalytics.logScreenView("onboarding_step_coach_group_slot_screen")
                },
                modifier =
                    Modifier
                        .padding(horizontal = GapSizes.size16)
                        .background(color = MaterialTheme.colors.primary, shape = MaterialTheme.shapes.medium)
                        .fillMaxWidth()
                        .height(ImageSizes.size48)
                        .clip(MaterialTheme.shapes.medium),
            ) {
                CoachCallPreferenceComposables.buttonContent(this)
            }
            VerticalSpacer(GapSizes.size8)
            TextButton(
                onClick = {
                    viewModel.isGroupSlotSelected = false
                    launchNextOrFinish()
                },
                modifier =
                    Modifier
                        .padding(horizontal = GapSizes.size16)
                        .fillMaxWidth()
                        .height(ImageSizes.size48),
            ) {
                CoachCallPreferenceComposables.textButtonContent(this)
            }
        }
    }

    /**
     * Text comes from getString at call time, and the function is called on each composition of
     * the success screen, so each time it builds a new list of the same three entries.
     */
    private fun buildFeatureItems(): List<Pair<Int, String>> {
        val connectSlotFeatures = mutableListOf<Pair<Int, String>>()
        connectSlotFeatures.add(Pair(R.drawable.coachCallPreferenceFeatureIcon1, getString(R.string.coachCallPreferenceFeature1)))
        connectSlotFeatures.add(Pair(R.drawable.coachCallPreferenceFeatureIcon2, getString(R.string.coachCallPreferenceFeature2)))
        connectSlotFeatures.add(Pair(R.drawable.coachCallPreferenceFeatureIcon3, getString(R.string.coachCallPreferenceFeature3)))
        return connectSlotFeatures
    }

    private fun trackLandingScreen() {
        // The flag lives in the view model, so the landing event is logged only once per view
        // model and not again on recomposition or configuration change.
        if (!viewModel.isLandingTracked) {
            CoachOnboardingAnalytics.logScreenView("onboarding_step_group_call_landing_screen")
            viewModel.isLandingTracked = true
        }
    }

    private fun launchCallBooking(
        expertIds: String?,
        expertType: String? = null,
        designation: String? = null,
    ) {
        // A null id list is sent as an empty string, because orEmpty turns null into "".
        startExpertCallBookingActivity.launch(
            CallBookingActivity.createIntent(this, expertIds.orEmpty(), expertType, designation),
        )
    }

    private fun launchNextOrFinish() {
        val coaches = viewModel.getExpertsState().value
        val currentIndex = viewModel.currentIndex
        // Guards the index before it is used. For example, with three coaches and currentIndex 3,
        // the toast is shown and the caller gets the cancel code, instead of the lookup below
        // going out of bounds.
        if (coaches.isNullOrEmpty() || currentIndex >= coaches.size) {
            try {
                Toast.makeText(this, StringResourceIds.errorToastText, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
            setResult(RESULT_CALL_BOOKING_CANCEL)
            finish()
            // Stops here so that finishing never falls through to a booking launch.
            return
        }
        // Reads the coach at the current index but does not advance it. Advancing happens only in
        // the result callback, after the booking returns OK.
        val expert = coaches[currentIndex]
        launchCallBooking(expert.expertId.toString(), expert.expertInfoType, expert.designation)
    }
}

/*
 * Shows an invite screen for a habit buddy feature. The activity asks its view model for invite
 * data and renders a loading, error or content state from the observed result. On success it works
 * out the plan type used by analytics. It then inflates one card per CardConfigInfo into the left
 * column and one rounded-image row per FeatureIcon into the right column. Screen open, back and
 * card clicks go through trackEvent, which sends an "sp_habit_buddy" event tagged with the current
 * planType.
 */
package com.obvivio.basic.beltatra.presentation.view

import app.feedback5.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import app.schedulers.CgmRepository
import com.obvivio.base.AppLogger
import com.obvivio.base.BindingActivity
import com.obvivio.base.UiState
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.beltatra.domain.usecase.InviteScreenUseCase
import app.binding3.ConstraintImageBinding2
import app.binding3.RoundedImageItemBinding3
import app.binding3.ToolbarGroupBinding
import invite.model.CardConfigInfo
import invite.model.FeatureIcon
import invite.model.InviteScreenUiModel
import app.holder.RepositoryHolder
import beltatra.viewmodel.InviteViewModel
import beltatra.viewmodel.InviteViewModelFactory

class HabitBuddyInviteActivity : BindingActivity<ToolbarGroupBinding>() {

    /**
     * The view model is created lazily with the factory from createViewModelFactory, so the use
     * case and repository are built on first access, which happens in onCreate.
     */
    private val viewModel: InviteViewModel by viewModels(factoryProducer = {
        createViewModelFactory()
    })
    /**
     * Stays "normal_plan" until a Success state overrides it, so the screen_open event sent in
     * onCreate reports this default value.
     */
    private var planType = "normal_plan"
    /**
     * Filled from the "source" extra by extractArguments; it stays null when the extra is absent,
     * and then the open event carries no source key.
     */
    private var source: String? = null

    override fun inflateBinding(): ToolbarGroupBinding = ToolbarGroupBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        source = arguments.getString("source")
    }

    /**
     * The back event is tracked after super has handled the press, so it is still sent while the
     * activity is finishing.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        trackEvent("home", planType, "back_press")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackEvent("home", planType, "screen_open", source)
        // The toolbar's navigation button goes through onBackPressed, so it also emits a
        // back_press event.
        binding.toolbar.setNavigationOnClickListener { onNavigationClick(this, it) }

        // The fetch is requested before the observer is attached; the result reaches handleUiState
        // through observeState.
        viewModel.fetchInvite()
        observeState()
    }

    companion object {
        /**
         * The source string travels as the "source" extra that extractArguments reads back.
         */
        fun start(context: Context, source: String?) {
            val intent = Intent(context, HabitBuddyInviteActivity::class.java)
            intent.putExtra("source", source)
            context.startActivity(intent)
        }

        /**
         * alreadyPaid selects the action: true gives "find_buddy_click" and false gives
         * "invite_click". The clicked view's tag is read as a String; a missing or non-String tag
         * yields null, which is passed with the activity to AnalyticsTracker.showToast.
         */
        private fun onCardClicked(
            alreadyPaid: Boolean,
            activity: HabitBuddyInviteActivity,
            view: View
        ) {
            val actionValue =
                if (alreadyPaid) "find_buddy_click" else "invite_click"
            activity.trackEvent("home", activity.planType, actionValue)
            val deepLink = view.tag as? String
            AnalyticsTracker.showToast(activity, deepLink)
        }

        private fun handleUiState(
            toolbarBinding: ToolbarGroupBinding,
            activity: HabitBuddyInviteActivity,
            state: UiState<InviteScreenUiModel>
        ) {
            // Each state swaps the visibility of containerLayout and group; the safe calls mean a
            // layout without these views simply skips the change.
            when (state) {
                is UiState.Error -> {
                    toolbarBinding.containerLayout?.visibility = View.GONE
                    toolbarBinding.group?.visibility = View.GONE
                    // Toasts shown off the main thread are logged for debugging
                    try {
                        Toast.makeText(activity, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            AppLogger.d("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (e: Exception) {
                        ErrorLogger.logException(e, true)
                    }
                    activity.finish()
                }

                is UiState.Loading -> {
                    toolbarBinding.containerLayout?.visibility = View.VISIBLE
                    toolbarBinding.group?.visibility = View.GONE
                }

                is UiState.Success -> {
                    toolbarBinding.containerLayout?.visibility = View.GONE
                    toolbarBinding.group?.visibility = View.VISIBLE
                    val data = state.data
                    // The flag true maps to "normal_plan" and false to "buddy_plan". The same flag
                    // is passed as alreadyPaid, so true gives planType "normal_plan" and card
                    // clicks tracked as "find_buddy_click".
                    activity.planType = if (data.userPlanType) {
                        "normal_plan"
                    } else {
                        "buddy_plan"
                    }
                    // Views are appended to the columns' existing children, and nothing here
                    // removes any, so each Success adds a further full set.
                    activity.addCards(data.cardInfo, data.userPlanType)
                    activity.addFeatures(data.features)
                }
            }
        }

        private fun onNavigationClick(activity: HabitBuddyInviteActivity, view: View) {
            activity.onBackPressed()
        }

        /**
         * Builds the factory from a use case over the repository held by RepositoryHolder, plus
         * CgmRepository.
         */
        private fun createViewModelFactory(): ViewModelProvider.Factory {
            return InviteViewModelFactory(
                InviteScreenUseCase(RepositoryHolder.getRepository()), CgmRepository
            )
        }
    }

    private fun addCards(cards: List<CardConfigInfo>, alreadyPaid: Boolean) {
        for (cardConfigInfo in cards) {
            addCard(binding.leftLayout, cardConfigInfo, alreadyPaid)
        }
    }

    private fun addCard(
        rootLayout: LinearLayout,
        card: CardConfigInfo,
        alreadyPaid: Boolean
    ) {
        // Inflated with attachToRoot false so the parent's layout params apply, then attached once
        // by addView below.
        val childBinding = ConstraintImageBinding2.inflate(layoutInflater, rootLayout, false)
        childBinding.title.text = HtmlUtils.fromHtml(card.title)
        childBinding.description.text = HtmlUtils.fromHtml(card.subtitle)
        // The root carries the deep link as its tag; the listener sits on contentLayout and passes
        // that clicked view to onCardClicked.
        childBinding.root.tag = card.deepLink
        childBinding.contentLayout.setOnClickListener {
            onCardClicked(alreadyPaid, this, it)
        }
        rootLayout.addView(childBinding.root)
    }

    private fun addFeatures(features: List<FeatureIcon>) {
        for (featureIcon in features) {
            addFeature(binding.rightLayout, featureIcon)
        }
    }

    private fun addFeature(rootLayout: LinearLayout, item: FeatureIcon) {
        val childBinding = RoundedImageItemBinding3.inflate(layoutInflater, rootLayout, false)
        childBinding.label.text = HtmlUtils.fromHtml(item.message)
        ImageLoader2.loadRoundedImage(
            childBinding.root.context,
            item.imageUrl,
            childBinding.photo
        )
        rootLayout.addView(childBinding.root)
    }

    private fun observeState() {
        // The binding is captured once, and every state the observer receives is applied to that
        // same binding.
        val toolbarBinding = binding
        viewModel.result.observe(this) { handleUiState(toolbarBinding, this, it) }
    }

    private fun trackEvent(
        screenName: String,
        userPlanType: String,
        userActionValue: String,
        source: String? = null
    ) {
        // This is only an initial capacity; the HashMap grows, so with a source it holds five
        // entries and without one it holds four.
        val mapSize = if (source != null) 4 else 3
        val eventProperties = HashMap<String, Any?>(mapSize)
        if (source != null) {
            eventProperties["source"] = source
        }
        eventProperties["screen_name"] = screenName
        eventProperties["user_actions"] = userActionValue
        eventProperties["user_plan_type"] = userPlanType
        eventProperties["platform"] = "android"
        CleverTapUtils2.sendEventWithMap("sp_habit_buddy", eventProperties)
    }
}

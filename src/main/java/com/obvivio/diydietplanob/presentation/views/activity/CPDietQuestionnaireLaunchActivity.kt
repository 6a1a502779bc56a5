/*
 * Shows a landing screen that invites the user into the diet questionnaire. It needs a flow_id
 * argument and closes itself at once without one. Once set up, it logs an analytics event, greets
 * the user by short name, and shows a fixed bottom sheet with an entry animation. The two buttons
 * either dismiss the screen or open the questionnaire through a deep link, logging the choice
 * first.
 */
package com.obvivio.diydietplanob.presentation.views.activity

import android.os.Bundle
import android.view.animation.AnimationUtils
import databinding.ActivityCpDietQuestionnaireLaunchBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.basic.R

class CPDietQuestionnaireLaunchActivity : BindingActivity<ActivityCpDietQuestionnaireLaunchBinding>() {
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    override fun inflateBinding() = ActivityCpDietQuestionnaireLaunchBinding.inflate(layoutInflater)

    override val applyBottomInset: Boolean
        get() = true

    override val applyTopInset: Boolean
        get() = true

    override val optInForEdgeToEdge: Boolean
        get() = true

    /**
     * The body is empty, so the back button does nothing and the user can only leave through the
     * two buttons.
     */
    override fun onBackPressed() {
    }

    override fun extractArguments(arguments: Bundle) {
        // A missing flow_id leaves -1, the value onCreate treats as no flow.
        flowId = arguments.getInt("flow_id", -1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (flowId == -1) {
            finish()
            return
        }

        CleverTapUtils2.sendEventWithExtra("cp_diet_questionnaire",
            "screen_name", "diet_questionnaire_landing")

        binding.tvTitle.text =
            getString(R.string.questionnaireLaunchTitle,
                BaseApplication.AppComponentHolder.getInstance().getProfile().shortDisplayName ?: "")
        bottomSheetBehavior = BottomSheetBehavior.from(binding.clDietBottomSheet.root)
        // Posting to the view runs after it is laid out. The sheet is then set collapsed and
        // locked against dragging before its layout animation is scheduled.
        binding.clDietBottomSheet.root.post {
            try {
                bottomSheetBehavior?.let {
                    it.state = BottomSheetBehavior.STATE_COLLAPSED
                    it.isDraggable = false
                }
                binding.clDietBottomSheet.root.layoutAnimation = AnimationUtils.loadLayoutAnimation(
                    this,
                    R.anim.bottomSheetLayoutAnimation
                )
                binding.clDietBottomSheet.root.scheduleLayoutAnimation()
                binding.clDietBottomSheet.root.invalidate()
            } catch (e: Exception) {
            }
        }
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.btnDoItLater.setOnClickListener {
            CleverTapUtils2.sendEventWithExtra("cp_diet_questionnaire",
                "user_actions", "landing_screen_do_it_later")
            finish()
        }
        binding.btnAnswerNow.setOnClickListener {
            CleverTapUtils2.sendEventWithExtra("cp_diet_questionnaire",
                "user_actions", "landing_screen_answer_now")
            // Opens the diet plan screen with the questionnaire forced, tagging the source as
            // coach_plan, and then closes this screen.
            BaseApplication.AppComponentHolder.getInstance()
                .handleDeepLink(this,
                    "hmein://activity/DietPlanActivity?force_questionnaire=true&source=coach_plan",
                    "coach_plan")
            finish()
        }
    }

    companion object {
        /**
         * Because it is held in the companion, the value is shared by every instance of this
         * activity rather than kept per screen.
         */
        private var flowId: Int = -1
    }

}

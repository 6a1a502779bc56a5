/*
 * Shows an onboarding explanation of custom meals, started from CreateMealActivity. It opens the
 * custom meal dialog, fills three HTML-formatted texts, logs analytics and closes when the title
 * text is tapped.
 */
package com.obvivio.basic.custom_meals.presentation.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.binding3.ScrollDetailBinding2
import app.renretra.IxdeRenCleverTapUtils
import app.renretra.MyMealsUtils
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import meals.CustomMealPreferences

class IxdeRenOnboardingActivity : BindingActivity<ScrollDetailBinding2>() {

    override val optInForEdgeToEdge: Boolean = true

    override val applyBottomInset: Boolean = true

    override val applyTopInset: Boolean = true

    override fun inflateBinding() = ScrollDetailBinding2.inflate(layoutInflater)

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyMealsUtils.showCustomMealDialog(this@IxdeRenOnboardingActivity)
        // The strings carry HTML markup, so they go through HtmlUtils.fromHtml before display.
        binding.subtitleText.text = HtmlUtils.fromHtml(getString(R.string.merge_meal_onboarding_text_1))
        binding.infoText.text = HtmlUtils.fromHtml(getString(R.string.merge_meal_onboarding_text_2))
        binding.noteText.text = HtmlUtils.fromHtml(getString(R.string.merge_meal_onboarding_text_3))
        // Tapping the title text logs the action and finishes back to the screen that started this
        // one.
        binding.titleText.setOnClickListener(View.OnClickListener {
            IxdeRenCleverTapUtils.trackAction("click_proceed_on_onboarding_screen")
            finish()
        })
        IxdeRenCleverTapUtils.trackAction("create_meal_first_time")
        IxdeRenCleverTapUtils.trackScreen("merge_icon_onboarding")
    }

    companion object Launcher {
        /**
         * Starts the screen only while CustomMealPreferences reports onboarding; otherwise the
         * call does nothing.
         */
        fun startIfOnBoarding(context: Context) {
            if (CustomMealPreferences(context).isOnBoarding) {
                context.startActivity(Intent(context, IxdeRenOnboardingActivity::class.java))
            }
        }
    }

}

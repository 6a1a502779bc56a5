/*
 * Shows the screen that blocks custom meal creation and points the user to premium plans. It opens
 * the custom meal dialog, logs the screen, fills the message and wires the button to open plans.
 */
package com.obvivio.basic.custom_meals.presentation.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.binding3.ScrollButtonBinding
import app.renretra.IxdeRenCleverTapUtils
import app.renretra.MyMealsUtils
import com.obvivio.base.BindingActivity
import com.obvivio.basic.R
import com.obvivio.basic.plans.plan_showcase.PlansActivity

class IxdeRenBlockActivity: BindingActivity<ScrollButtonBinding>() {

    override fun inflateBinding() = ScrollButtonBinding.inflate(layoutInflater)

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val myMealsUtils = MyMealsUtils
        myMealsUtils.showCustomMealDialog(this@IxdeRenBlockActivity)
        IxdeRenCleverTapUtils.trackScreen("locked_screen")
        // The message includes the free-user create limit when MyMealsUtils provides one, and
        // otherwise uses a fixed text.
        val text = if (myMealsUtils.freeUserCreateLimit == null) {
            getString(R.string.custom_meal_block_message)
        } else {
            getString(R.string.custom_meal_block_message_dynamic, myMealsUtils.freeUserCreateLimit)
        }
        binding.messageText.text = text
        binding.actionButton.setOnClickListener {
            // Opening plans also finishes this screen, so going back from plans skips it. The
            // click is logged afterwards.
            PlansActivity.start(this@IxdeRenBlockActivity)
            finish()
            IxdeRenCleverTapUtils.trackAction("clicked_on_go_premium")
        }
    }

    companion object Launcher {
        fun createIntent(context: Context): Intent = Intent(context, IxdeRenBlockActivity::class.java)

        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }
}

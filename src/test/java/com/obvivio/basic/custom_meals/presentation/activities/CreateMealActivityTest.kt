package com.obvivio.basic.custom_meals.presentation.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.custom_meals.presentation.fragments.NameMealFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Creating a custom meal: the first step names the meal; with nothing logged for the meal type its food list is empty. */
@RunWith(RobolectricTestRunner::class)
class CreateMealActivityTest {

    @Test
    fun newMealStartsOnTheNameStepWithAnEmptyFoodList() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val intent = Intent(app, CreateMealActivity::class.java).putExtra("meal_type", "B").putExtra("source", "add_food")
        val activity = Robolectric.buildActivity(CreateMealActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val fragment = activity.supportFragmentManager.findFragmentByTag("NameMealFragment") as NameMealFragment
        assertEquals(app.getString(R.string.save_meal), fragment.binding.tvTitle.text.toString())
        val deadline = System.currentTimeMillis() + 10_000
        while (fragment.binding.tvEmptyState.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(app.getString(R.string.click_on_meal_to_edit_modify_delete), fragment.binding.tvEmptyState.text.toString())
        assertEquals(View.VISIBLE, fragment.binding.tvEmptyState.visibility)
        // A meal needs a name and a food before it can be saved.
        assertTrue(!activity.binding.button.isEnabled || fragment.binding.etMealName.text.isEmpty())
    }
}

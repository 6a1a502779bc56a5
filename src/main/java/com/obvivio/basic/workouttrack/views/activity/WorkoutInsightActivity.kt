package com.obvivio.basic.workouttrack.views.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import app.binding3.CoordinatorSearchBinding
import app.workout.WorkoutDiaryFragment
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.basic.R
import java.util.Calendar

/**
 * Activity for viewing workout insights.
 */
@StabilityInferred(parameters = 0)
class WorkoutInsightActivity : ViewBindingFragment<CoordinatorSearchBinding>() {

    private var diaryDate: Calendar? = null

    override fun inflateBinding(): CoordinatorSearchBinding {
        return CoordinatorSearchBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        // The argument is optional; a missing or null "diary_date" leaves diaryDate null, and
        // setupViews fills it in.
        diaryDate =
            arguments.getSerializable("diary_date") as Calendar?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 8192 is View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which asks for dark status-bar icons.
        rootView.systemUiVisibility = 8192
        setupViews()
    }

    private fun setupViews() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = getString(R.string.workoutInsightTitle)
            setDisplayHomeAsUpEnabled(true)
        }
        // The fallback date is assigned before the fragment is built, so the !! below cannot fail
        // here.
        if (diaryDate == null) {
            diaryDate = Singletons.CalendarSingleton.getCalendar()
        }
        // Replacing the fragment rather than adding it keeps a single diary fragment in the
        // container; a fragment already restored there is kept as it is.
        if (supportFragmentManager.findFragmentById(R.id.fragmentContainer) == null) {
            FragmentUtils.replaceFragment(
                supportFragmentManager,
                WorkoutDiaryFragment.newInstance(diaryDate!!),
                R.id.fragmentContainer
            )
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // finish() runs first, so going up always closes this screen whatever the superclass call
        // returns.
        finish()
        return super.onSupportNavigateUp()
    }

    companion object {
        /**
         * Launches the workout insight activity.
         * @param context Context
         * @param diaryDate The date for which to show insights.
         */
        fun start(context: Context, diaryDate: Calendar) {
            val intent = Intent(context, WorkoutInsightActivity::class.java)
            // The Calendar is passed as a Serializable extra under the same key that
            // extractArguments reads back.
            intent.putExtra("diary_date", diaryDate)
            context.startActivity(intent)
        }
    }
}

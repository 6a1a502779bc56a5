package com.obvivio.basic.freemium.ui.locking

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.obvivio.basic.R

/**
 * Base of the freemium experience screens: a top bar, the screen's content and a bottom bar,
 * each shown as the screen asks. The launch extras "goal_name" and "source" are handed to
 * [onSourceSet] (a missing source reads as the screen's own name); the screen reports each
 * experience it shows through [onScreenShown], and back works only where [isBackEnabled] allows.
 */
abstract class FreemiumExperienceActivity : AppCompatActivity() {

    /** The experience shown last, null before the first one is shown. */
    protected var shownScreenName: String? = null
        private set

    abstract fun getScreenName(): String

    open fun isTopBarVisible(): Boolean = true

    open fun isBottomBarVisible(): Boolean = true

    open fun isBackEnabled(): Boolean = true

    open fun onSourceSet(goalName: String?, source: String) {}

    open fun onFullScreenToggle(videoUrl: String) {}

    open fun onPaymentShown() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_freemium_experience)
        findViewById<Toolbar>(R.id.freemium_top_bar).visibility =
            if (isTopBarVisible()) View.VISIBLE else View.GONE
        findViewById<View>(R.id.freemium_bottom_bar).visibility =
            if (isBottomBarVisible()) View.VISIBLE else View.GONE
        val extras = intent.extras
        onSourceSet(extras?.getString("goal_name"), extras?.getString("source") ?: getScreenName())
    }

    /** Records the experience now on screen; the lock screen calls it for each locked status. */
    fun onScreenShown(screenName: String?) {
        shownScreenName = screenName
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (isBackEnabled()) {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }
}

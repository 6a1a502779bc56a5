/*
 * Shows a workplace intro screen whose button starts a questionnaire of the chosen quiz type.
 * Request code 1900 links openQuestionnaire to onActivityResult. When the questionnaire finishes
 * with RESULT_OK, the screen switches to its completed state, and the button then just closes the
 * screen.
 */
package com.obvivio.basic.corporate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R
import com.obvivio.basic.questionnaire.QuestionnaireActivity
import app.binding3.CollapsingToolbarBinding

class IxtevoWorkplaceActivity : BindingActivity<CollapsingToolbarBinding>(), View.OnClickListener {

    /**
     * Stays 6 unless the launch extras give a different quiz type.
     */
    private var quizType: Int = 6

    private val backClickListener = View.OnClickListener { onBackClicked(it) }

    private fun onBackClicked(view: View) {
        finish()
    }

    /**
     * The status bar is translucent here, so the toolbar's top margin is set to the status bar
     * height to keep it from drawing under it.
     */
    private fun setupToolbar() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )

        setSupportActionBar(binding.toolbar)
        binding.toolbar.title = getString(R.string.workplaceTitle)
        val params = binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = ViewUtils2.getStatusBarHeight(this)
        binding.toolbar.layoutParams = params

        binding.materialButton.setOnClickListener(this)
        binding.scrollcontent.subtitleText.text = HtmlUtils.fromHtml(getString(R.string.workplaceDescription))
    }

    private fun openQuestionnaire() {
        startActivityForResult(
            QuestionnaireActivity.createIntent(this, quizType),
            1900
        )
    }

    override fun inflateBinding(): CollapsingToolbarBinding {
        return CollapsingToolbarBinding.inflate(layoutInflater)
    }

    /**
     * A String extra that parses wins over the int one. Bundle.getInt returns the default when the
     * key holds a String. For example, "4" gives 4, while "abc" is logged and leaves the int value
     * or 6.
     */
    override fun extractArguments(arguments: Bundle) {
        quizType = arguments.getInt("quiz_type", 6)
        // The quiz type may also be passed as a string
        arguments.getString("quiz_type", "")
            .takeUnless { TextUtils.isEmpty(it) }?.let { qt ->
                try {
                    quizType = qt.toInt()
                } catch (e: Exception) {
                    CrashReporter.logError(e)
                }
            }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // On success, the app bar is expanded without animation and the content is swapped for the
        // image. The button's listener is replaced, so it closes the screen instead of reopening
        // the questionnaire.
        if ((requestCode == 1900) && (resultCode == Activity.RESULT_OK)) {
            binding.materialButton.text = getString(R.string.workplaceQuizCompleteAction)
            binding.appbarlayout.setExpanded(true, false)
            binding.scrollcontent.linearLayout.visibility = View.GONE
            binding.scrollcontent.imageView.visibility = View.VISIBLE
            binding.materialButton.setOnClickListener(backClickListener)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Only the main button starts the questionnaire, and only until a successful result replaces
     * its listener.
     */
    override fun onClick(v: View?) {
        if (v?.id == binding.materialButton.id) {
            openQuestionnaire()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
    }

    companion object
}

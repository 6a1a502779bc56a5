/*
 * Shows one FAQ entry, a question as the heading and its answer as the body, in a scrolling
 * screen. Callers open it through start, which stores both strings as intent extras under private
 * keys. readArguments reads them back into fields, and onCreate either shows them or closes the
 * screen.
 */
package com.obvivio.basic.plans.state.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.obvivio.basic.R
import com.obvivio.basic.extensions.setTextSafely
import com.obvivio.basic.utils.ToastUtils

class FaqItemActivity : com.obvivio.basic.BaseActivity3() {

    private var question: String? = null
    private var answer: String? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_faq_item
    }

    /**
     * Bundle.getString returns null for a missing key, so an extra that was never put leaves its
     * field null.
     */
    override fun readArguments(arguments: Bundle) {
        question = arguments.getString(ARG_QUESTION)
        answer = arguments.getString(ARG_ANSWER)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null or blank question or answer shows an error toast and closes the screen, so a
        // half-filled entry is never rendered.
        if (question.isNullOrBlank() || answer.isNullOrBlank()) {
            ToastUtils.showMessage(R.string.some_error_occured)
            finish()
        } else {
            supportActionBar?.setTitle(getString(R.string.plan_pause_faq))
            findViewById<TextView>(R.id.tv_faq_heading).setTextSafely(question)
            findViewById<TextView>(R.id.tv_faq_description).setTextSafely(answer)
            trackNestedScroll(findViewById<NestedScrollView>(R.id.nsv_faq_item)) { }
        }
    }

    companion object {

        private const val ARG_QUESTION = "q"
        private const val ARG_ANSWER = "a"

        /**
         * Both values may be null here; the null check in onCreate handles that case.
         */
        fun start(context: Context, question: String?, answer: String?) {
            Intent(context, FaqItemActivity::class.java).apply {
                putExtra(ARG_QUESTION, question)
                putExtra(ARG_ANSWER, answer)
            }.let {
                context.startActivity(it)
            }
        }
    }
}

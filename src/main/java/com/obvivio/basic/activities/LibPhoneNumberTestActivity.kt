/*
 * Test screen that checks a typed phone number against Indian numbering rules. Tapping the check
 * button reads the input field, appends the entry and whether it is valid to a growing result log,
 * then scrolls the log to its end.
 */
package com.obvivio.basic.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView

import com.obvivio.base.utils.PhoneNumberValidator
import com.obvivio.basic.R
import com.obvivio.basic.extensions.isTextEmpty

class LibPhoneNumberTestActivity : AppCompatActivity() {

    private fun showResult(input: String) {
        val resultTv = findViewById<TextView>(R.id.result)

        // The blank-line separator goes in only before the second and later entries, so the log
        // never starts with empty lines.
        if (!resultTv.isTextEmpty()) {
            resultTv.append("\n\n")
        }

        resultTv.append("${getInputText()}\n")
        // Validity is judged with the region code fixed to IN, whatever number is typed.
        resultTv.append("Is Valid: ${PhoneNumberValidator.isValid(input, "IN")}")
        // The scroll is posted so it runs after the appended text has been laid out; scrolling at
        // once could stop short of the new entry.
        resultTv.post {
            scrollToBottom()
        }
    }

    private fun getInputText(): String {
        return findViewById<EditText>(R.id.input).text.toString()
    }

    private fun onCheckClicked(view: View) {
        showResult(getInputText())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lib_phone_number_test)

        findViewById<Button>(R.id.check).setOnClickListener(::onCheckClicked)
    }

    // 130 is View.FOCUS_DOWN
    private fun scrollToBottom() = findViewById<NestedScrollView>(R.id.nsv_lib_phone).fullScroll(130)

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, LibPhoneNumberTestActivity::class.java)
            context.startActivity(intent)
        }
    }
}

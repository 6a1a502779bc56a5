/*
 * Hosts an OptionSelectionFragment, built from a FlowQuestion and an image URL received as launch
 * extras, inside a layout with a toolbar and a frame container. The activity is started for a
 * result, so the caller matches the outcome by its request code. Tapping the toolbar hides the
 * keyboard and finishes.
 */
package com.obvivio.basic.reactive_nps.view

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.fragments.OptionSelectionFragment
import com.obvivio.basic.question_flow.model.FlowQuestion
import app.binding3.ToolbarFrameBinding3

class ReactiveNPSOptionsActivity : BindingActivity<ToolbarFrameBinding3>() {

    private var flowQuestion: FlowQuestion? = null
    private var selectedImageUrl: String? = null

    companion object OptionsLauncher {

        @JvmStatic
        fun start(activity: Activity, newQuestion: FlowQuestion, selectedImageUrl: String, requestCode: Int) {
            Intent(activity, ReactiveNPSOptionsActivity::class.java)
                .apply {
                    putExtra("question", newQuestion)
                    putExtra("selected_image_url", selectedImageUrl)
                    // The result goes back to the launching Activity's onActivityResult under
                    // requestCode.
                    activity.startActivityForResult(this, requestCode)
                }
        }

    }

    override fun inflateBinding() = ToolbarFrameBinding3.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        flowQuestion =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelable("question", FlowQuestion::class.java)
            } else {
                arguments.getParcelable("question")
            }
        // getString returns null when the extra is absent, which stops the fragment from being
        // built in onCreate.
        selectedImageUrl = arguments.getString("selected_image_url")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.setOnClickListener {
            onCloseClicked(it)
        }

        var optionsFragment: OptionSelectionFragment? = null
        // The fragment is built only when both the question and the URL are non-null; if either is
        // missing, optionsFragment is still null when it is handed to replaceFragment.
        selectedImageUrl.let { selectedImageUrl ->
            flowQuestion?.let { question ->
                selectedImageUrl?.let { imageUrl ->
                    optionsFragment = OptionSelectionFragment.newInstance(question, imageUrl)
                }
            }
        }

        FragmentUtils.replaceFragment(supportFragmentManager, optionsFragment, binding.frameContainer.id)
    }

    private fun onCloseClicked(view: View) {
        // Hides any open keyboard before the activity finishes.
        ViewUtils2.hideKeyboard(this)

        finish()
    }

}

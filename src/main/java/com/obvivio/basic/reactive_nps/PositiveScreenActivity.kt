/*
 * Shows a card screen for a question flow: the FlowQuestion given to start is read back under the
 * same extra key, its showcase template fills two text views and a banner image, and tapping
 * image1 finishes the activity. The template is bound once in onCreate, and every template field
 * is read through a safe call, so a missing question leaves the texts empty instead of throwing.
 */
package com.obvivio.basic.reactive_nps

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.question_flow.model.FlowQuestion
import com.obvivio.valbevel.data.model.ShowcaseTemplate
import app.binding3.CardGridBinding

class PositiveScreenActivity: BindingActivity<CardGridBinding>() {

    private var flowQuestion: FlowQuestion? = null

    companion object PositiveScreenLauncher {

        /**
         * Starts the activity from any Context, putting the FlowQuestion in as a Parcelable extra
         * under the key that extractArguments reads.
         */
        fun start(context: Context, flowQuestion: FlowQuestion) {
            Intent(context, PositiveScreenActivity::class.java)
                .apply {
                    putExtra("flow_question", flowQuestion)
                    context.startActivity(this)
                }
        }

    }

    override fun inflateBinding(): CardGridBinding {
        return CardGridBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        // The class-typed getParcelable overload exists only from API 33, so older versions fall
        // back to the untyped, deprecated call.
        flowQuestion = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("flow_question", FlowQuestion::class.java)
        } else {
            arguments.getParcelable("flow_question")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindTemplate(flowQuestion?.showcaseTemplate)

        setupListeners()
    }

    private fun bindTemplate(showcaseTemplate: ShowcaseTemplate?) {
        with(binding) {
            text2.text = showcaseTemplate?.title
            text1.text = showcaseTemplate?.desc

            ImageLoader2.loadImage(image3.context, showcaseTemplate?.bannerImageUrl, image3)
        }
    }

    private fun setupListeners() {
        binding.image1.setOnClickListener {
            closeScreen(it)
        }
    }

    private fun closeScreen(view: View) {
        finish()
    }
}

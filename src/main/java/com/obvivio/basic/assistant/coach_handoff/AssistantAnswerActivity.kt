/*
 * Shows one coach answer passed in the launch intent: the question, the HTML-formatted answer, who
 * answered it and their expert type, the relative time and the answerer's picture. start stores
 * the answer under the same key that extractArguments reads back. A missing answer ends the screen
 * with a generic error.
 */
package com.obvivio.basic.assistant.coach_handoff

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import com.obvivio.base.BindingActivity as BaseBindingActivity
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.ToastUtils
import app.binding3.ToolbarBinding2


class AssistantAnswerActivity : BaseBindingActivity<ToolbarBinding2>() {
	private var answer: CoachAnswer? =  null

	companion object {
		fun start(context: Context, answer: CoachAnswer) {
			Intent(context, AssistantAnswerActivity::class.java).apply {
				putExtra("coach_answer", answer)
			}.let (context::startActivity)
		}
	}

	override fun inflateBinding(): ToolbarBinding2 {
		return ToolbarBinding2.inflate(layoutInflater)
	}

	override fun extractArguments(arguments: Bundle) {
		// API 33 and later use the typed getParcelable overload, while older versions fall back to
		// the untyped call.
		answer = if (Build.VERSION.SDK_INT >= 33) {
			arguments.getParcelable("coach_answer", CoachAnswer::class.java)
		} else {
			arguments.getParcelable<CoachAnswer>("coach_answer")
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Finishes at once when no answer arrived, leaving the views unset.
		if (answer == null) {
			ToastUtils.showMessage(R.string.genericError)
			finish()
		} else {
			rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
			setSupportActionBar(binding.toolbar)
			binding.toolbar.setNavigationIcon(R.drawable.navigationBack)
			supportActionBar?.setDisplayShowTitleEnabled(false)

			binding.valueText.text = answer?.question
			binding.titleText.text = HtmlUtils.fromHtml(answer?.answer)

			// A missing answeredBy becomes an empty user name for the expert lookup. The name and
			// type helpers may then receive null fields.
			val answeredBy = answer?.answeredBy ?: ""
			val expert = ExpertConnectUtils.getExpertDataForUserName(this, answeredBy)
			val name = ExpertConnectUtils.getNameOfTheExpert(expert?.username, expert?.name)
			val expertType = ExpertConnectHelper.getExpertTypeName(this, expert?.expertType)
			binding.subtitleText.text = getString(R.string.answeredByFormat, name, expertType)
			binding.footerText.text = answer?.answeredAtRelative
			ImageLoader2.loadRoundedImage(
					this,
					answer?.answeredByPic,
					binding.imageView,
					R.drawable.answerAvatarPlaceholder
			)
		}
	}

	override fun onSupportNavigateUp(): Boolean {
		// Finishing first closes this screen whatever the superclass returns.
		finish()
		return super.onSupportNavigateUp()
	}
}

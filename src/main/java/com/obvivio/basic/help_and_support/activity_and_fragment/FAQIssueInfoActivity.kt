/*
 * Shows the details of one FAQ issue sub-category, with one button for each of its enabled
 * actions. Launcher.start puts the sub-category, view type, category id and title into Intent
 * extras, and parseArguments reads them back under the same keys. onCreate sets up the toolbar,
 * hides search and shows the title, then bindIssueInfo fills the heading, HTML description and
 * action buttons from faqIssueSubCategory. Each button's listener picks its behaviour from the
 * action type stored in the button's tag.
 */
package com.obvivio.basic.help_and_support.activity_and_fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.obvivio.basic.BaseActivity3
import com.obvivio.basic.R
import com.obvivio.basic.help_and_support.helpers.FAQSearchService
import com.obvivio.basic.rosh_bot.model.Actions
import com.obvivio.basic.help_and_support.models.FAQIssueList
import com.obvivio.basic.help_and_support.models.FAQIssueSubCategory
import com.obvivio.basic.help_and_support.repository.FAQRepositoryFactory
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ToastUtils

class FAQIssueInfoActivity : BaseActivity3() {

    /**
     * Stays null when the extra is missing, so the heading, description and buttons are filled
     * from null values.
     */
    private var faqIssueSubCategory: FAQIssueSubCategory? = null
    private var viewType: Int = 0
    private var supportConfig: FAQIssueList? = null
    /**
     * Defaults to 0 when the extra is absent and is passed on unchanged to RaiseIssueActivity.
     */
    private var categoryId: Long = 0
    private var title: String = ""


    /**
     * The keys must match those written in Launcher.start. A value of another type under the
     * sub-category key makes the cast throw.
     */
    override fun parseArguments(arguments: Bundle) {
        viewType = arguments.getInt("view_type", 0)
        categoryId = arguments.getLong("category_id", 0)
        val serializable = arguments.getSerializable("faq_issue_sub_category_data")
        if (serializable != null) {
            faqIssueSubCategory = serializable as FAQIssueSubCategory
        }
        // Bundle.getString with a default also returns the default when the stored value is null,
        // so a null title passed to start becomes "".
        title = arguments.getString("title", "")

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_faq_issue_info_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById<Toolbar>(R.id.tb_faq_issue))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val searchButton = findViewById<View>(R.id.ib_faq_issues_search) as ImageButton
        // This screen shows a single issue, so the shared toolbar's search button is hidden.
        searchButton.visibility = View.GONE
        val textViewTitle = findViewById<View>(R.id.tv_faq_issues_title) as TextView
        textViewTitle.text = title
        supportConfig = FAQRepositoryFactory.instance.faqIssueModel
        bindIssueInfo()
    }

    /**
     * The Up arrow closes this activity, and the item is still passed on to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun bindIssueInfo() {
        val faqIssueInfo = faqIssueSubCategory?.issueInfo
        val tvTitle = findViewById<View>(R.id.tv_faq_issue_info_heading) as TextView
        tvTitle.text = HMeStringUtils.fromHtml(faqIssueSubCategory?.title)
        val tvDescription = findViewById<View>(R.id.tv_faq_issue_info_description) as TextView
        // Lets links inside the HTML description be tapped.
        tvDescription.movementMethod = LinkMovementMethod.getInstance()
        val description = findViewById<View>(R.id.tv_faq_issue_info_description) as TextView
        description.text = HMeStringUtils.fromHtml(faqIssueInfo?.description)

        // One button per enabled action
        val actionList = faqIssueInfo?.actions
        if (actionList != null) {
            val inflater = LayoutInflater.from(this)
            for (action in actionList) {
                // Disabled actions get no button; for example, three actions with one disabled
                // give two buttons.
                if (!action.isEnabled) continue
                // Passing the parent with attachToRoot false gives the inflated view the parent's
                // layout rules without adding it yet, since addView below attaches it.
                val button = inflater.inflate(
                        R.layout.view_button_red_border_capsule_layout, findViewById<View>(R.id.ll_faq_issue_info) as LinearLayout, false) as Button
                val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // The same card padding goes on the left and right, with no top or bottom margin.
                val horizontalMargin = (this.resources.getDimension(R.dimen.card_padding)).toInt()
                lp.setMargins(horizontalMargin, 0, horizontalMargin, 0)
                button.layoutParams = lp

                (findViewById<View>(R.id.ll_faq_issue_info) as LinearLayout).addView(button)
                button.text = action.text
                // The listener reads the action back from the clicked view's tag instead of
                // capturing the loop variable.
                button.tag = action
                button.setOnClickListener { v ->
                    val selectedAction = v.tag as Actions
                    // Types are compared ignoring case, so "CALL" matches "call". Any type other
                    // than these three shows a generic error toast.
                    if (selectedAction.type.equals("raise_an_issue", ignoreCase = true)) {
                        FAQSearchService.reportGradientRaiseIssue("issue_tab")
                        // faqIssueSubCategory may be null here if the launch extra was missing.
                        RaiseIssueActivity.start(this, categoryId, faqIssueSubCategory)
                    } else if (selectedAction.type.equals("call", ignoreCase = true)) {
                        FAQSearchService.reportGradientCallUsOnSpecificIssue("issue_tab")
                        FAQSearchService.callExpert(this)
                    } else if (selectedAction.type.equals("chat", ignoreCase = true)) {
                        ExpertConnectUtils.openRelevantCSMChatActivity(this)
                    } else {
                        ToastUtils.showMessage(R.string.some_error_occur)
                    }
                }
            }
        }
    }


    companion object Launcher {
        /**
         * The sub-category goes in through the Serializable overload of putExtra, matching
         * getSerializable in parseArguments.
         */
        fun start(context: Context, faqIssueSubCategory: FAQIssueSubCategory, viewType: Int, categoryId: Long, title: String?) {
            val intent = Intent(context, FAQIssueInfoActivity::class.java)
            intent.putExtra("faq_issue_sub_category_data", faqIssueSubCategory)
            intent.putExtra("view_type", viewType)
            intent.putExtra("category_id", categoryId)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }


}

/*
 * Shows one FAQ or issue subcategory: its heading, its HTML resolution text with tappable links,
 * and one button for each visible resolution action. launch packs the subcategory and display
 * values into intent extras, extractArguments reads them back into fields, and onCreate, which
 * relies on title and subCategory already being set, sets up the toolbar before setupResolution
 * builds the content. Each button carries its Actions object as its view tag, and onActionClicked
 * reads that tag to either open the action's URL or run a named action, then logs a click event.
 */
package com.obvivio.basic.help_and_support.views

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.binding3.ButtonBinding
import app.binding3.HorizontalScrollBinding
import app.helpsupport.prefs.FaqPreferences
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.basic.help_and_support.models.Actions
import com.obvivio.basic.help_and_support.models.FAQIssueMainData
import com.obvivio.basic.help_and_support.activity_and_fragment.RaiseIssueActivity
import com.obvivio.basic.help_and_support.models.FAQIssueSubCategory
import com.obvivio.basic.help_and_support.utils.HelpAndSupportUtils
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UrlUtils
import java.util.HashMap
import java.util.Locale

class FAQIssueInfoActivity : BindingActivity<HorizontalScrollBinding>() {

    companion object {
        /**
         * The extra keys must match the ones read in extractArguments; the subcategory travels as
         * a Serializable extra.
         */
        fun launch(
            context: Context,
            faqIssueSubCategory: FAQIssueSubCategory,
            viewType: Int,
            categoryId: Long,
            title: String?
        ) {
            val intent =
                Intent(context, FAQIssueInfoActivity::class.java).apply {
                    putExtra("faq_issue_sub_category_data", faqIssueSubCategory)
                    putExtra("view_type", viewType)
                    putExtra("category_id", categoryId)
                    putExtra("title", title)
                }
            context.startActivity(intent)
        }

        /**
         * A non-blank url takes priority over actionType, so such an action opens as a page even
         * if it also names a type.
         */
        private fun onActionClicked(activity: FAQIssueInfoActivity, it: View) {
            val action = it.tag as Actions
            val actionUrl = action.url

            if (!actionUrl.isNullOrBlank()) {
                // CTA is for opening page.
                UrlUtils.openStackedActivitiesOrWebView(activity, action.url, "support")
                // Lowercased so the "intercom" check does not depend on the letter case of the
                // url.
                val url = actionUrl.lowercase(Locale.ENGLISH)
                // add analytics for intercom click.
                if (url.contains("intercom")) {
                    AnalyticsUtils2.sendEventWithExtra(
                        "help_and_support",
                        "chat_with_us",
                        "issue_tab"
                    )
                }
            } else { // CTA is custom action like call, chat, raise an issue etc.
                val actionText = action.actionType
                // Comparisons ignore case, so "Call" and "CALL" both open the dialer, and any
                // other type shows the unsupported toast.
                when {
                    actionText.equals("raise_an_issue", ignoreCase = true) -> {
                        HelpAndSupportUtils.logRaiseTicket("issue_tab")
                        // The categoryId and subCategory passed on are the ones this screen
                        // received in its extras.
                        RaiseIssueActivity.start(activity, activity.categoryId, activity.subCategory)
                    }

                    actionText.equals("call", ignoreCase = true) -> {
                        HelpAndSupportUtils.logCallSupportEvent("issue_tab")
                        HelpAndSupportUtils.callPaidSupport(activity)
                    }

                    actionText.equals("chat", ignoreCase = true) -> {
                        ExpertConnectUtils.startSupportChat(activity)
                    }

                    else -> {
                        ToastUtils.showMessage(R.string.action_not_supported)
                    }
                }
            }

            // This CTA event is sent on every click, whichever branch ran, with an empty name when
            // the action has no title.
            val map: MutableMap<String, Any?> = HashMap(2)
            map["user_action"] = "click_CTA"
            map["CTA_name"] = action.title ?: ""
            AnalyticsUtils2.sendEventWithMap("help_and_support", map)
        }
    }

    /**
     * When an extra is missing these keep their defaults, because extractArguments falls back to
     * the same values.
     */
    private var subCategory: FAQIssueSubCategory? = null
    private var viewType = 0
    private var title = ""
    private var faqMainData: FAQIssueMainData? = null
    private var categoryId: Long = 0

    override fun extractArguments(arguments: Bundle) {
        viewType = arguments.getInt("view_type", 0)
        categoryId = arguments.getLong("category_id", 0L)
        // On API 33 and later the typed getSerializable overload is used; older versions use the
        // untyped call with an as? cast, so a value of another type gives null.
        subCategory =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getSerializable(
                    "faq_issue_sub_category_data",
                    FAQIssueSubCategory::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                arguments.getSerializable("faq_issue_sub_category_data") as? FAQIssueSubCategory
            }
        title = arguments.getString("title", "")
    }

    override fun inflateBinding(): HorizontalScrollBinding {
        return HorizontalScrollBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.summary.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The search button is hidden on this detail screen.
        binding.summary.ibFaqIssuesSearch.visibility = View.GONE
        binding.summary.tvTitle.text = title

        // Read from the cache that HelpAndSupportUtils.fetchFaqs fills.
        faqMainData = FaqPreferences.getInstance().faqIssueMainData

        setupResolution()
    }

    /**
     * Home closes the screen, and the super call still runs for every item and supplies the return
     * value.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * No buttons are added when the resolution or its action list is null.
     */
    private fun setupResolution() {
        val faqResolution = subCategory?.subCategoryResolution

        binding.tvFaqIssueInfoHeading.text = HtmlUtils.fromHtml(subCategory?.heading)
        // LinkMovementMethod makes links inside the resolution HTML respond to taps.
        binding.titleText.movementMethod = LinkMovementMethod.getInstance()
        binding.titleText.text = HtmlUtils.fromHtml(faqResolution?.content)

        val actions = faqResolution?.actions
        if (actions != null) {
            val inflater = LayoutInflater.from(this)
            for (action in actions) {
                // Hidden actions get no button at all, so they never reach onActionClicked.
                if (!action.isVisible) {
                    continue
                }

                // Inflated without attaching, so the margins can be set before the button is added
                // to the content layout.
                val button = ButtonBinding.inflate(
                    inflater,
                    binding.content,
                    false
                ).root
                val layoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                // The same horizontal margin goes on both sides, with no vertical margin, for the
                // buttons in the row.
                val margin = resources.getDimension(R.dimen.faq_action_button_margin).toInt()
                layoutParams.setMargins(margin, 0, margin, 0)
                button.setLayoutParams(layoutParams)
                binding.content.addView(button)
                button.setText(action.title)
                // onActionClicked casts this tag back to Actions, so the tag must stay an Actions
                // object.
                button.setTag(action)
                button.setOnClickListener(View.OnClickListener {
                    onActionClicked(
                        this@FAQIssueInfoActivity, it
                    )
                })
            }
        }
    }
}

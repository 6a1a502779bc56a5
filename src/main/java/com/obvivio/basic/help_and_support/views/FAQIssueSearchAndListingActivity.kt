/*
 * Shows a list of FAQ subcategories in one of two modes, chosen by viewType. When viewType is -1
 * it is a search screen: typing in etSearch runs performSearch over the FAQ and issue data cached
 * in FaqPreferences, and the matches replace the adapter's contents. Any other viewType lists the
 * subcategories passed in through launchWithData. The launch arguments fill the fields, onCreate
 * reads the cached data, and setupViews then builds the adapter for the chosen mode. Tapping a
 * subcategory opens FAQIssueInfoActivity, and the support banner is bound in both modes.
 */
package com.obvivio.basic.help_and_support.views

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.view.MenuItem
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import help.faq.ui.FaqSubCategoryAdapter
import app.binding3.RecyclerBinding
import app.base.rx.ErrorAwareObserver
import app.helpsupport.prefs.FaqPreferences
import app.support2.FaqSelection
import support.config.PremiumSupportProvider
import app.inputfilter.TextWatcherAdapter2

import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.rx.RxSchedulers
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.help_and_support.models.FAQIssueData
import com.obvivio.basic.help_and_support.models.FAQIssueMainData
import com.obvivio.basic.help_and_support.models.FAQIssueSubCategory
import com.obvivio.basic.help_and_support.utils.HelpAndSupportUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.R

class FAQIssueSearchAndListingActivity : BindingActivity<RecyclerBinding>() {

    private var searchQuery: String? = null
    private var faqIssueData: FAQIssueData? = null
    private var faqMainData: FAQIssueMainData? = null
    private var subCategoryAdapter: FaqSubCategoryAdapter? = null
    private var faqTitle: String? = null
    /**
     * -1 means search mode, and it is also the default when no "view_type" extra is given. Any
     * other value is passed unchanged to the adapter and to FAQIssueInfoActivity.
     */
    private var viewType = -1

    // Shows the sticky support banner when banner data is available, hides it otherwise
    private fun bindStickyBanner() {
        // When there is no banner data, all five header views are hidden. Otherwise all five are
        // shown first, and the icon is then set again from iconUrl.
        val supportUiData = PremiumSupportProvider.getSupportUiData()
        if (supportUiData == null) {
            binding.header.let {
                it.ivStickyBtn.isVisible = false
                it.tvStickyTitle.isVisible = false
                it.tvStickySubtitle.isVisible = false
                it.ivRightIcon.isVisible = false
                it.viewSeperator.isVisible = false
            }
            return
        }

        binding.header.let {
            it.ivStickyBtn.isVisible = true
            it.tvStickyTitle.isVisible = true
            it.tvStickySubtitle.isVisible = true
            it.ivRightIcon.isVisible = true
            it.viewSeperator.isVisible = true
        }

        val title = supportUiData.title
        val subtitle = supportUiData.subtitle
        val deeplink = supportUiData.deeplink
        val iconUrl = supportUiData.iconUrl
        // This runs after every view was made visible, so an empty iconUrl hides only the icon and
        // leaves the title, subtitle and divider showing.
        if (iconUrl.isNullOrEmpty()) {
            binding.header.ivStickyBtn.isVisible = false
        } else {
            binding.header.ivStickyBtn.isVisible = true
            ImageLoader2.loadImage(this, iconUrl, binding.header.ivStickyBtn, R.drawable.imagePlaceholder)
        }

        binding.header.let {
            it.tvStickyTitle.text = title
            it.tvStickySubtitle.text = subtitle
            // A tap follows the deeplink when there is one. A null or empty deeplink shows an
            // error toast instead, and any exception from that toast is passed to CrashReporter
            // rather than thrown.
            it.root.setOnClickListener {
                if (!deeplink.isNullOrEmpty()) {
                    BaseApplication.getInstance().handleDeepLink(this, deeplink, null)
                } else {
                    try {
                        Toast.makeText(this, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                        // This check only logs; the toast has already been attempted on whatever
                        // thread is running.
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (e: Exception) {
                        CrashReporter.logException(e, true)
                    }
                }
            }
        }
    }

    /**
     * Passes the clicked subcategory, its view type and category id, plus this screen's faqTitle,
     * to the detail screen.
     */
    private val subCategoryClickListener = object : FaqSubCategoryAdapter.OnSubCategoryClickListener {
        override fun onSubCategoryClick(subCategory: FAQIssueSubCategory, viewType: Int, categoryId: Long) {
            FAQIssueInfoActivity.launch(this@FAQIssueSearchAndListingActivity, subCategory, viewType, categoryId, faqTitle)
        }
    }

    /**
     * Setting empty text also fires the search watcher, which hides the close button and empties
     * the list as well.
     */
    private fun clearSearch() {
        binding.footer.etSearch.setText("")
        subCategoryAdapter?.updateData(emptyList(), 0)
    }

    /**
     * Does nothing until setupAdapter has created the adapter. With no cached data, both lists are
     * empty and the search runs on nothing.
     */
    private fun performSearch(stringToSearch: String) {
        if (subCategoryAdapter == null) {
            return
        }

        val faqData = faqMainData?.faq ?: emptyList()
        val issueData = faqMainData?.issue ?: emptyList()

        HelpAndSupportUtils.searchFaqAndIssues(stringToSearch, faqData, issueData)
            .compose(RxSchedulers.applySingleSchedulers())
            .subscribe(object : ErrorAwareObserver<FaqSelection>() {
                override fun onSuccess(faqSelection: FaqSelection) {
                    // Results that arrive after the activity is finishing are dropped, so a screen
                    // that is closing is never updated.
                    if (ObvivioUtils.isFinished(this@FAQIssueSearchAndListingActivity)) {
                        return
                    }

                    // An empty result clears the list, so no earlier matches stay on screen.
                    if (faqSelection.subCategories.isNotEmpty()) {
                        subCategoryAdapter?.updateData(
                            faqSelection.subCategories,
                            faqSelection.categoryId
                        )
                    } else {
                        subCategoryAdapter?.updateData(emptyList(), 0)
                    }
                }
            })
    }

    /**
     * Each call builds a new adapter and attaches it to the RecyclerView. In search mode it starts
     * empty, with view type -1 and category 0.
     */
    private fun setupAdapter(
        subCategoryList: List<FAQIssueSubCategory>,
        viewType: Int,
        categoryId: Long
    ) {
        subCategoryAdapter = FaqSubCategoryAdapter(
            this, subCategoryList,
            viewType, categoryId
        )
        subCategoryAdapter?.setOnItemClickListener(subCategoryClickListener)
        binding.list.adapter = subCategoryAdapter
    }

    /**
     * Pre-fills the query with underscores turned into spaces, so "refund_status" becomes "refund
     * status". The watcher is already attached when setupViews calls this, so the text change
     * starts a search straight away.
     */
    private fun showSearchText() {
        if (TextUtils.isEmpty(searchQuery)) {
            return
        }

        binding.footer.etSearch.setText(searchQuery?.replace("_", " "))
    }

    private fun setupToolbar() {
        binding.footer.root.apply {
            setBackgroundResource(R.drawable.toolbarBackground)
            // mutate() gives this toolbar its own copy of the drawable, so the tint does not reach
            // other users of the same icon. A null icon is set back as null.
            navigationIcon?.mutate()?.also {
                it.setColorFilter(
                    ContextCompat.getColor(this@FAQIssueSearchAndListingActivity, R.color.navigationIconTint),
                    PorterDuff.Mode.SRC_ATOP
                )
            }.let { setNavigationIcon(it) }
        }
        binding.footer.clActionbarLayout.isVisible = false
        binding.footer.llSearchView.isVisible = true
        // isInvisible keeps the button's space in the layout while no text is entered.
        binding.footer.ibFaqIssuesClose.isInvisible = true
        addSearchWatcher()
    }

    private fun addSearchWatcher() {
        binding.footer.etSearch.addTextChangedListener(object : TextWatcherAdapter2() {
            override fun afterTextChanged(editable: Editable?) {
                val s = editable.toString()
                // Empty text hides the close button and clears the list without running a search.
                if (TextUtils.isEmpty(s)) {
                    binding.footer.ibFaqIssuesClose.isInvisible = true
                    subCategoryAdapter?.updateData(emptyList(), 0)
                    return
                }

                binding.footer.ibFaqIssuesClose.isVisible = true
                performSearch(s)
            }
        })
    }

    private fun setupViews() {
        // The default title is shown unless a non-empty faqTitle was passed in.
        binding.footer.tvTitle.text = getString(R.string.defaultFaqTitle)
        if (!TextUtils.isEmpty(faqTitle)) {
            binding.footer.tvTitle.text = faqTitle
        }
        binding.list.layoutManager = LinearLayoutManager(this)

        // Search mode logs the screen name, switches the toolbar to the search field, attaches an
        // empty adapter and pre-fills any query.
        if (viewType == -1) {
            HelpAndSupportUtils.logScreenName("search")
            setupToolbar()
            setupAdapter(emptyList(), -1, 0)
            showSearchText()
        } else {
            // List mode hides the search button. Missing faqIssueData gives an empty list with
            // category 0.
            binding.footer.ibFaqIssuesSearch.isVisible = false
            val subCategoryList = faqIssueData?.subCategoryData ?: emptyList()
            val categoryId = faqIssueData?.categoryId ?: 0L
            setupAdapter(subCategoryList, viewType, categoryId)
        }

        bindStickyBanner()

        binding.footer.ibFaqIssuesClose.setOnClickListener { clearSearch() }
        // In search mode, tapping search runs setupToolbar again.
        binding.footer.ibFaqIssuesSearch.setOnClickListener { setupToolbar() }
    }

    override fun extractArguments(arguments: Bundle) {
        // Any launch without "view_type", such as launch(), falls back to -1 and opens search
        // mode.
        viewType = arguments.getInt("view_type", -1)

        faqIssueData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getSerializable("faq_issue_data", FAQIssueData::class.java)
        } else {
            // Before Android 13 the untyped call is used, and as? turns a value of any other type
            // into null.
            @Suppress("DEPRECATION")
            arguments.getSerializable("faq_issue_data")
                    as? FAQIssueData
        }

        faqTitle = arguments.getString("title")
        searchQuery = arguments.getString("search")
    }

    override fun inflateBinding(): RecyclerBinding {
        return RecyclerBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The footer toolbar serves as the action bar; its up arrow is handled in
        // onOptionsItemSelected.
        setSupportActionBar(binding.footer.root)
        supportActionBar?.also {
            it.setDisplayHomeAsUpEnabled(true)
        }

        // The data is read once here, and every later search uses this copy.
        faqMainData = FaqPreferences.getInstance().faqIssueMainData

        setupViews()
    }

    /**
     * The new intent's extras are not read. The screen switches to the search field, and the empty
     * text clears the list through the watcher.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setupToolbar()
        binding.footer.etSearch.setText("")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up finishes the activity, and the item is still passed to super.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {

        fun launch(context: Context) {
            // No extras are added, so the screen opens in search mode.
            context.startActivity(Intent(context, FAQIssueSearchAndListingActivity::class.java))
        }

        fun launchWithData(
            context: Context,
            title: String,
            faqIssueData: FAQIssueData,
            viewType: Int
        ) {
            // These keys match the ones extractArguments reads. A viewType other than -1 is needed
            // for list mode.
            context.startActivity(Intent(context, FAQIssueSearchAndListingActivity::class.java)
                .putExtra("faq_issue_data", faqIssueData)
                .putExtra("view_type", viewType)
                .putExtra("title", title))
        }
    }
}

/*
 * Shows a list of FAQ subcategories, either for one category passed in through the launch
 * arguments or as live search results over the repository's FAQ data when no view type is given
 * (view type -1). parseArguments fills viewType, faqIssueData, title and searchQuery, and
 * setupViews reads them inside onCreate, so they must be set before that. In search mode, a text
 * watcher on the toolbar search box runs FAQSearchService on each edit and pushes its result into
 * the shared adapter. A floating action menu offers calling or raising an issue. Its overlay view
 * grows and shrinks in a circular reveal, and the two animator listeners open or close the menu
 * around those animations.
 */
package com.obvivio.basic.help_and_support.activity_and_fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.obvivio.base.animation.RevealAnimator
import com.obvivio.basic.BaseActivity3
import com.obvivio.basic.R
import app.coach5.gone
import app.extensions.hide
import app.extensions.show
import com.obvivio.basic.help_and_support.adapters.FAQIssueListAdapter
import com.obvivio.basic.help_and_support.models.FAQIssueData
import com.obvivio.basic.help_and_support.models.FAQIssueList
import com.obvivio.basic.help_and_support.models.FAQSearchResult
import com.obvivio.basic.help_and_support.models.FAQSubCategory
import com.obvivio.basic.help_and_support.repository.FAQRepositoryFactory
import com.obvivio.basic.help_and_support.utils.FAQSearchService
import com.obvivio.basic.helpers.SimpleTextWatcher
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import com.obvivio.basic.rx.RxSchedulers
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.widgets.fab_menu.FloatingActionItem
import com.obvivio.basic.widgets.fab_menu.FloatingActionMenu
import kotlin.math.hypot

class FAQIssueSearchAndListingActivity : BaseActivity3(), View.OnClickListener {

    /**
     * The first overload writes the three extras under the keys parseArguments reads. The second
     * writes none, so viewType stays -1 and the screen opens in search mode. Neither overload sets
     * the "search" key.
     */
    companion object Launcher {
        fun launch(context: Context, title: String, faqIssueData: FAQIssueData, viewType: Int) {
            val intent = Intent(context, FAQIssueSearchAndListingActivity::class.java)
                .apply {
                    // parseArguments reads this back with getSerializable and a cast to
                    // FAQIssueData.
                    putExtra("faq_issue_data", faqIssueData)
                    putExtra("view_type", viewType)
                    putExtra("title", title)
                }
            context.startActivity(intent)
        }

        fun launch(context: Context) {
            val intent = Intent(context, FAQIssueSearchAndListingActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * -1 selects search mode in setupViews. Any other value is handed to the adapter as its
     * categoryId.
     */
    private var viewType: Int = -1
    private var faqIssueData: FAQIssueData? = null
    private var title: String? = null
    /**
     * Loaded in onCreate. searchIssues reads its issues and faqs, and treats a null list as empty.
     */
    private var faqIssueList: FAQIssueList? = null
    /**
     * Null until setupAdapter runs. searchIssues returns early while it is null.
     */
    private var adapter: FAQIssueListAdapter? = null
    /**
     * The screen diagonal in pixels, so a reveal of this radius covers the whole screen from any
     * centre point. For example, 1080x1920 gives about 2202.9, which truncates to 2202.
     */
    private var revealRadius: Int = 0
    private val interpolator = AccelerateDecelerateInterpolator()
    /**
     * Comes only from the "search" argument. Underscores become spaces when setSearchText puts it
     * in the box.
     */
    private var searchQuery: String? = null

    /**
     * Attached to the collapse animation. The menu closes as the overlay starts shrinking, and the
     * overlay is set gone on end or cancel, so a cancelled collapse does not leave it covering the
     * screen.
     */
    private val openAnimatorListener = object : AnimatorListenerAdapter() {

        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            findViewById<FloatingActionMenu>(R.id.fab_faq_issue)?.close(true)
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            findViewById<View>(R.id.v_fab_open_overlay)?.gone()
        }

        override fun onAnimationCancel(animation: Animator) {
            super.onAnimationCancel(animation)
            findViewById<View>(R.id.v_fab_open_overlay)?.gone()
        }
    }

    /**
     * Attached to the reveal animation. The menu opens only once the overlay has finished growing,
     * and it also opens on cancel, so a click always ends with an open menu.
     */
    private val closeAnimatorListener = object : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            findViewById<FloatingActionMenu>(R.id.fab_faq_issue)?.open(true)
        }

        override fun onAnimationCancel(animation: Animator) {
            super.onAnimationCancel(animation)
            findViewById<FloatingActionMenu>(R.id.fab_faq_issue)?.open(true)
        }
    }

    /**
     * Forwards the clicked item together with this screen's title to the detail screen.
     */
    private val subCategoryClickListener = object : FAQIssueListAdapter.FAQSubCategoryClickListener {
        override fun onSubCategoryClick(subCategory: FAQSubCategory, position: Int, id: Long) {
            FAQIssueInfoActivity.Launcher.launch(this@FAQIssueSearchAndListingActivity, subCategory, position, id, title)
        }
    }

    /**
     * The null check matters because casting null to the non-null FAQIssueData type would throw,
     * so a missing extra leaves faqIssueData null instead.
     */
    override fun parseArguments(arguments: Bundle) {
        viewType = arguments.getInt("view_type", -1)
        val serializable = arguments.getSerializable("faq_issue_data")
        if (serializable != null) {
            faqIssueData = serializable as FAQIssueData
        }
        title = arguments.getString("title")
        searchQuery = arguments.getString("search")
    }

    protected override fun getLayoutResId() = R.layout.activity_faq_issue_listing_layout

    /**
     * Only switches the UI to search mode and empties the box. The new intent's extras are not
     * parsed here. Setting empty text makes the watcher hide the close button and clear the list.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setupSearchMode()
        findViewById<EditText>(R.id.et_toolbar_search).setText("")
    }

    /**
     * faqIssueList and revealRadius are set before setupViews, because setupViews can start a
     * search through setSearchText and that search reads faqIssueList.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById(R.id.tb_faq_issue))
        supportActionBar?.b(true)
        faqIssueList = FAQRepositoryFactory.getInstance().getFAQIssueList()
        val displayMetrics = resources.displayMetrics
        revealRadius = hypot(displayMetrics.widthPixels.toDouble(),
                displayMetrics.heightPixels.toDouble()).toInt()
        setupViews()
    }

    /**
     * Brings the overlay's visibility back in line with the menu's state when the screen returns,
     * since the overlay may have been left mid-animation.
     */
    override fun onResume() {
        super.onResume()
        val openOverlayView: View = findViewById(R.id.v_fab_open_overlay)
        val fabMenu: FloatingActionMenu = findViewById(R.id.fab_faq_issue)
        openOverlayView.visibility = if (fabMenu.isOpened) View.VISIBLE else View.GONE
    }

    /**
     * An open menu takes the back press and is closed. Only a closed menu lets the activity handle
     * back.
     */
    override fun onBackPressed() {
        val fabMenu: FloatingActionMenu = findViewById(R.id.fab_faq_issue)
        if (fabMenu.isOpened) {
            findViewById<FloatingActionMenu>(R.id.fab_faq_issue).close(true)
            return
        }
        super.onBackPressed()
    }

    /**
     * The title view first gets the default string and is overwritten only by a non-empty title,
     * so both null and "" keep the default.
     */
    private fun setupViews() {
        findViewById<TextView>(R.id.tv_faq_issues_title).text = getString(R.string.app_issues_and_bugs)
        if (title.isNullOrEmpty().not()) {
            findViewById<TextView>(R.id.tv_faq_issues_title).text = title
        }
        findViewById<FloatingActionMenu>(R.id.fab_faq_issue).setOnMenuToggleListener(object : FloatingActionMenu.OnMenuToggleListener {
            override fun onMenuToggle(isOpen: Boolean) {
                if (!isOpen) {
                    findViewById<View>(R.id.v_fab_open_overlay).gone()
                }
            }
        })
        findViewById<View>(R.id.v_fab_open_overlay).setOnClickListener(this)
        findViewById<ImageButton>(R.id.ib_faq_issues_search).setOnClickListener(this)
        findViewById<ImageButton>(R.id.ib_faq_issues_close).setOnClickListener(this)
        findViewById<RecyclerView>(R.id.rv_faq_issue_list).layoutManager = LinearLayoutManager(this)
        // Order matters in search mode: the adapter has to exist before setSearchText fills the
        // box, because the watcher's searchIssues returns at once while the adapter is null.
        // Category mode hides the search button and shows the passed subcategories, using id 0
        // when no data arrived.
        if (viewType == -1) {
            FAQSearchService.trackSearchStarted("search")
            setupSearchMode()
            setupAdapter(listOf(), -1, 0)
            setSearchText()
        } else {
            findViewById<ImageButton>(R.id.ib_faq_issues_search).gone()
            val subCategories = faqIssueData?.subCategories ?: listOf()
            setupAdapter(subCategories,
                    viewType,
                    faqIssueData?.id ?: 0L)
        }

        findViewById<FloatingActionItem>(R.id.fab_call_us).setOnClickListener(this)
        findViewById<FloatingActionItem>(R.id.fab_raise_an_issue).setOnClickListener(this)
        findViewById<FloatingActionMenu>(R.id.fab_faq_issue).setMenuButtonVisible(true)
        findViewById<FloatingActionMenu>(R.id.fab_faq_issue).setClosedOnTouchOutside(true)
        // The menu's current state is passed along. An open menu gets the overlay collapsed. A
        // closed one gets it revealed, and the listener then opens the menu. The analytics event
        // is sent only on the opening click.
        findViewById<FloatingActionMenu>(R.id.fab_faq_issue).setOnMenuButtonClickListener {
            val isOpened = findViewById<FloatingActionMenu>(R.id.fab_faq_issue).isOpened
            if (!isOpened) {
                CleverTapUtils.sendEventWithExtra(
                        "view_plans_fab",
                        "user_actions",
                        "fab_click"
                )
            }
            animateOverlay(isOpened)
        }
        // The overlay starts hidden. Only the reveal branch of animateOverlay or onResume makes it
        // visible.
        findViewById<View>(R.id.v_fab_open_overlay).gone()
    }

    /**
     * A null or empty query leaves the box untouched. Otherwise the text is set, which fires the
     * watcher and runs a search, so "payment_failed" is searched as "payment failed".
     */
    private fun setSearchText() {
        if (TextUtils.isEmpty(searchQuery)) {
            return
        }
        findViewById<EditText>(R.id.et_toolbar_search).setText(searchQuery?.replace("_", " "))
    }

    /**
     * Home finishes the activity, but the item is still passed on to super.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    // Collapses the overlay into the FAB when the menu is open, otherwise reveals it from there
    private fun animateOverlay(isOpened: Boolean) {
        // The reveal centre is 115 px left of and above the menu's bottom-right corner, in its
        // parent's coordinates. Both branches animate over 150 ms between 0 and revealRadius.
        val x: Int = findViewById<FloatingActionMenu>(R.id.fab_faq_issue).right - 115
        val y: Int = findViewById<FloatingActionMenu>(R.id.fab_faq_issue).bottom - 115
        if (isOpened) {
            RevealAnimator.createCircularReveal(
                    findViewById(R.id.v_fab_open_overlay),
                    x, y, revealRadius, 0)
                    .apply {
                        duration = 150
                        interpolator = this@FAQIssueSearchAndListingActivity.interpolator
                        addListener(openAnimatorListener)
                        start()
                    }
        } else {
            // The overlay must be visible before it grows. The collapse branch, by contrast,
            // leaves it visible until openAnimatorListener hides it.
            findViewById<View>(R.id.v_fab_open_overlay).show()
            RevealAnimator.createCircularReveal(
                    findViewById(R.id.v_fab_open_overlay),
                    x, y, 0, revealRadius)
                    .apply {
                        duration = 150
                        interpolator = this@FAQIssueSearchAndListingActivity.interpolator
                        addListener(closeAnimatorListener)
                        start()
                    }
        }
    }

    /**
     * mutate lets the black tint apply to this toolbar's navigation icon without changing other
     * users of the same drawable. The close button stays hidden until text is typed, and the FAB
     * menu is removed from the layout in search mode.
     */
    private fun setupSearchMode() {
        (findViewById<View>(R.id.tb_faq_issue) as Toolbar).apply {
            setBackgroundResource(R.color.white)
            val drawable = navigationIcon?.mutate()
            drawable?.setColorFilter(ContextCompat.getColor(this@FAQIssueSearchAndListingActivity, R.color.black),
                    PorterDuff.Mode.SRC_ATOP)
            navigationIcon = drawable
        }
        findViewById<ConstraintLayout>(R.id.cl_actionbar_layout).gone()
        findViewById<LinearLayout>(R.id.ll_search_view).show()
        findViewById<ImageButton>(R.id.ib_faq_issues_close).hide()
        findViewById<FloatingActionMenu>(R.id.fab_faq_issue).gone()
        clearSearchWatcherSetup()
    }

    /**
     * Empty text hides the close button and clears the list. Any other text shows the button and
     * starts a search with the whole current text.
     */
    private fun clearSearchWatcherSetup() {
        findViewById<EditText>(R.id.et_toolbar_search).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                if (TextUtils.isEmpty(text)) {
                    findViewById<ImageButton>(R.id.ib_faq_issues_close).hide()
                    adapter?.updateData(listOf(), 0)
                } else {
                    findViewById<ImageButton>(R.id.ib_faq_issues_close).show()
                    searchIssues(text)
                }
            }
        })
    }

    /**
     * Results are delivered on the main thread. A result that arrives after the activity has
     * finished is dropped, so the adapter is not touched for a closed screen.
     */
    private fun searchIssues(query: String) {
        adapter ?: return
        val issues = faqIssueList?.issues ?: listOf()
        val subCategories = faqIssueList?.faqs ?: listOf()
        FAQSearchService.getResultObservable(query, issues, subCategories)
                .a(RxSchedulers.mainThread())
                .a(object : ApiObserver<FAQSearchResult>() {
                    override fun onSuccess(faqSearchResult: FAQSearchResult) {
                        if (ObvivioUtils.isFinished(this@FAQIssueSearchAndListingActivity)) {
                            return
                        }
                        // A search with no matches empties the list, as a cleared box does.
                        if (faqSearchResult.subCategories.isNotEmpty()) {
                            adapter?.updateData(faqSearchResult.subCategories, faqSearchResult.issueId)
                        } else {
                            adapter?.updateData(listOf(), 0)
                        }
                    }
                })
    }

    /**
     * Builds a new adapter on every call and attaches it to the RecyclerView, replacing whichever
     * adapter the field held before.
     */
    private fun setupAdapter(subCategories: List<FAQSubCategory>, categoryId: Int, issueId: Long) {
        adapter = FAQIssueListAdapter(this, subCategories, categoryId, issueId)
        adapter?.setClickListener(subCategoryClickListener)
        findViewById<RecyclerView>(R.id.rv_faq_issue_list).adapter = adapter
    }

    /**
     * Every click closes the menu first, so the overlay case only repeats that close.
     */
    override fun onClick(v: View?) {
        findViewById<FloatingActionMenu>(R.id.fab_faq_issue).close(true)
        when (v?.id) {
            R.id.fab_call_us -> {
                FAQSearchService.trackCallInitiated("fab")
                FAQSearchService.callUs(this)
            }
            R.id.fab_raise_an_issue -> {
                FAQSearchService.trackIssueRaised("fab")
                RaiseIssueActivity.launch(this)
            }
            R.id.ib_faq_issues_search -> {
                setupSearchMode()
            }
            R.id.ib_faq_issues_close -> {
                clearSearch()
            }
            R.id.v_fab_open_overlay -> {
                findViewById<FloatingActionMenu>(R.id.fab_faq_issue).close(true)
            }
        }
    }

    /**
     * Setting empty text already makes the watcher clear the list. The direct updateData clears it
     * as well.
     */
    private fun clearSearch() {
        findViewById<EditText>(R.id.et_toolbar_search).setText("")
        adapter?.updateData(listOf(), 0)
    }
}

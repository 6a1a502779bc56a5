/*
 * Displays one health-read blog story: a header image, a title and optional date, and the story
 * HTML in a WebView under a collapsing toolbar. onCreate first takes the story id from the
 * intent's "p" query parameter, then runs loadContent. loadContent parses the id from the intent
 * path, fetches the post through HealthReadBlogRepository, or renders content already passed in
 * the arguments. The network loads, the retry footer and the share menu share state through the
 * activity's fields. Rx subscriptions go into compositeDisposable, which is cleared in onStop and
 * disposed in onDestroy. In testimonial mode, a card offers other stories that are filtered so the
 * current story is not among them.
 */
package com.obvivio.basic.health_read

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.base.rx.ErrorAwareObserver
import app.binding3.CollapsingWebBinding
import app.testimonials.TestimonialPrefs
import app.testimonials2.TestimonialsFragment
import com.google.android.material.appbar.AppBarLayout
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.activities.WebViewActivityv2
import com.obvivio.basic.health_read.health_read_blog.BlogPost
import com.obvivio.basic.models.TestimonialApiResponse
import com.obvivio.basic.plans.plan_comparison.view.activity.PlanComparisonActivityV3
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PremiumAppUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import retrofit2.Response
import kotlin.math.abs

//region HealthReadFullStoryActivity()
/**
 * Shows the full content of the story.
 */
class HealthReadFullStoryActivity : BindingActivity<CollapsingWebBinding>(), View.OnClickListener {

    /**
     * Set only from the "should_show_date" argument; bindHeaderText shows publishDate in titleText
     * only when this is true.
     */
    private var shouldShowDate = false

    /**
     * A null category tells loadContent that the story content was not passed in and must be
     * fetched; a successful fetch sets it to "Blog".
     */
    private var category: String? = null
    private var content: String? = null
    private var excerpt: String? = null
    /**
     * Filled from the "p" query parameter in onCreate, from the "story_id" argument, or from the
     * intent path; digits-only ids are fetched, and any other non-null id opens as a web page.
     */
    private var storyId: String? = null
    private var imgUrl: String? = null
    private var link: String? = null
    private var publishDate: String? = null
    private var title: String? = null

    private var shareMenuItem: MenuItem? = null
    /**
     * Set from the "is_testimonial" argument; it decides whether setupViews shows the testimonial
     * card and loads testimonials.
     */
    private var isTestimonial = false

    /**
     * Holds the filtered testimonials so the secondary button can open TestimonialsFragment with
     * them; it stays null until showTestimonials runs.
     */
    private var testimonialResponse: TestimonialApiResponse? = null
    /**
     * Created at the start of onCreate, so subscriptions started during creation always have a
     * container to join.
     */
    private lateinit var compositeDisposable: CompositeDisposable

    /**
     * Read by onCreateOptionsMenu; load failures set it to false and call invalidateOptionsMenu,
     * so the rebuilt menu hides the share item.
     */
    private var shareMenuVisible = true

    /**
     * Both null and "" map to "", so text views never receive null.
     */
    private fun orEmpty(value: String?): String {
        if (value.isNullOrEmpty()) {
            return ""
        }
        return value
    }

    /**
     * A non-numeric id such as "my-post" opens in WebViewActivityv2 and this activity finishes; an
     * id such as "12345" goes on to the repository fetch.
     */
    private fun loadBlogStory(storyId: String?) {
        if(storyId != null && !storyId.matches(Regex("[0-9]+"))) {
            startActivity(WebViewActivityv2.buildIntent(this, "Blog", "https://site.example/blog/$storyId"))
            finish()
            return
        }

        // A non-null id that gets here has matched "[0-9]+" and so is never blank, which means
        // this return only stops a null id.
        if (storyId.isNullOrBlank()) return

        // The request runs on the IO scheduler and its callbacks run on the main thread, where
        // views may be touched.
        HealthReadBlogRepository.getInstance().getBlogPost(storyId)
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribe(object : ErrorAwareObserver<Response<BlogPost>>() {
                // The isFinishing check skips UI work when the activity is already closing.
                // Otherwise the progress dialog and the share item are hidden, and the retry
                // footer appears only when there is no network.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (!this@HealthReadFullStoryActivity.isFinishing) {
                        dismissProgressDialog()
                        shareMenuVisible = false
                        invalidateOptionsMenu()
                        if (!BaseUtils.isNetworkAvailable()) {
                            updateNetworkState(false)
                        }
                    }
                }

                // Adding the disposable lets onStop or onDestroy cancel an in-flight request; the
                // progress dialog opens as soon as the subscription starts.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    compositeDisposable.add(d)
                    startProgressDialog("", getString(R.string.health_read_loading), false)
                }

                // On success the progress dialog stays open; the WebChromeClient closes it once
                // page progress passes 75. For an unsuccessful response, the user sees the retry
                // footer when offline, or an error toast followed by finish when the network is
                // up.
                override fun onSuccess(res: Response<BlogPost>) {
                    super.onSuccess(res)
                    if (this@HealthReadFullStoryActivity.isFinishing) {
                        return
                    } else if (res.isSuccessful) {
                        updateNetworkState(true)
                        // Inside run, the unqualified names on the right are read from the
                        // BlogPost receiver first, so the left sides need the activity label to
                        // write the activity's fields.
                        res.body()?.run {
                            this@HealthReadFullStoryActivity.category = "Blog"
                            this@HealthReadFullStoryActivity.content = content
                            this@HealthReadFullStoryActivity.excerpt = excerpt
                            this@HealthReadFullStoryActivity.imgUrl = imgUrl
                            this@HealthReadFullStoryActivity.publishDate = publishDate
                            this@HealthReadFullStoryActivity.title = title
                            this@HealthReadFullStoryActivity.link = link
                        }
                        renderStory()
                    } else {
                        dismissProgressDialog()
                        shareMenuVisible = false
                        invalidateOptionsMenu()
                        if (!BaseUtils.isNetworkAvailable()) {
                            updateNetworkState(false)
                        } else {
                            val errorBody = ApiErrorUtils.parseErrorBody(res)
                            ApiErrorUtils.showErrorResponseToast(res, errorBody)
                            finish()
                        }
                    }
                }
            })
    }

    /**
     * Testimonials cached in TestimonialPrefs are used when present and non-empty; otherwise they
     * are fetched from the network.
     */
    private fun loadTestimonials() {
        val data = TestimonialPrefs.getInstance().testimonials

        if (data != null && data.getAllTestimonials().isNotEmpty()) {
            showTestimonials(data)
        } else {
            PremiumAppUtils.getTestimonialData().subscribe(object :
                ErrorAwareObserver<TestimonialApiResponse>(true) {
                override fun onSuccess(testimonialApiResponse: TestimonialApiResponse) {
                    // The network result can arrive after the activity has finished, and then it
                    // is ignored.
                    if (ObvivioUtils.isFinished(this@HealthReadFullStoryActivity)) {
                        return
                    }
                    showTestimonials(testimonialApiResponse)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    compositeDisposable.add(d)
                }

            })
        }
    }

    /**
     * Only testimonials with a non-empty blogLink are kept, and only those whose id from
     * HealthReadUtils.getStoryId differs from storyId. For example, with storyId "42", links to
     * stories 42 and 57 leave only the story 57 entry.
     */
    private fun filterTestimonials(testimonialApiResponse: TestimonialApiResponse): TestimonialApiResponse {
        val recommendedTestimonials = if (testimonialApiResponse.recommendedTestimonials.isNotEmpty()) {
            testimonialApiResponse.recommendedTestimonials.filter {
                !it.displayProperties?.blogLink.isNullOrEmpty() && HealthReadUtils.getStoryId(it.displayProperties?.blogLink) != storyId
            }
        } else {
            emptyList()
        }

        val otherTestimonials = if (testimonialApiResponse.othersTestimonials.isNotEmpty()) {
            testimonialApiResponse.othersTestimonials.filter {
                !it.displayProperties?.blogLink.isNullOrEmpty() && HealthReadUtils.getStoryId(it.displayProperties?.blogLink) != storyId
            }
        } else {
            emptyList()
        }

        return TestimonialApiResponse(recommendedTestimonials, otherTestimonials)
    }

    /**
     * When offline, only the retry footer is shown and nothing loads. Otherwise a path such as
     * "/blog/123" becomes id "123" before it is fetched.
     */
    private fun loadStoryFromIntent() {
        if (!BaseUtils.isNetworkAvailable()) {
            updateNetworkState(false)
            return
        }

        updateNetworkState(true)
        try {
            val data = intent.data
            val storyId = data?.path
                ?.replace("/blog/", "", false)
            this.storyId = storyId

            loadBlogStory(this.storyId)
        } catch (e: NullPointerException) {
            finish()
        }
    }

    /**
     * The retry footer starts hidden; updateNetworkState shows it later if a load finds no
     * network.
     */
    private fun setupViews() {
        setupCollapsingToolbar(R.color.summary_border_background, R.color.summary_border)
        setupAppBarListener()
        setupToolbar()
        binding.footerBinding.button.setOnClickListener(this)
        binding.footerBinding.root?.visibility = View.GONE

        if (isTestimonial) {
            binding.constraintLayout?.visibility = View.VISIBLE
            // INVISIBLE keeps the list's layout space while the card is shown.
            binding.listView?.visibility = View.INVISIBLE

            binding.secondaryButton.setOnClickListener(this)
            binding.primaryButton.setOnClickListener(this)
            loadTestimonials()
            binding.scrollView.isSmoothScrollingEnabled = false

            // The primary button opens plan comparison, so premium users do not get it.
            if (baseProfile.isPremiumUser) {
                binding.primaryButton.visibility = View.GONE
            }
        } else {
            binding.constraintLayout?.visibility = View.GONE
            binding.listView?.visibility = View.GONE
        }
    }

    /**
     * The title goes through HtmlUtils.fromHtml so HTML markup in it is rendered; INVISIBLE on the
     * date view keeps its space in the header.
     */
    private fun bindHeaderText() {
        binding.subtitleText.text = HtmlUtils.fromHtml(orEmpty(title)) // Always show subtitle

        if(shouldShowDate) {
            binding.titleText.text = orEmpty(publishDate)
            binding.titleText?.let { it.visibility = View.VISIBLE }
        } else {
            binding.titleText?.let { it.visibility = View.INVISIBLE}
        }
    }

    /**
     * The toolbar shows the title only when fully collapsed. With totalScrollRange 400, an offset
     * of -400 shows the title, and -399 keeps the " " placeholder.
     */
    private fun setupAppBarListener() {
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            // If title text is empty skip hiding
            if (title.isNullOrEmpty()) return@OnOffsetChangedListener
            binding.collapsingToolbar.title = if (abs(verticalOffset) == appBarLayout.totalScrollRange) {
                HtmlUtils.fromHtml(title)
            } else {
                " "
            }
        })
    }

    /**
     * The content scrim uses the first color when collapsed, and the status bar scrim uses the
     * darker one.
     */
    private fun setupCollapsingToolbar(@ColorRes primaryColor: Int,
                                       @ColorRes primaryDarkColor: Int) {
        binding.collapsingToolbar.apply {
            setContentScrimColor(ContextCompat.getColor(this@HealthReadFullStoryActivity, primaryColor))
            setStatusBarScrimColor(ContextCompat.getColor(this@HealthReadFullStoryActivity, primaryDarkColor))
            title = " "
            setExpandedTitleColor(ContextCompat.getColor(this@HealthReadFullStoryActivity, android.R.color.white))
            setExpandedTitleColor(
                ContextCompat.getColor(
                    this@HealthReadFullStoryActivity,
                    R.color.white_a60
                )
            )
            setCollapsedTitleTextAppearance(R.style.PlanHeaderTitle2)
            setCollapsedTitleGravity(Gravity.START)
        }
    }

    /**
     * JavaScript and DOM storage are on for the story HTML; zoom controls are off.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        binding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            builtInZoomControls = false
            displayZoomControls = false
        }

        binding.webView.webChromeClient = object : WebChromeClient() {
            // A blank 50x50 ARGB_8888 bitmap is returned as the default video poster.
            override fun getDefaultVideoPoster(): Bitmap {
                return Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // Past 75% progress, the progress dialog closes and the view is shown, without
                // waiting for onPageFinished.
                if (newProgress > 75) {
                    dismissProgressDialog()
                    view.visibility = View.VISIBLE
                }
            }
        }

        binding.webView.webViewClient = object : WebViewClient() {
            // Each finished load shows the page and expands the app bar so the header image is
            // visible again.
            override fun onPageFinished(view: WebView, url: String?) {
                view.visibility = View.VISIBLE
                binding.appBarLayout.setExpanded(true, true)
                super.onPageFinished(view, url)
            }

            // The view is hidden while a page starts loading; onProgressChanged or onPageFinished
            // makes it visible again.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                view?.visibility = View.GONE
                super.onPageStarted(view, url, favicon)
            }
        }

        // The story content is wrapped by HealthReadUtils.wrapHtmlForDisplay and loaded with an
        // empty base URL as UTF-8 HTML.
        val htmlContent = HealthReadUtils.wrapHtmlForDisplay(content)
        binding.webView.loadDataWithBaseURL(
            "",
            htmlContent,
            "text/html; charset=utf-8",
            "utf-8",
            null
        )
    }

    /**
     * The filtered result is stored first. If either list is non-empty, the views stay as
     * setupViews left them; only when both are empty are the card and the list hidden. Any
     * exception is logged and not rethrown.
     */
    private fun showTestimonials(testimonialApiResponse: TestimonialApiResponse) {
        try {
            testimonialResponse = filterTestimonials(testimonialApiResponse)

            if (testimonialResponse!!.recommendedTestimonials.isNotEmpty()) {
                return
            }

            if (testimonialResponse?.othersTestimonials?.isNotEmpty() == true) {
                return
            }

            // The network path can call this at any time, so the binding is checked before views
            // are touched.
            if (isBindingInitialized()) {
                binding.constraintLayout.visibility = View.GONE // Testimonial Card
                binding.listView.visibility = View.GONE // Testimonial List
            }
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * The views are set up before any load, because loads write into them through
     * updateNetworkState and renderStory.
     */
    private fun loadContent() {
        setupViews() // Setup UI before data call
        // No story id: take it from the intent path.
        // No category: the story content was not passed in, so fetch it.
        // Otherwise render the passed content.

        val storyId = this.storyId
        if (null == storyId) {
            loadStoryFromIntent()
        } else if (category == null) {
            loadBlogStory(storyId)
        } else {
            renderStory()
        }
    }

    /**
     * This returns quietly when the binding is not ready yet. Image, text and WebView failures are
     * logged and not rethrown.
     */
    private fun renderStory() {
        if (!isBindingInitialized()) {
            return
        }

        try {
            // Load Image
            ImageLoader2.loadImage(this, this.imgUrl, binding.headerImage, R.drawable.main_logo)
            bindHeaderText()
            setupWebView()
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
    }

    /**
     * The "story_id" argument is read as a deep-link long; -1 means none was found, and then it is
     * read as a string. Exceptions are ignored, so storyId keeps its earlier value.
     */
    override fun extractArguments(arguments: Bundle) {
        try {
            val id = DeepLinkUtils.getLongFromDeeplink(arguments, "story_id", -1)
            storyId = if (id == -1L) {
                arguments.getString("story_id")
            } else {
                id.toString()
            }
        } catch (_: Exception) {
        }
        // An empty id or "0" falls back to the intent's "p" query parameter, for example
        // ".../story?p=57" gives "57".
        if (TextUtils.isEmpty(storyId) || "0".equals(storyId, true)) {
            if (null != intent) {
                if (null != intent.data) {
                    storyId = intent.data?.getQueryParameter("p")
                }
            }
        }
        isTestimonial = DeepLinkUtils.getBooleanFromDeepLink(arguments, "is_testimonial",  false)
        if (isTestimonial) {
            // A user-action "view" event is sent when the screen opens in testimonial mode.
            CleverTapUtils2.sendEventWithExtra("testimonials","user_actions","view")
        }
        // Missing keys give null. A null category makes loadContent fetch the story and not render
        // these fields.
        category = arguments.getString("category", null)
        content = arguments.getString("content", null)
        excerpt = arguments.getString("excerpt", null)
        imgUrl = arguments.getString("imgUrl", null)
        link = arguments.getString("link", null)
        publishDate = arguments.getString("publishDate", null)
        title = arguments.getString("title", null)
        shouldShowDate = arguments.getBoolean("should_show_date", false)
    }

    /**
     * Assets are taken from this activity's resources.
     */
    override fun getAssets(): AssetManager {
        return resources.assets
    }

    //endregion

    override fun inflateBinding(): CollapsingWebBinding {
        return CollapsingWebBinding.inflate(layoutInflater)
    }

    //region onClick()
    override fun onClick(v: View) {
        val id = v.id
        if (id == binding.footerBinding.button.id) {
            val storyId = this.storyId
            if (null == storyId) {
                loadStoryFromIntent()
            } else {
                loadBlogStory(storyId)
            }
        } else if (id == binding.primaryButton.id) {
            PlanComparisonActivityV3.start(this)
            CleverTapUtils2.sendEventWithExtra("testimonials","user_actions","get_a_coach")
        } else if (id == binding.secondaryButton.id) {
            if (testimonialResponse != null) {
                TestimonialsFragment.createInstance(testimonialResponse!!, storyId)
                    .show(supportFragmentManager, "TestimonialBottomSheetFragment")
                CleverTapUtils2.sendEventWithExtra("testimonials","user_actions","more_stories")
            }
        }
    }
    //endregion

    //region onCreate()
    override fun onCreate(savedInstanceState: Bundle?) {
        // compositeDisposable is created here and storyId is read from "p" before super.onCreate
        // runs, so both are set before loadContent.
        compositeDisposable = CompositeDisposable()
        val data = intent?.data
        this.storyId = data?.getQueryParameter("p")
        super.onCreate(savedInstanceState)

        loadContent()
    }
    //endregion

    //region onCreateOptionsMenu()
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.health_read_story, menu)
        // The share item's visibility follows shareMenuVisible each time the menu is built.
        shareMenuItem = menu.findItem(R.id.menu_share)?.also {
            it.isVisible = shareMenuVisible
        }
        return super.onCreateOptionsMenu(menu)
    }
    //endregion

    //region onDestroy()
    override fun onDestroy() {
        // dispose is final, so nothing can be added after this point.
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
        super.onDestroy()
    }
    //endregion

    //region onNewIntent()
    override fun onNewIntent(intent: Intent) {
        // The new intent is stored so loadStoryFromIntent and extractArguments read it. An open
        // testimonial sheet is dismissed before the new story loads.
        super.onNewIntent(intent)
        setIntent(intent)
        val frag =
            supportFragmentManager.findFragmentByTag("TestimonialBottomSheetFragment")
        if (frag != null && frag is TestimonialsFragment) {
            val dialog = frag.dialog
            if (dialog != null && dialog.isShowing) {
                frag.dismissAllowingStateLoss()
            }
        }
        // The arguments are read again only when the new intent has extras.
        intent.extras?.let { extractArguments(it) }
        loadContent()
    }
    //endregion

    //region onOptionsItemSelected()
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            R.id.menu_share -> {
                // The share intent is built from the current title, excerpt and link.
                val shareIntent = HealthReadUtils.createShareIntent(this, title, excerpt, link)
                startActivity(shareIntent)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
    //endregion

    //region onStop()
    override fun onStop() {
        // clear, unlike dispose, leaves the container usable, so loads started after the activity
        // restarts can still be tracked.
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.clear()
        }
        super.onStop()
    }
    //endregion

    /**
     * Update network state for layouts inflated.
     */
    //region updateNetworkState
    fun updateNetworkState(isNetworkAvailable: Boolean) {
        if (!isBindingInitialized()) {
            return
        }

        if (isNetworkAvailable) {
            binding.footerBinding.root?.visibility = View.GONE
            binding.webView?.visibility = View.VISIBLE
        } else {
            binding.footerBinding.root?.visibility = View.VISIBLE
            binding.webView?.visibility = View.GONE
        }
    }
    //endregion

    companion object {
        /**
         * No "category" extra is set, so this activity fetches the story by its id; the extra keys
         * match those read in extractArguments.
         */
        fun createIntent(context: Context, storyId: String, shouldShowDate: Boolean, isTestimonial: Boolean): Intent {
            return Intent(context, HealthReadFullStoryActivity::class.java).apply {
                putExtra("story_id", storyId)
                putExtra("should_show_date", shouldShowDate)
                putExtra("is_testimonial", isTestimonial)
            }
        }

        fun start(context: Context, storyId: String, shouldShowDate: Boolean, isTestimonial: Boolean) {
            context.startActivity(createIntent(context, storyId, shouldShowDate, isTestimonial))
        }
    }
}

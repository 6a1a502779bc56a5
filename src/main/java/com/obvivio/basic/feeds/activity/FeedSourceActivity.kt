/*
 * Shows the posts of one feed source under a header for its actor. The actor comes either from the
 * launch extras or from a lookup by source id, and the content is built only once it is known.
 * Posts reach the list from the local feeds content provider through a cursor loader filtered by
 * the actor's source id. Meanwhile FeedsRepository fetches pages of five posts, each page starting
 * after the last shown post. The response handler adds no posts itself; it only updates the
 * loading flags and the footer.
 */
package com.obvivio.basic.feeds.activity

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding3.AppBarRecyclerToolbarBinding
import app.base.rx.ErrorAwareObserver
import app.feed.adapter.FeedActionHandler
import app.feed.adapter.FeedsRepository
import app.feed.adapter.LikesDialog
import app.recycler.concat.ConcatAdapter2
import com.obvivio.base.BindingActivity
import com.obvivio.base.rx.RxSchedulers
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.obvivio.basic.R
import com.obvivio.basic.feeds.db.FeedsDatabaseProvider
import com.obvivio.basic.feeds.models.Actor
import com.obvivio.basic.feeds.models.FeedsResponse
import com.obvivio.basic.utils.ObvivioUtils
import io.reactivex.disposables.Disposable
import feedadapters.ActorHeaderAdapter
import feeds.adapter.FeedAdapter
import app.async.ResultCallback

class FeedSourceActivity : BindingActivity<AppBarRecyclerToolbarBinding>(),
    LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * The extra keys "source_id" and "actor" must match the keys read in extractArguments.
     */
    companion object Launcher {

        fun startBySourceId(context: Context, sourceId: Int) {
            val intent = Intent(context, FeedSourceActivity::class.java)
            intent.putExtra("source_id", sourceId)
            context.startActivity(intent)
        }

        fun startByActor(context: Context, actor: Actor) {
            val intent = Intent(context, FeedSourceActivity::class.java)
            intent.putExtra("actor", actor)
            context.startActivity(intent)
        }
    }

    /**
     * Set when a page request is sent and cleared when its response arrives, so scrolling cannot
     * start a second request at the same time.
     */
    private var isLoading = false
    /**
     * Once set, the scroll trigger and loadMore request nothing more for the life of the screen.
     */
    private var isEndReached = false
    private var toolbarElevation = 0f

    private var actor: Actor? = null
    private var feedAdapter: FeedAdapter? = null

    private lateinit var likesDialog: LikesDialog
    private lateinit var actionHandler: FeedActionHandler
    private var subscription: Disposable? = null
    private val concatAdapter: ConcatAdapter2 = ConcatAdapter2()

    /**
     * -1 means no source id was passed; this value is used only for the actor lookup, while paging
     * uses the actor's own source id.
     */
    private var sourceId: Int = -1

    /**
     * Lets FeedActionHandler show and hide this screen's progress dialog and check whether the
     * screen is finishing.
     */
    private val progressListener = object : FeedActionHandler.FeedShareCallback {

        override fun isActivityFinishing(): Boolean {
            return ObvivioUtils.isFinished(this@FeedSourceActivity)
        }

        override fun dismissProgressDialog() {
            this@FeedSourceActivity.dismissProgressDialog()
        }

        override fun showProgressDialog() {
            startProgressDialog("", getString(R.string.progress_message), false)
        }

    }

    private val feedsCallback = ResultCallback<FeedsResponse> { feedsResponse ->
        onFeedsResponse(feedsResponse)
    }

    /**
     * Only the first actor in the list is used; an empty result shows an error toast and closes
     * the screen.
     */
    private fun handleActors(actors: List<Actor>) {
        if (actors.isEmpty()) {
            ObvivioUtils.showErrorToast()
            finish()
            return
        }
        actor = actors[0]
        initContent()
    }

    // Requests the page of posts that follows the last loaded one
    internal fun loadMore() {
        // Stays -1 until an actor is known, which blocks paging before initContent has run.
        val sourceId = actor?.sourceId ?: -1
        if (sourceId < 0
            || feedAdapter == null
            || isEndReached
            || feedAdapter == null
        ) {
            return
        }

        // If there is no last post yet, nothing is requested and isLoading stays false.
        val last = feedAdapter?.lastPost
        if (last != null) {
            isLoading = true
            feedAdapter?.setFooterEnabled(true)
            concatAdapter.notifyDataSetChanged()

            // Paging is keyed by the id of the last loaded post, so each call asks for the next
            // five posts after it.
            FeedsRepository.loadFeeds(last.id, 5,
                setOf(sourceId),
                false,
                false,
                false,
                feedsCallback, null
            )
        }
    }

    private fun setToolbarElevation(elevation: Float) {
        binding.appBarLayout.elevation = elevation
    }

    private fun onFeedsResponse(feedsResponse: FeedsResponse) {
        isLoading = false
        // isLoading is cleared even for a finishing screen, but the UI is not touched.
        if (ObvivioUtils.isFinished(this)) {
            return
        }
        val feed = feedsResponse.feeds
        if (feed == null) {
            isEndReached = true
            return
        }
        // A short page marks the end. With a limit of 5, a page of 3 sets isEnd and hides the
        // footer; a full page of 5 keeps the footer for the next load.
        val isEnd = feed.length < feed.limit
        isEndReached = isEnd
        feedAdapter?.setFooterEnabled(!isEnd)
        concatAdapter.notifyDataSetChanged()
    }

    private fun fetchActor() {
        FeedsRepository.observeFeedSources(listOf(sourceId)).subscribe(object : ErrorAwareObserver<List<Actor>>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                dismissProgressDialog()
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // Kept so that onStop can dispose the lookup and onStart can tell that it was cut
                // off.
                subscription = d
            }

            override fun onSuccess(t: List<Actor>) {
                super.onSuccess(t)
                dismissProgressDialog()
                // Exceptions while building the content are logged instead of being thrown out of
                // the observer.
                try {
                    handleActors(t)
                } catch (e: Throwable) {
                    CrashReporter.logException(e)
                }
            }
        })
    }

    private fun setupRecycler() {
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = concatAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val manager = recyclerView.layoutManager as LinearLayoutManager
                val position = manager.findFirstVisibleItemPosition()
                // When the first visible item is past position 0, the top item has scrolled away.
                // The toolbar then shows the actor's name and its elevation, and both are cleared
                // again at the top.
                if (position > 0) {
                    supportActionBar?.title = actor?.name ?: ""
                    setToolbarElevation(this@FeedSourceActivity.toolbarElevation)
                } else {
                    supportActionBar?.title = ""
                    setToolbarElevation(0f)
                }

                val adapter: RecyclerView.Adapter<*>? = recyclerView.adapter
                if (adapter != null && !isLoading && !isEndReached) {
                    if (ViewUtils.isRecyclerViewScrollAtBottom(recyclerView)) {
                        // The call is posted rather than made here, because loadMore notifies the
                        // adapter, and RecyclerView rejects adapter notifications made inside a
                        // scroll callback.
                        recyclerView.post(LoadMoreRunnable(this@FeedSourceActivity))
                    }
                }
            }
        })
    }

    private fun initContent() {
        likesDialog = LikesDialog(this)
        actionHandler = FeedActionHandler(this, progressListener)
        actionHandler.setActionListener(likesDialog)

        setupRecycler()

        // The header adapter is added before the feed adapter, so it sits at position 0, which the
        // scroll listener relies on.
        actor?.let {
            concatAdapter.addAdapter(ActorHeaderAdapter(this, it))
        }

        feedAdapter = FeedAdapter(this).apply {
            concatAdapter.addAdapter(this)
            setListener(actionHandler)
        }

        // The loader starts after feedAdapter exists, so onLoadFinished has an adapter to swap the
        // cursor into. The id 4001 must match the one destroyed in onDestroy.
        LoaderManager.getInstance(this).initLoader(4001, null, this)

        val sourceId = actor?.sourceId ?: -1
        if (sourceId < 0) {
            return
        }

        // The first page is requested with no start post.
        FeedsRepository.loadFeeds(null, 5,
            setOf(sourceId),
            false,
            false,
            false,
            feedsCallback, null
        )

    }

    override fun inflateBinding(): AppBarRecyclerToolbarBinding {
        return AppBarRecyclerToolbarBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        // API 33 and later use the type-checked getParcelable overload.
        this.actor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("actor", Actor::class.java)
        } else {
            arguments.getParcelable<Actor>("actor")
        }
        this.sourceId = arguments.getInt("source_id", -1)

        // With neither extra present, the screen cannot find an actor, so it shows an error and
        // closes.
        if (actor == null && sourceId < 0) {
            ObvivioUtils.showErrorToast()
            finish()
        }
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        feedAdapter?.swapCursor(data)
        concatAdapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read once and applied only while the header is scrolled away.
        this.toolbarElevation = resources.getDimension(R.dimen.dp_4)

        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle("")
        }

        // A passed actor builds the content at once; a source id alone first looks up the actor
        // behind a progress dialog.
        if (actor != null) {
            initContent()
        } else {
            startProgressDialog("", getString(R.string.progress_message), false)
            fetchActor()
        }

    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        // Lists the source's posts that are not deleted, newest first, using the actor's source id
        // at the time the loader is created.
        return CursorLoader(
            this,
            FeedsDatabaseProvider.getContentFeedsUri(),
            null,
            "is_deleted = ? AND source_id = ?",
            arrayOf("0", "${actor?.sourceId}"), "posted_at DESC"
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        LoaderManager.getInstance(this).destroyLoader(4001)
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        feedAdapter?.swapCursor(null)
        concatAdapter.notifyDataSetChanged()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // A lookup disposed in onStop is started again when the screen returns.
        if (actor == null && subscription?.isDisposed == true) {
            fetchActor()
        }
    }

    override fun onStop() {
        // Disposing the lookup here marks it disposed, which makes onStart fetch the actor again.
        RxSchedulers.dispose(subscription)
        super.onStop()
    }

}

/*
 * Loads feed posts and feed sources from FeedApi, stores them through the feeds content provider,
 * and serves them back from it. fetchFeeds drives the main path: it chooses which source ids to
 * send, hands the raw response to the caller's listener, attaches actors to posts, and saves them,
 * clearing the stored posts first on the first page. Feed sources are fetched alongside the posts
 * when the first page loads or a sync interval has passed, and the last sync time is kept in
 * EventPref. Like and unlike calls update the in-memory Post first, then write the returned like
 * count to the database.
 */
package com.obvivio.basic.feeds.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvivio.base.AppLogger;
import com.obvivio.base.interfaces.ResultListener;
import com.obvivio.base.persistence.EventPref;
import com.obvivio.base.rx.RxObservables;
import com.obvivio.base.utils.BaseDBUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.dbresources.HMeDBUtils;
import com.obvivio.basic.feeds.db.FeedsDatabaseProvider;
import com.obvivio.basic.feeds.listener.FeedSourceListener;
import com.obvivio.basic.feeds.models.Actor;
import com.obvivio.basic.feeds.models.FeedSource;
import com.obvivio.basic.feeds.models.FeedSourceListResponse;
import com.obvivio.basic.feeds.models.Feeds;
import com.obvivio.basic.feeds.models.FeedsLikeUnlikeResponse;
import com.obvivio.basic.feeds.models.FeedsResponse;
import com.obvivio.basic.feeds.models.Post;
import com.obvivio.basic.feeds.rest.FeedApi;
import com.obvivio.basic.feeds.utils.FeedConfigUtils;
import com.obvivio.basic.feeds.utils.FeedPostTracker;
import com.obvivio.basic.providers.BaseContentProvider;
import com.obvivio.basic.rest.models.AppConfigData;
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import com.obvivio.basic.rx.EmptyObserverAdapter;
import com.obvivio.basic.rx.RxSchedulers;
import com.obvivio.basic.rx.SingleObserverAdapter;
import com.obvivio.basic.utils.AppUtils;
import com.obvivio.basic.utils.HMeStringUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.SyncUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Response;

public class FeedsHelper {

    // region Fetch Feeds

    public static void fetchFeeds(@Nullable String pageKey,
                                  int count,
                                  @NonNull Set<Integer> feedIds,
                                  boolean isRefresh,
                                  boolean isIntialIdsAvailable,
                                  final boolean isFirstPageFetch,
                                  @Nullable final ResultListener<FeedsResponse> callback,
                                  @Nullable final FeedSourceListener feedSourceListener) {

        // The source-id set sent with the request depends on the case: a refresh that needs app
        // config waits for the config before reading the configured ids, a plain refresh reads
        // them at once, and paging sends an empty set.
        final Single<FeedsResponse> feedsResponseSingle;
        if (isRefresh) {
            if (FeedConfigUtils.isAppConfigRequired()) {
                // Because fetchPostsForConfig runs inside flatMap,
                // FeedConfigUtils.getConfiguredSourceIds() is read only after fetchAppConfig
                // succeeds. If the config request fails, no posts are requested and onError
                // reports null to the callback.
                feedsResponseSingle = AppUtils.fetchAppConfig().flatMap(appConfigData -> fetchPostsForConfig(pageKey, count, feedIds, isIntialIdsAvailable, appConfigData));
            } else {
                feedsResponseSingle = FeedApi.getFeeds(pageKey, count, feedIds, FeedConfigUtils.getConfiguredSourceIds(), isIntialIdsAvailable, true);
            }
        } else {
            feedsResponseSingle = FeedApi.getFeeds(pageKey, count, feedIds, Collections.emptySet(), isIntialIdsAvailable, true);
        }


        // The callback gets the raw response inside map, before the posts are saved, so a listener
        // that reads the database right away may not see this page yet.
        feedsResponseSingle.d(RxSchedulers.singleInBackground())
                .map(feedsResponse -> notifyAndExtractPosts(callback, feedsResponse))
                .subscribe(new SingleObserverAdapter<List<Post>>() {
                    @Override
                    public void onSuccess(@NonNull List<Post> posts) {
                        super.onSuccess(posts);
                        // isFirstPageFetch is passed as savePosts' isRefresh flag, so only the
                        // first page wipes the stored posts and feed meta before inserting.
                        saveFeedPosts(posts, isFirstPageFetch);
                        if (isFirstPageFetch && feedSourceListener != null) {
                            feedSourceListener.onFirstPageSaved();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // On failure the callback still gets a result, but it is null. Callers
                        // must treat null as "sync finished with no data".
                        notifyCallbackOnSynced(callback);
                    }
                });

        // Runs at once and not after the posts request, so the sources and posts requests are
        // independent and either may finish first.
        final boolean toSync = SyncUtils.checkCanSyncForSixHour(EventPref.getInstance().getFeedSourcesSyncTime());
        if (isFirstPageFetch || toSync) {
            fetchFeedSources(feedSourceListener);
        }
    }

    public static void fetchFeedSources(@Nullable final FeedSourceListener sourceListener) {
        // parseFeedSourceResponse also saves the sources and stamps the sync time. The listener
        // gets a list that may be empty, and a failed request never reaches it.
        FeedApi.getFeedSources()
                .map(FeedsHelper::parseFeedSourceResponse).d(RxSchedulers.singleToMainThread())
                .subscribe(new SingleObserverAdapter<List<FeedSource>>() {
                    @Override
                    public void onSuccess(@NonNull List<FeedSource> feedSourceList) {
                        super.onSuccess(feedSourceList);
                        if (sourceListener != null) {
                            sourceListener.onFeedSourcesFetched(feedSourceList);
                        }
                    }
                });
    }


    public static void notifyCallbackOnSynced(ResultListener<FeedsResponse> callback) {
        notifyOnSynced(callback);
    }

    /**
     * Fetches a page with no listener, no configured ids and isInitialIdsAvailable false, and
     * never clears stored posts. Errors only go to CrashReporter.logError.
     */
    public static void fetchPostsWithLogging(@Nullable String pageKey, int count, @NonNull Set<Integer> feedIds) {
        FeedApi.getFeeds(pageKey, count, feedIds, new HashSet<>(), false, true)
                .d(RxSchedulers.singleInBackground())
                .map(FeedsHelper::attachActorsToPosts)
                .subscribe(new SingleObserverAdapter<List<Post>>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        CrashReporter.logError(e);
                    }

                    @Override
                    public void onSuccess(@NonNull List<Post> posts) {
                        super.onSuccess(posts);
                        saveFeedPosts(posts, false);
                    }
                });
    }

    public static List<Post> notifyAndExtractPosts(ResultListener<FeedsResponse> callback, FeedsResponse feedsResponse) throws Exception {
        // Notification comes first so the listener sees the full response, including actors and
        // posts, before attachActorsToPosts changes the post list in place.
        notifyResponseOnSynced(feedsResponse, callback);
        return attachActorsToPosts(feedsResponse);
    }

    public static SingleSource<FeedsResponse> fetchPostsForConfig(String pageKey, int count, Set<Integer> feedIds, boolean isInitialIdsAvailable, AppConfigData appConfigData) throws Exception {
        // Reads the configured source ids when this method runs, which is what lets the flatMap in
        // fetchFeeds pick up ids set by the newly fetched config.
        return FeedApi.getFeeds(pageKey, count, feedIds, FeedConfigUtils.getConfiguredSourceIds(), isInitialIdsAvailable, true);
    }

    // endregion Fetch Feeds

    public static void fetchFeedSourcesIfApplicable() {
        final EventPref prefs = EventPref.getInstance();
        // Uses a month-long window, unlike the six-hour window in fetchFeeds, and passes no
        // listener, so the result is only persisted.
        final boolean canSync = SyncUtils.checkCanSyncForAMonth(prefs.getFeedSourcesSyncTime());
        if (canSync) {
            fetchFeedSources(null);
        }
    }

    // region Utils
    @NonNull
    public static List<Post> attachActorsToPosts(@NonNull FeedsResponse feedsResponse) {
        Feeds feeds = feedsResponse.getFeeds();
        // A missing feeds object, post list or actor list each yields an empty list, so posts are
        // dropped whenever actors are absent.
        if (feeds == null) {
            return new ArrayList<>(0);
        }

        List<Post> posts = feeds.getPosts();
        if (posts == null) {
            return new ArrayList<>(0);
        }

        List<Actor> actors = feeds.getActors();
        if (actors == null) {
            return new ArrayList<>(0);
        }

        // Maps source id to actor. If two actors share a source id, the later one wins because put
        // replaces the entry.
        SparseArray<Actor> actorArray = new SparseArray<>(actors.size());
        for (Actor actor : actors) {
            actorArray.put(actor.getSourceId(), actor);
        }

        for (Post post : posts) {
            if (post != null) {
                // A post whose actor id has no match gets a null actor. For example, with actors
                // for sources 5 and 9, a post with actor id 9 gets the second actor and one with
                // actor id 7 gets null.
                post.setFeedActor(actorArray.get(post.getActorId()));
            }
        }

        // Drop null entries from the list
        posts.removeAll(Collections.singleton(null));
        // Returns the response's own list after changing it, not a copy.
        return posts;
    }
    // endregion Utils

    // region Parse Feeds

    public static List<FeedSource> parseFeedSourceResponse(Response<FeedSourceListResponse> response) throws Exception {
        // A null body, which includes a non-2xx response, or a null source list is logged with the
        // HTTP code and turned into an empty list. The sync time is then left as is, so the next
        // interval check can still pass.
        final FeedSourceListResponse feedSourceListResponse = (FeedSourceListResponse) response.body();
        List<FeedSource> feedSources = feedSourceListResponse != null ? feedSourceListResponse.getSourceList() : null;
        if (feedSources == null) {
            CrashReporter.logException(new Exception("sources empty : " + response.code()));
            feedSources = new ArrayList<>(0);
        } else {
            // A non-null list, even an empty one, stamps the sync time before saving.
            EventPref.getInstance().updateFeedSourcesSyncTime();
            saveFeedSources(feedSources);
        }
        return feedSources;
    }

    /**
     * Soft delete: the row stays and only is_deleted is set to 1 for rows whose post_id matches. A
     * null postId would be passed straight into the selection args.
     */
    public static void markPostDeleted(String postId) {
        final Context context = ObvivioApp.getInstance();
        final ContentValues values = new ContentValues();
        values.put("is_deleted", 1);
        final String whereClause = "post_id =?";
        final String[] whereArgs = new String[]{postId};
        context.getContentResolver().update(FeedsDatabaseProvider.Companion.getPostsUri(), values, whereClause, whereArgs);
    }

    // endregion Parse Feeds

    // region Save Feeds

    public static void saveFeedSources(@NonNull List<FeedSource> feedSources) {
        final Context context = ObvivioApp.getInstance();

        // One ContentValues per source, in list order. An empty list sends an empty array to
        // bulkInsert.
        final ContentValues[] values = new ContentValues[feedSources.size()];
        int i = 0;
        for (FeedSource feedSource : feedSources) {
            values[i++] = feedSource.getContentValues();
        }
        context.getContentResolver().bulkInsert(FeedsDatabaseProvider.Companion.getFeedSourcesUri(), values);
    }

    public static void notifyOnSynced(final ResultListener<FeedsResponse> listener) {
        RxObservables.completeOnMainThread().subscribe(new EmptyObserverAdapter<Object>() {
            @Override
            public void onComplete() {
                super.onComplete();
                if (listener != null) {
                    // null here means the sync ended without a response, as opposed to
                    // notifyResponseOnSynced, which passes the response.
                    listener.onResult(null);
                }
            }
        });
    }

    /**
     * The listener is called from the onComplete of RxObservables.completeOnMainThread(), so it
     * runs later, not inside this call.
     */
    public static void notifyResponseOnSynced(final FeedsResponse feedsResponse, final ResultListener<FeedsResponse> listener) {
        RxObservables.completeOnMainThread().subscribe(new EmptyObserverAdapter<Object>() {
            @Override
            public void onComplete() {
                super.onComplete();
                if (listener != null) {
                    listener.onResult(feedsResponse);
                }
            }
        });
    }


    public static void saveFeedPosts(List<Post> posts, final boolean isRefresh) {
        savePosts(posts, isRefresh);
    }

    public static void savePosts(@NonNull List<Post> posts, final boolean isRefresh) {
        final Context context = ObvivioApp.getInstance();

        ContentValues[] postValues = new ContentValues[posts.size()];
        int i = 0;

        // On refresh both the posts and feed meta tables are cleared with the notify parameter set
        // to false, so observers are not told about the empty state between the delete and the
        // insert.
        if (isRefresh) {
            Uri uri = BaseContentProvider.appendNotifyParam(FeedsDatabaseProvider.Companion.getPostsUri(), false);
            context.getContentResolver().delete(uri, null, null);

            uri = BaseContentProvider.appendNotifyParam(FeedsDatabaseProvider.Companion.getFeedMetaUri(), false);
            context.getContentResolver().delete(uri, null, null);
        }

        for (Post post : posts) {
            postValues[i++] = post.getContentValues();
            // Ads skip the id check and are not registered with FeedPostTracker.
            if (!post.isAd()) {
                if (ObvivioUtils.isEmpty(post.getId())) {
                    AppLogger.e(FeedsHelper.class.getSimpleName(), "saveFeeds: post id is null");
                    // A non-ad post with an empty id returns before bulkInsert, so nothing from
                    // this batch is stored. Any refresh deletes have already run, and posts
                    // earlier in the list are already registered with the tracker.
                    return;
                }
                FeedPostTracker.INSTANCE.registerPost(post.getId());
            }
        }

        // Every slot is filled when this line is reached, since the loop returns early otherwise.
        context.getContentResolver().bulkInsert(FeedsDatabaseProvider.Companion.getPostsUri(), postValues);
    }
    //endregion Save Feeds

    // region Like/Unlike

    public static void likePost(@NonNull Post post, ResultListener<Post> callback) {
        final String postId = post.getId();
        FeedApi.getFeedLikeStatus(postId)
                .d(RxSchedulers.singleToMainThread())
                .subscribe(new SingleObserverAdapter<FeedsLikeUnlikeResponse>(true) {
                    @Override
                    public void onSuccess(@NonNull FeedsLikeUnlikeResponse feedsLikeUnlikeResponse) {
                        super.onSuccess(feedsLikeUnlikeResponse);
                        // The post is marked liked only after the server succeeds. The callback
                        // gets it before the database write, which runs separately.
                        post.setLiked(true);
                        if (callback != null) {
                            callback.onResult(post);
                        }
                        // The like count stored comes from the server response, not from a local
                        // increment.
                        persistLikeStatus(postId, feedsLikeUnlikeResponse.getResult().getLikes(), true);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            // On error the callback gets the post unchanged, and observers of the
                            // posts URI are told to re-query, so any UI that toggled ahead of time
                            // can reload the stored state.
                            callback.onResult(post);
                        }
                        FeedsDatabaseProvider.Companion.notifyChange(FeedsDatabaseProvider.Companion.getPostsUri());
                    }
                });
    }

    public static void unlikePost(Post post, ResultListener<Post> callback) {
        final String postId = post.getId();
        // Mirrors likePost but calls getFeedLikers and stores liked as false with the returned
        // count.
        FeedApi.getFeedLikers(postId)
                .d(RxSchedulers.singleToMainThread())
                .subscribe(new SingleObserverAdapter<FeedsLikeUnlikeResponse>(true) {
                    @Override
                    public void onSuccess(@NonNull FeedsLikeUnlikeResponse feedsLikeUnlikeResponse) {
                        super.onSuccess(feedsLikeUnlikeResponse);
                        post.setLiked(false);
                        if (callback != null) {
                            callback.onResult(post);
                        }
                        persistLikeStatus(postId, feedsLikeUnlikeResponse.getResult().getLikes(), false);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onResult(post);
                        }
                        // As in likePost, the failure path leaves the post as it was and only
                        // triggers a re-query of the posts table.
                        FeedsDatabaseProvider.Companion.notifyChange(FeedsDatabaseProvider.Companion.getPostsUri());
                    }

                });
    }

    public static void persistLikeStatus(String postId, int likeCount, final boolean isLiked) {
        persistLikeStatusAsync(postId, likeCount, isLiked);
    }

    /**
     * Wraps updateLikeStatusInDb in a Completable and subscribes with an
     * EmptyCompletableObserverAdapter that has no overrides, so callers get no signal when the
     * write finishes or fails.
     */
    public static void persistLikeStatusAsync(String postId, final int likeCount, final boolean isLiked) {
        Completable.j(() -> updateLikeStatusInDb(postId, isLiked, likeCount))
                .h(RxSchedulers.completableInBackground())
                .subscribe(new EmptyCompletableObserverAdapter() {
                });
    }

    public static CompletableSource updateLikeStatusInDb(String postId, boolean isLiked, int likeCount) throws Exception {
        final String[] whereArgs = new String[]{postId};
        final Context context = ObvivioApp.getInstance().getApplicationContext();
        final ContentValues values = new ContentValues();
        // Both columns are written together for every row matching post_id. A post not yet stored
        // updates zero rows and nothing is inserted.
        values.put("liked", isLiked);
        values.put("likes", likeCount);
        context.getContentResolver().update(FeedsDatabaseProvider.Companion.getPostsUri(), values, "post_id =? ", whereArgs);
        return Completable.g();
    }
    // endregion Like/Unlike


    // region Query

    public static Single<List<FeedSource>> queryFeedSourcesAsync(List<Integer> actorIds) {
        // defer postpones the database query until subscription, so calling this method alone
        // touches no data.
        return Single.defer(() -> queryFeedSourcesSingle(actorIds)).d(RxSchedulers.singleToMainThread());
    }

    public static SingleSource<List<FeedSource>> queryFeedSourcesSingle(List<Integer> actorIds) throws Exception {
        // Single.just takes a value already computed, so the query runs as soon as this method is
        // called. In queryFeedSourcesAsync that happens at subscription.
        return Single.just(queryFeedSources(actorIds));
    }

    @NonNull
    public static List<FeedSource> queryFeedSources(List<Integer> actorList) {
        final Context context = ObvivioApp.getInstance();
        Cursor cursor = null;

        String whereClause = null;
        // A null or empty actor list leaves the selection null, which returns every stored feed
        // source. Otherwise the ids are joined into an IN clause on source_id.
        if (actorList != null && actorList.size() > 0) {
            whereClause = "source_id IN (" + HMeStringUtils.joinIntoString(actorList, null) + ")";
        }

        try {
            cursor = context.getContentResolver().query(FeedsDatabaseProvider.Companion.getFeedSourcesUri(), null, whereClause, null, null);
            // An invalid cursor or one with no rows falls through to the empty list below.
            if (BaseDBUtils.isValidCursor(cursor) && cursor.moveToFirst()) {
                List<FeedSource> feedSources = new ArrayList<>(cursor.getCount());
                do {
                    feedSources.add(new FeedSource(cursor));
                } while (cursor.moveToNext());
                return feedSources;
            }
        } catch (Exception e) {
            // Query or row-building failures are logged and produce an empty list rather than
            // being thrown to the caller.
            CrashReporter.logException(e);
        } finally {
            // Runs on every path, including the early return inside try, so the cursor is always
            // released.
            HMeDBUtils.closeCursor(cursor);
        }

        return new ArrayList<>(0);
    }
    // endregion Query
}

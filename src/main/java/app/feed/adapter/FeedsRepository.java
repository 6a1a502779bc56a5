/*
 * Fetches feed posts and feed sources from FeedsApi, writes them through the content resolver to
 * FeedsDatabaseProvider URIs, and copies like and unlike results into the stored post rows. Every
 * method is static and keeps no fields. The only shared state is the feed tables and the source
 * sync timestamp in LastSyncPreference. loadFeeds hands the raw response to its callback, then
 * stores the extracted posts, and may also refresh the source list. That timestamp throttles
 * source refreshes: a month in syncFeedsIfNeeded, and six hours in loadFeeds unless the load is
 * fresh.
 */
package app.feed.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import app.base.rx.ErrorAwareObserver;
import app.base.rx.LoggingObserver;
import app.base.rx.Schedulers;
import app.database.DbUtils;

import com.obvivio.base.AppLogger;
import com.obvivio.base.persistence.LastSyncPreference;
import com.obvivio.base.rx.RxSchedulers;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.feeds.db.FeedsDatabaseProvider;
import com.obvivio.basic.feeds.models.Actor;
import com.obvivio.basic.feeds.models.FeedSource;
import com.obvivio.basic.feeds.models.FeedSourceListResponse;
import com.obvivio.basic.feeds.models.Feeds;
import com.obvivio.basic.feeds.models.FeedsLikeUnlikeResponse;
import com.obvivio.basic.feeds.models.FeedsResponse;
import com.obvivio.basic.feeds.models.Post;
import com.obvivio.basic.utils.AppUtils;
import com.obvivio.basic.utils.HMeStringUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.SyncUtils;

import feeds.FeedSourcesCallback;

import feeds2.FeedsApi;

import feeds3.FeedUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.provider2.BaseContentProvider;

import app.async.ResultCallback;

public class FeedsRepository {


    /**
     * Package-level entry for writing posts, used by both timeline loads; isFresh true makes
     * savePosts wipe the stored feed before inserting.
     */
    static void storePosts(@NonNull final List<Post> posts, final boolean isFresh) {
        savePosts(posts, isFresh);

    }

    /**
     * Writes the server's like count and liked flag for one post; the write runs asynchronously
     * through updateLikeInDb.
     */
    static void updateLikeState(String postId, int likesCount, boolean likedStatus) {
        updateLikeInDb(postId, likesCount, likedStatus);
    }

    /**
     * Reports a failed load: the callback gets null instead of a response, so callers tell failure
     * from success by that null.
     */
    static void notifyFailure(ResultCallback<FeedsResponse> callback) {
        waitForSync(callback);
    }

    /**
     * Refreshes sources only when SyncUtils allows a month-scale sync from the stored timestamp;
     * with no callback the result is only saved.
     */
    public static void syncFeedsIfNeeded() {
        long lastSyncTimeMillis = LastSyncPreference.getInstance().getFeedsSourceLastSyncTs();
        if (SyncUtils.checkCanSyncForAMonth(lastSyncTimeMillis)) {
            fetchSources(null);
        }
    }

    private static void fetchSources(@Nullable FeedSourcesCallback callback) {
        FeedsApi.getFeedSourceList()
                .map(response -> {
                    FeedSourceListResponse sourceResponse = response.body();
                    List<FeedSource> sources = sourceResponse != null ?
                            sourceResponse.getSourceList() : null;
                    if (sources == null) {
                        CrashReporter.logException(new Exception("sources empty : " + response.code()));
                        return new ArrayList<FeedSource>(0);
                    } else {
                        LastSyncPreference.getInstance().markFeedsSourceSynced();
                        saveFeedSources(sources);
                        return sources;
                    }
                }).compose(Schedulers.singleIoToMain()).subscribe(new ErrorAwareObserver<List<FeedSource>>() {
                    @Override
                    public void onSuccess(@NonNull List<FeedSource> sources) {
                        super.onSuccess(sources);
                        // The callback gets the empty list in the missing-body case; this observer
                        // does not call it when the request itself fails.
                        if (callback != null) {
                            callback.onFeedSourcesLoaded(sources);
                        }
                    }
                });

    }

    /**
     * cursor continues a timeline; start decides whether FeedUtils' excluded sources apply;
     * isFresh wipes stored posts before inserting and forces a source refresh. callback gets the
     * response, or null on failure; sourceCallback gets onFeedsCleared and any refreshed source
     * list.
     */
    public static void loadFeeds(@Nullable String cursor, int txnContext, @NonNull Set<Integer> sourceIds,
                                 boolean start, boolean refresh,
                                 boolean isFresh, @Nullable ResultCallback<FeedsResponse> callback,
                                 @Nullable FeedSourcesCallback sourceCallback) {
        Single<FeedsResponse> feedsSingle;
        if (start) {
            // App config is fetched first and its result dropped. getExcludedSourceIds runs inside
            // flatMap, so it is read only after that call succeeds; if the config call fails, the
            // timeline is never requested and onError reports null.
            if (FeedUtils.INSTANCE.isFeedConfigMissing()) {
                //if feed config is missing first call app config
                feedsSingle = AppUtils.fetchAppConfig()
                        .flatMap(appConfigData -> FeedsApi
                                .getFeedsTimeline(cursor, txnContext, sourceIds,
                                        FeedUtils.INSTANCE.getExcludedSourceIds(),
                                        refresh, true));
            } else {
                feedsSingle = FeedsApi
                        .getFeedsTimeline(cursor, txnContext, sourceIds,
                                FeedUtils.INSTANCE.getExcludedSourceIds(),
                                refresh, true);
            }
        } else {
            //if not a fresh fetch no sources are excluded
            feedsSingle = FeedsApi
                    .getFeedsTimeline(cursor, txnContext, sourceIds, Collections.emptySet(),
                            refresh, true);
        }

        // notifySyncDone is queued inside map before the posts are extracted, so the callback can
        // receive the response before the posts are written in onSuccess.
        feedsSingle.compose(Schedulers.singleIo())
                .map(response -> {
                    notifySyncDone(response, callback);
                    return extractPosts(response);
                })
                .subscribe(new ErrorAwareObserver<List<Post>>() {
                    @Override
                    public void onSuccess(@NonNull List<Post> posts) {
                        super.onSuccess(posts);
                        // Posts are stored before onFeedsCleared, so on a fresh load the listener
                        // hears about it after the new rows are inserted.
                        storePosts(posts, isFresh);
                        if (isFresh && sourceCallback != null) {
                            sourceCallback.onFeedsCleared();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        notifyFailure(callback);
                    }
                });


        // Runs right after subscribing, without waiting for the timeline. isFresh true refreshes
        // sources whatever canSync says; isFresh false with canSync false returns here.
        long lastSyncTimeMillis = LastSyncPreference.getInstance()
                .getFeedsSourceLastSyncTs();
        boolean canSync = SyncUtils.checkCanSyncForSixHour(lastSyncTimeMillis);
        if (!isFresh && !canSync) {
            return;
        }
        fetchSources(sourceCallback);
    }

    /**
     * Appends a page to the stored feed without clearing it and with no callback; errors are only
     * logged. limit goes in the argument slot that loadFeeds fills with txnContext, and no sources
     * are excluded.
     */
    public static void fetchPostsSilently(@Nullable String cursor, int limit, @NonNull Set<Integer>
            sourceIds) {
        FeedsApi.getFeedsTimeline(cursor, limit, sourceIds, new HashSet<>(), false, true)
                .compose(Schedulers.singleIo())
                .map(FeedsRepository::extractPosts)
                .subscribe(new ErrorAwareObserver<List<Post>>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        CrashReporter.logError(e);
                    }

                    @Override
                    public void onSuccess(@NonNull List<Post> posts) {
                        super.onSuccess(posts);
                        storePosts(posts, false);
                    }
                });

    }

    /**
     * A null or empty id list leaves the selection null, so every stored source is returned. Any
     * exception is logged and becomes an empty list, and the cursor is closed in finally on every
     * path, including the early empty return.
     */
    @NonNull
    private static List<FeedSource> queryFeedSources(List<Integer> sourceIds) {
        Context context = ObvivioApp.getInstance();
        Cursor cursor = null;
        List<FeedSource> list;
        String selection = null;
        if (sourceIds != null && sourceIds.size() > 0) {
            // The ids are joined straight into the selection text, so no selection arguments are
            // passed.
            selection = "source_id IN ("+HMeStringUtils.joinIntoString(sourceIds,null)+")";
        }
        try {
            cursor = context.getContentResolver()
                    .query(FeedsDatabaseProvider.Companion.getFeedSourcesUri(), null, selection,
                            null, null);
            // A cursor with no rows, or one that cannot move to its first row, gives an empty list
            // rather than null.
            if (!DatabaseUtils2.hasRows(cursor) || !cursor.moveToFirst()) {
                return new ArrayList<>(0);
            }
            list = new ArrayList<>(cursor.getCount());
            do {
                list.add(new FeedSource(cursor));
            } while (cursor.moveToNext());
        } catch (Exception e) {
            CrashReporter.logException(e);
            return new ArrayList<>(0);
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return list;
    }

    public static Single<List<FeedSource>> observeFeedSources(List<Integer> sourceIds) {
        // defer runs the query at each subscription, not when this method is called, so each
        // subscriber sees the table as it is then.
        return Single.defer(() -> Single.just(queryFeedSources(sourceIds))).compose(Schedulers.singleIoToMain());
    }

    /**
     * Returns an empty list when feeds, posts or actors are missing, so a page with posts but no
     * actor list is dropped whole. Each post gets the actor whose sourceId equals its actorId. If
     * two actors share a sourceId the later one wins; a post with no match gets a null actor but
     * is kept.
     */
    @NonNull
    private static List<Post> extractPosts(@NonNull FeedsResponse response) {
        Feeds feeds = response.getFeeds();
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
        SparseArray<Actor> actorSparseArray = new SparseArray<>(actors.size());
        for (Actor actor : actors) {
            actorSparseArray.put(actor.getSourceId(), actor);
        }
        for (Post post : posts) {
            Actor actor = actorSparseArray.get(post.getActorId());
            post.setFeedActor(actor);
        }
        // Removes null entries from the list itself, not posts whose actor is null; the list
        // returned is the response's own list, changed in place.
        posts.removeAll(Collections.singleton(null));
        return posts;
    }

    /**
     * On success: liked flag set, callback run, then the server's count stored. On failure the
     * callback gets the post unchanged and the feed URI is notified, so views redraw from stored
     * rows. The callback runs in both cases, which PostLikeCache uses to clear its pending id.
     */
    static void likePost(@NonNull Post post, ResultCallback<Post> callback) {

        String feedId = post.getId();

        FeedsApi.likeFeed(feedId)
                .compose(Schedulers.singleIoToMain())
                .subscribe(new ErrorAwareObserver<FeedsLikeUnlikeResponse>(true) {
                    @Override
                    public void onSuccess(@NonNull FeedsLikeUnlikeResponse feedsLikeUnlikeResponse) {
                        super.onSuccess(feedsLikeUnlikeResponse);
                        post.setLiked(true);
                        if (callback != null) {
                            callback.onResult(post);
                        }

                        updateLikeState(feedId, feedsLikeUnlikeResponse.getResult().getLikes(), true);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onResult(post);
                        }
                        FeedsDatabaseProvider.Companion companion = FeedsDatabaseProvider.Companion;
                        companion.notifyChange2(companion.getContentFeedsUri());
                    }
                });
    }

    /**
     * Same flow as likePost, with the liked flag set to false on success.
     */
    static void unlikePost(Post post, ResultCallback<Post> callback) {
        String feedId = post.getId();

        FeedsApi.unlikeFeed(feedId)
                .compose(Schedulers.singleIoToMain())
                .subscribe(new ErrorAwareObserver<FeedsLikeUnlikeResponse>(true) {
                    @Override
                    public void onSuccess(@NonNull FeedsLikeUnlikeResponse feedsLikeUnlikeResponse) {
                        super.onSuccess(feedsLikeUnlikeResponse);
                        post.setLiked(false);
                        if (callback != null) {
                            callback.onResult(post);
                        }
                        updateLikeState(feedId, feedsLikeUnlikeResponse.getResult().getLikes(), false);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onResult(post);
                        }
                        FeedsDatabaseProvider.Companion companion = FeedsDatabaseProvider.Companion;
                        companion.notifyChange2(companion.getContentFeedsUri());
                    }
                });
    }

    /**
     * Soft delete: sets is_deleted to 1 on rows with a matching post_id, synchronously on the
     * caller's thread; an id with no row changes nothing.
     */
    public static void markPostDeleted(String id) {
        Context context = ObvivioApp.getInstance();

        ContentValues values = new ContentValues();
        values.put("is_deleted", 1);

        String selection = "post_id =?";
        String[] selectionArgs = {id};

        context.getContentResolver()
                .update(FeedsDatabaseProvider.Companion.getContentFeedsUri(), values, selection, selectionArgs);
    }

    /**
     * One ContentValues per source, written in a single bulkInsert; how repeated source ids are
     * handled is up to the provider.
     */
    private static void saveFeedSources(@NonNull List<FeedSource> list) {
        Context context = ObvivioApp.getInstance();
        ContentValues[] valuesArray = new ContentValues[list.size()];
        int index = 0;
        for (FeedSource l : list) {
            valuesArray[index++] = l.getContentValues();
        }

        context.getContentResolver()
                .bulkInsert(FeedsDatabaseProvider.Companion.getFeedSourcesUri(), valuesArray);
    }

    /**
     * When fresh, every stored feed row is deleted first (null selection) before the new page is
     * inserted.
     */
    private static void savePosts(@NonNull List<Post> posts, boolean isFresh) {
        Context context = ObvivioApp.getInstance();

        ContentValues[] contentValues = new ContentValues[posts.size()];
        int index = 0;
        if (isFresh) {
            Uri uri = BaseContentProvider.withNotify(FeedsDatabaseProvider.Companion.getContentFeedsUri(), false);
            context.getContentResolver().delete(uri, null, null);
        }

        for (Post post : posts) {
            // A non-ad post without an id is left out; the other posts are still inserted.
            if (!post.isAd() && ObvivioUtils.isEmpty(post.getId())) {
                AppLogger.info(FeedsRepository.class.getSimpleName(), "saveFeeds: post id is null");
                continue;
            }
            contentValues[index++] = post.getContentValues();
        }

        // The array is sized for all posts, but only the first index slots are filled. copyOf
        // trims the rest so no null entries reach bulkInsert: 5 posts with one id-less non-ad post
        // give index 4 and an array of length 4.
        context.getContentResolver()
                .bulkInsert(FeedsDatabaseProvider.Companion.getContentFeedsUri(), Arrays.copyOf(contentValues, index));
    }

    /**
     * Fire-and-forget: defer runs the update on subscription via completableIo, and the empty
     * observer ignores the outcome.
     */
    private static void updateLikeInDb(String feedId, int likesCount, boolean likedStatus) {
        Completable.defer(() -> {
                    String selection = "post_id =? ";
                    String[] selectionArgs = {feedId};

                    Context context = ObvivioApp.getInstance()
                            .getApplicationContext();

                    ContentValues values = new ContentValues();
                    values.put("liked", likedStatus);
                    values.put("likes", likesCount);

                    context.getContentResolver()
                            .update(FeedsDatabaseProvider.Companion.getContentFeedsUri(), values, selection,
                                    selectionArgs);

                    return Completable.complete();
                }).compose(Schedulers.completableIo())
                .subscribe(new EmptyCompletableObserverAdapter() {
                });
    }


    /**
     * Delivers null to the callback once emptyOnMainThread completes; only the failure path uses
     * it.
     */
    private static void waitForSync(ResultCallback<FeedsResponse> callback) {
        RxSchedulers.emptyOnMainThread().subscribe(new LoggingObserver<Object>() {
            @Override
            public void onComplete() {
                super.onComplete();
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * Same hop as waitForSync but delivers the response; loadFeeds calls it from its map step.
     */
    private static void notifySyncDone(FeedsResponse response, ResultCallback<FeedsResponse> callback) {
        RxSchedulers.emptyOnMainThread().subscribe(new LoggingObserver<Object>() {
            @Override
            public void onComplete() {
                super.onComplete();
                if (callback != null) {
                    callback.onResult(response);
                }
            }
        });
    }
}

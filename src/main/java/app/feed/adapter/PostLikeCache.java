/*
 * Tracks ids of posts whose like or unlike request is still running. likePost and unlikePost both
 * add the id, notify the feed URI so views redraw, and start the FeedsRepository call. The
 * repository calls likeCallback on success and on failure, which removes the id. isLiked therefore
 * returns true while either kind of request is pending.
 */
package app.feed.adapter;

import com.obvivio.basic.feeds.db.FeedsDatabaseProvider;
import com.obvivio.basic.feeds.models.Post;

import java.util.ArrayList;
import java.util.List;

import app.async.ResultCallback;

public class PostLikeCache {
    private static PostLikeCache instance;
    /**
     * Duplicates are kept and each callback removes one occurrence, so two quick requests for one
     * post need two callbacks to clear it.
     */
    private final List<String> likedPostIds = new ArrayList<>(5);
    private final ResultCallback<Post> likeCallback = this::removeLikedPost;

    public PostLikeCache() {
    }

    /**
     * Created on first call; the public constructor still allows separate instances.
     */
    public static PostLikeCache getInstance() {
        if (instance == null) {
            instance = new PostLikeCache();
        }
        return instance;
    }

    private void removeLikedPost(Post post) {
        removeLikedId(post.getId());
    }

    private void addLikedId(String id) {
        likedPostIds.add(id);
    }

    private void removeLikedId(String id) {
        likedPostIds.remove(id);
    }


    public boolean isLiked(String id) {
        return likedPostIds.contains(id);
    }

    public void likePost(Post post) {
        addLikedId(post.getId());
        FeedsDatabaseProvider.Companion companion = FeedsDatabaseProvider.Companion;
        companion.notifyChange2(companion.getContentFeedsUri());
        FeedsRepository.likePost(post, likeCallback);
    }

    public void unlikePost(Post post) {
        addLikedId(post.getId());
        FeedsDatabaseProvider.Companion companion = FeedsDatabaseProvider.Companion;
        companion.notifyChange2(companion.getContentFeedsUri());
        FeedsRepository.unlikePost(post, likeCallback);
    }

}

/*
 * A lazily created singleton keeps post ids in an in-memory list. like() records the post's id,
 * invalidates the database that FeedsDatabaseProvider returns, and then calls FeedsHelper.likePost
 * with postCallback. Whenever FeedsHelper invokes that listener with a post, that post's id is
 * removed from the list. isLiked() is a linear contains() check on the same list.
 */
package com.obvivio.basic.feeds.helpers;

import com.obvivio.base.interfaces.ResultListener;
import com.obvivio.basic.feeds.db.FeedsDatabaseProvider;
import com.obvivio.basic.feeds.models.Post;

import java.util.ArrayList;
import java.util.List;

public class FeedLikesHelper {

    /**
     * Duplicates are kept: if an id is added twice, one List.remove(Object) call drops only the
     * first copy, so isLiked still returns true.
     */
    public final List<String> likedPostIds = new ArrayList<>(5);

    public static FeedLikesHelper instance;
    public final ResultListener<Post> postCallback = post -> unlikeCallback(post);

    public static FeedLikesHelper getInstance()
    {
        if(instance==null)
        {
            instance = new FeedLikesHelper();
        }
        return instance;
    }

    public boolean isLiked(String postId)
    {
        return likedPostIds.contains(postId);
    }

    public final void unlikeCallback(Post post)
    {
        removeLikedId(post.getId());
    }

    public void like(Post post) {
        addLikedId(post.getId());
        FeedsDatabaseProvider.INSTANCE.invalidate(FeedsDatabaseProvider.INSTANCE.getDatabase());

        FeedsHelper.likePost(post, postCallback);
    }

    public final void addLikedId(String id)
    {
        likedPostIds.add(id);
    }

    public final void removeLikedId(String id)
    {
        likedPostIds.remove(id);
    }

    public void unlike(Post post) {
        addLikedId(post.getId());
        FeedsDatabaseProvider.INSTANCE.invalidate(FeedsDatabaseProvider.INSTANCE.getDatabase());

        FeedsHelper.unlikePost(post, postCallback);
    }

}

/*
 * Loads likes for the selected post from FeedsApi in pages of 10 and feeds them into the base
 * dialog's adapter. Each page starts at the number of rows already shown. The loading flag blocks
 * a second request until a matching response arrives, and noMorePages stops the base scroll
 * listener. Responses are dropped when the selected post has changed since the request.
 */
package app.feed.adapter;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import app.base.rx.ErrorAwareObserver;
import app.base.rx.Schedulers;

import com.obvivio.basic.feeds.models.LikeList;
import com.obvivio.basic.feeds.models.LikeResponse;
import com.obvivio.basic.feeds.models.Post;
import com.obvivio.basic.feeds.models.User;

import feeds.adapter.LikesListAdapter;

import feeds2.FeedsApi;

import java.util.List;
import java.util.Objects;

/**
 * Custom dialog to show all the likes of a feed post
 *
 */
public class LikesDialog extends LikesDialogBase<Post> {
    /**
     * True from a request's start until a response for the still-selected post arrives;
     * clearScrollListener also resets it.
     */
    private boolean loading = false;
    /**
     * Set by an empty page or a page shorter than the server's limit; a full page sets it back to
     * false.
     */
    private boolean noMorePages = false;

    public LikesDialog(Context context) {
        super(context);
    }

    /**
     * While a request is running, further calls return at once; they are dropped, not queued.
     */
    private void requestLikes(String feedId, int offset, int limit) {
        if (loading) {
            return;
        }
        loading = true;
        FeedsApi.getFeedLikes(feedId, offset, limit).compose(Schedulers.singleIoToMain())
                .subscribe(new ErrorAwareObserver<LikeResponse>() {
                    @Override
                    public void onSuccess(@NonNull LikeResponse likeResponse) {
                        super.onSuccess(likeResponse);
                        // A response for another post leaves both the list and the loading flag
                        // untouched.
                        if (!Objects.equals(feedId, selectedItem.getId())) {
                            return;
                        }
                        applyResponse(offset, likeResponse);
                        loading = false;
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (!Objects.equals(feedId, selectedItem.getId())) {
                            return;
                        }
                        loading = false;
                    }
                });
    }

    private void applyResponse(int offset, LikeResponse likeResponse) {
        LikesListAdapter adapter = getAdapter();
        Dialog dialog = getDialog();
        if (likeResponse == null || adapter == null
                || dialog == null || !dialog.isShowing()) {
            return;
        }
        LikeList likeList = likeResponse.getLikeList();
        if (likeList == null) {
            return;
        }
        List<User> users = likeList.getLikes();
        // An empty page marks the end of the list and hides the loading footer.
        if (users == null || users.isEmpty()) {
            noMorePages = true;
            adapter.setShowFooter(false, false);
            return;
        }
        // With a limit of 10, a page of 7 ends paging; a page of 10 allows another request, and an
        // empty page then ends it.
        noMorePages = users.size() < likeList.getLimit();

        // Offset 0 replaces the rows that show cleared; later pages hide the footer and then
        // append.
        if (offset == 0) {
            adapter.setLikes(likeList, true);
        } else {
            adapter.setShowFooter(false, false);
            adapter.appendLikes(likeList, true);
        }
    }

    @Override
    public void loadNextPage() {
        // Offset is the adapter's count, so with 20 rows shown the next request starts at 20.
        requestLikes(selectedItem.getId(), getAdapter().getCount(), 10);
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean hasMore() {
        return !noMorePages;
    }

    @Override
    protected void clearScrollListener() {
        // Resetting the flag lets the next show start loading, even if an old request is still
        // running; its result is then dropped if another post is shown by then.
        loading = false;
        super.clearScrollListener();
    }
}

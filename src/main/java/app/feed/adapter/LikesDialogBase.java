/*
 * Builds an AlertDialog listing likers through a LikesListAdapter. The dialog is created on the
 * first show and reused after that. Showing a different item clears the list and asks the subclass
 * for a page. A scroll listener asks for further pages at the list's end, and every dismiss
 * detaches that listener. Subclasses supply paging through loadNextPage, isLoading and hasMore,
 * and read selectedItem, getAdapter and getDialog.
 */
package app.feed.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.feeds.models.User;
import com.obvivio.basic.utils.FeedsUtils;
import com.obvivio.basic.utils.ObvivioUtils;

import feeds.adapter.LikesListAdapter;
import com.obvivio.basic.R;

/**
 * Custom dialog to show all the likes of a feed post
 *
 * @param <T> post
 */
public abstract class LikesDialogBase<T> {
    /**
     * The same adapter backs the builder's list and the subclass's paging.
     */
    private final LikesListAdapter adapter;
    /**
     * Bottom padding reapplied to the list view on each show.
     */
    private final int paddingBottom;
    private final AlertDialog.Builder dialogBuilder;
    private final int dialogWidth;
    private final int dialogHeight;

    /**
     * Last item whose likes were requested; compared with equals in show, so reopening the same
     * item keeps its loaded rows and sends no request.
     */
    protected T selectedItem;
    /**
     * Null until the first show.
     */
    private AlertDialog dialog;

    public LikesDialogBase(Context context) {
        paddingBottom = context.getResources()
                .getDimensionPixelSize(R.dimen.dialogPadding);

        dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(R.string.likesDialogTitle);
        adapter = new LikesListAdapter(context);
        dialogBuilder.setAdapter(adapter,
                (dialog, which) -> onItemClick(context, dialog, which));

        Resources resources = context.getResources();
        // Width is screen width minus padding on both sides, e.g. 1080 px with 32 px padding gives
        // 1016.
        dialogWidth = resources.getDisplayMetrics().widthPixels -
                resources.getDimensionPixelSize(R.dimen.dialogPadding) * 2;
        dialogHeight = resources.getDimensionPixelSize(R.dimen.dialogHeight);
    }

    /**
     * A position with no user is ignored; otherwise the liker's profile is opened through
     * FeedsUtils.
     */
    private void onItemClick(Context context, DialogInterface dialog, int which) {
        User likedItem = adapter.getItem(which);
        if (likedItem == null) {
            return;
        }
        FeedsUtils.INSTANCE.checkAndOpenProfileScreen(context, likedItem.userId, "likes");
    }

    /**
     * Runs on every dismiss, including back or outside touches, so the scroll listener never
     * outlives a shown dialog.
     */
    private void onDismiss(DialogInterface di) {
        clearScrollListener();
    }

    /**
     * dismiss guards only dialog.dismiss(); this also swallows anything thrown by
     * clearScrollListener, including subclass overrides.
     */
    public void dismissQuietly() {
        try {
            dismiss();
        } catch (Exception e) {
        }
    }

    protected AlertDialog getDialog() {
        return dialog;
    }

    protected LikesListAdapter getAdapter() {
        return adapter;
    }

    /**
     * The listener is cleared before dismissing; a null dialog makes dialog.dismiss throw, which
     * is caught. onDismiss then clears it again, which is harmless.
     */
    public void dismiss() {
        clearScrollListener();

        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Subclasses extend this (LikesDialog resets its loading flag) and must call super.
     */
    protected void clearScrollListener() {
        if (dialog != null) {
            AbsListView lv = dialog.getListView();
            if (lv != null) {
                lv.setOnScrollListener(null);
            }
        }
    }


    /**
     * A null post shows an error toast and never creates the dialog. The first call builds and
     * shows the dialog, sizes its window and registers the dismiss listener. Padding and scroll
     * listener are reattached on every show, because dismiss removed them.
     */
    public void show(T post) {
        if (post == null) {
            ObvivioUtils.showToast(dialogBuilder.getContext()
                    .getString(R.string.errorMessage));
            return;
        }

        if (dialog == null) {
            dialog = dialogBuilder.show();
            try {
                dialog.getWindow()
                        .setLayout(dialogWidth, dialogHeight);
            } catch (NullPointerException e) {
                CrashReporter.logException(e);
            }
            dialog.setOnDismissListener(dismissListener);
        }
        dialog.show();

        ListView lv = dialog.getListView();
        if (lv != null) {
            lv.setPaddingRelative(lv.getPaddingStart(), lv.getPaddingTop(),
                    lv.getPaddingEnd(), paddingBottom);
            lv.setOnScrollListener(scrollListener);
        }

        // Only a different item clears the rows and loads its first page.
        if (!post.equals(selectedItem)) {
            if (adapter != null) {
                selectedItem = post;
                adapter.clearLikes(true);
                loadNextPage();
            }
        }
    }

    private final DialogInterface.OnDismissListener dismissListener = this::onDismiss;
    /**
     * Loads more only when the last visible row is the last item, the list overflows, no request
     * is running and more pages exist. E.g. 10 items with 6 visible and last visible position 9
     * loads; if all 10 fit, visibleItemCount equals totalItemCount and nothing loads.
     */
    private final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view,
                             int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (view.getLastVisiblePosition() == totalItemCount - 1 &&
                    (visibleItemCount != totalItemCount) && !isLoading() && hasMore()) {
                adapter.setShowFooter(true, true);
                //start loading
                loadNextPage();
            }
        }
    };

    /**
     * Requests the next page for selectedItem; show calls it after clearing the list.
     */
    public abstract void loadNextPage();

    /**
     * Must stay true while a request runs, since onScroll fires repeatedly.
     */
    public abstract boolean isLoading();

    public abstract boolean hasMore();
}

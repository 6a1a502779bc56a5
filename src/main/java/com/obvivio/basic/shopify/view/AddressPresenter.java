package com.obvivio.basic.shopify.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvivio.basic.R;
import com.obvivio.basic.extensions.ViewUtils;
import com.obvivio.basic.shopify.view.base.BasePaginatedListViewModel;
import com.obvivio.basic.shopify.view.widget.PaginatedWidget;

/**
 * Shows a paged list's state around it: the progress view (with the fetching message) while the first page
 * loads, the error view when loading fails (with a retry) or when the list came back empty (its empty
 * messages), the list otherwise. Every state is passed on to the screen's own callbacks.
 */
public final class AddressPresenter implements ListStateCallbacks {

    private final PaginatedWidget listView;
    private final View errorView;
    private final View progressView;
    private final BasePaginatedListViewModel<?> viewModel;
    private final String fetchingMsg;
    private final String noMembersMsg;
    private final String emptyTitle;
    private final String emptyMsg;
    private final ListStateCallbacks host;

    public AddressPresenter(PaginatedWidget listView, View errorView, View progressView, BasePaginatedListViewModel<?> viewModel,
                            String fetchingMsg, String noMembersMsg, String emptyTitle, String emptyMsg, ListStateCallbacks host) {
        this.listView = listView;
        this.errorView = errorView;
        this.progressView = progressView;
        this.viewModel = viewModel;
        this.fetchingMsg = fetchingMsg;
        this.noMembersMsg = noMembersMsg;
        this.emptyTitle = emptyTitle;
        this.emptyMsg = emptyMsg;
        this.host = host;
    }

    @Override
    public void onStateChanged(BasePaginatedListViewModel.PageState state, Integer itemCount) {
        int count = itemCount != null ? itemCount : listView.getAdapterSize();
        if (state == BasePaginatedListViewModel.PageState.FETCHING && count == 0) {
            ((TextView) progressView.findViewById(R.id.tv_progress_text)).setText(fetchingMsg);
            ViewUtils.show(progressView);
            ViewUtils.hide(errorView);
        } else if (state == BasePaginatedListViewModel.PageState.COMPLETED && count == 0) {
            showError(emptyTitle, emptyMsg != null ? emptyMsg : noMembersMsg, false);
        } else if (state != BasePaginatedListViewModel.PageState.ERROR) {
            ViewUtils.hide(progressView);
            ViewUtils.hide(errorView);
            ViewUtils.show(listView.getView());
        }
        if (host != null) {
            host.onStateChanged(state, itemCount);
        }
    }

    @Override
    public void onLoadingChanged(boolean loading, String message) {
        if (message != null) {
            showError(message, null, true);
        }
        if (host != null) {
            host.onLoadingChanged(loading, message);
        }
    }

    @Override
    public void onEmpty() {
        if (host != null) {
            host.onEmpty();
        }
    }

    private void showError(String title, String extra, boolean retry) {
        ViewUtils.hide(progressView);
        ViewUtils.hide(listView.getView());
        ViewUtils.show(errorView);
        ((TextView) errorView.findViewById(R.id.tv_error_title)).setText(title);
        ViewUtils.setTextOrHide((TextView) errorView.findViewById(R.id.tv_error_extra), extra);
        Button retryButton = errorView.findViewById(R.id.btn_retry);
        if (retry) {
            ViewUtils.show(retryButton);
            retryButton.setOnClickListener(v -> viewModel.loadNextPage());
        } else {
            ViewUtils.hide(retryButton);
        }
    }
}

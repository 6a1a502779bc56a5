/*
 * Watches the search field of a SearchableBottomSheet. It toggles the clear button and list
 * visibility at once, then runs the search after a short pause. Each edit cancels the pending
 * search and reposts it 200 ms later, so the search runs once, after typing stops.
 */
package com.freshchat.consumer.sdk.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;

import com.freshchat.consumer.sdk.common.DisplayUtils;
import com.freshchat.consumer.sdk.util.StringUtils;

class SearchTextWatcher implements TextWatcher {
    @NonNull
    final SearchableBottomSheet sheet;

    /**
     * Bound to the main looper, so the posted search always runs on the UI thread.
     */
    final Handler handler;

    @NonNull
    final Runnable searchRunnable;

    /**
     * Latest field text, replaced on every edit.
     */
    String lastText;

    SearchTextWatcher(@NonNull SearchableBottomSheet sheet) {
        this.sheet = sheet;
        this.handler = new Handler(Looper.getMainLooper());
        this.searchRunnable = new SearchQueryRunnable(this);
    }

    @Override
    public void afterTextChanged(@NonNull Editable s) {
        lastText = s.toString();
        // When the field empties, the clear button is hidden and the list is shown again, in case
        // an earlier search with no results had hidden it.
        if (StringUtils.isEmpty((CharSequence) lastText)) {
            DisplayUtils.hide(sheet.clearSearchButton);
            if (!DisplayUtils.isVisible(sheet.recyclerView)) {
                DisplayUtils.show(sheet.recyclerView);
            }
        } else {
            if (!DisplayUtils.isVisible(sheet.clearSearchButton)) {
                DisplayUtils.show(sheet.clearSearchButton);
            }
        }

        // Cancelling before reposting keeps at most one search pending. For example, three
        // keystrokes 100 ms apart lead to one run, 200 ms after the last.
        handler.removeCallbacks(searchRunnable);
        handler.postDelayed(searchRunnable, 200);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // no-op
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // no-op
    }
}

/*
 * Gathers dialogs in a set, dropping nulls and duplicates, then dismisses each one still showing
 * and empties the set for the next batch.
 */
package com.obvivio.base.helpers;

import android.app.Dialog;

import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps track of all dialogs and dismisses them in one go when needed
 */
public class DialogDismisser {

    public final Set<Dialog> dialogs = new HashSet<>(3);

    public void track(@Nullable Dialog dialog) {
        if (dialog != null) {
            dialogs.add(dialog);
        }
    }

    public void dismissAll() {
        for (Dialog dialog : dialogs) {

            if (dialog != null) {
                // An exception from one dialog is swallowed, so the loop still reaches the others
                // and the set is still cleared.
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    // No-op
                }
            }
        }

        dialogs.clear();
    }
}

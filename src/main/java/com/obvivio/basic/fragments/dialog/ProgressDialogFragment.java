/*
 * Wraps a framework ProgressDialog in a DialogFragment. The title, message and cancellable flag
 * are packed into the argument Bundle by the factories and unpacked in onCreateDialog. The public
 * showing flag is set to true by both show overloads and cleared by dismiss,
 * dismissAllowingStateLoss and onCancel. Callers can read it to avoid stacking a second dialog.
 */
package com.obvivio.basic.fragments.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.StringRes2;

public class ProgressDialogFragment extends DialogFragment {

    public String message, title;
    public boolean cancellable = false;
    public ProgressDialog progressDialog;

    public boolean showing = false;

    /**
     * A null title or message is left out of the Bundle rather than stored. For example,
     * createArguments(null, "Saving", true) holds only the message and the flag, so loadArguments
     * later falls back to the default title.
     */
    public static Bundle createArguments(String title, String message, boolean cancellable) {
        Bundle args = new Bundle();
        if (title != null) {
            args.putString("dialog_title_str", title);
        }

        if (message != null) {
            args.putString("dialog_message_str", message);
        }

        args.putBoolean("is_cancellable", cancellable);
        return args;
    }

    public static ProgressDialogFragment newInstance(String title, String message) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.setArguments(createArguments(title, message, false));
        return fragment;
    }

    public static ProgressDialogFragment newInstance(String title, String message, boolean cancellable) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.setArguments(createArguments(title, message, cancellable));
        return fragment;
    }

    /**
     * This calls getString, so it needs the fragment attached to a context. That is why it runs
     * inside onCreateDialog and not from the factories.
     */
    public final void loadArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // The default applies only when the key is absent, which createArguments guarantees
            // for any null input.
            title = args.getString("dialog_title_str", getString(StringRes2.progressDialogDefaultTitle));
            message = args.getString("dialog_message_str", getString(StringRes2.progressDialogDefaultMessage));
            cancellable = args.getBoolean("is_cancellable", false);
        } else {
            title = getString(StringRes2.progressDialogDefaultTitle);
            message = getString(StringRes2.progressDialogDefaultMessage);
            cancellable = false;
        }
    }

    @Override
    public void dismiss() {
        showing = false;
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        showing = false;
        // An exception from dismissing is logged instead of thrown, so the flag is cleared even if
        // the dismiss itself fails.
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        showing = false;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        loadArguments();
        // The fragment and the ProgressDialog are both given the same cancellable value, so back
        // presses and outside touches are handled consistently.
        setCancelable(cancellable);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancellable);
        return progressDialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // The flag becomes true before the transaction commits, so a check made right after show
        // already sees the dialog as showing.
        showing = true;
        super.show(manager, tag);
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, String tag) {
        showing = true;
        return super.show(transaction, tag);
    }
}

package com.obvivio.basic.elsalor;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvivio.basic.R;

/**
 * The plan pause banner shown in place of the chat input (paused plan) or above the expert list
 * (plan state banner). It fills the given banner view with a title, an optional subtitle and an
 * action; the action opens plan management through the listener, the close button dismisses it.
 */
public class PlanPauseDialog {

    /**
     * Two generations of callers implement this: the chat's handler (onNorroVan, onSkipped) and
     * the expert list's banner listener (onNorroVanClicked, onDialogDismissed).
     */
    public interface PlanPauseListener {
        default void onNorroVan() {
        }

        default void onSkipped() {
        }

        default void onNorroVanClicked() {
            onNorroVan();
        }

        default void onDialogDismissed() {
            onSkipped();
        }
    }

    private final View view;
    @Nullable
    private final TextView actionView;
    @Nullable
    private final PlanPauseListener listener;

    public PlanPauseDialog(@NonNull View view, @Nullable String title, @Nullable String subtitle,
                           @Nullable PlanPauseListener listener) {
        this.view = view;
        this.listener = listener;

        TextView titleView = view.findViewById(R.id.planPauseTitle);
        if (titleView != null) {
            titleView.setText(title);
        }
        // An empty subtitle hides its line.
        TextView subtitleView = view.findViewById(R.id.planPauseSubtitle);
        if (subtitleView != null) {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        }
        actionView = view.findViewById(R.id.planPauseAction);
        if (actionView != null) {
            actionView.setOnClickListener(v -> {
                if (this.listener != null) {
                    this.listener.onNorroVanClicked();
                }
            });
        }
        View closeView = view.findViewById(R.id.planPauseClose);
        if (closeView != null) {
            closeView.setOnClickListener(v -> dismiss());
        }
    }

    public void setActionText(@Nullable String actionText) {
        if (actionView != null) {
            actionView.setText(actionText);
        }
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        view.setVisibility(View.GONE);
        if (listener != null) {
            listener.onDialogDismissed();
        }
    }
}

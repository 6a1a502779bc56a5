package com.obvivio.basic.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obvivio.basic.R;

/**
 * The pricing screen's state: loading (a spinner and its message), an error (the message and a retry,
 * which asks the host, a PlanEventListener, to load again) or a custom view the host gives (setCustomView).
 */
public class StatusFragment extends Fragment {

    private static final String ARG_LOADING = "loading";
    private static final String ARG_MESSAGE = "message";

    private View customView;
    private PlanEventListener listener;

    public static StatusFragment newInstance(boolean loading) {
        return newMessageInstance(loading, null);
    }

    public static StatusFragment newMessageInstance(boolean loading, String message) {
        StatusFragment fragment = new StatusFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_LOADING, loading);
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    /** Shown in place of the message (e.g. "you already have the highest plan"). */
    public void setCustomView(View view) {
        customView = view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof PlanEventListener) {
            listener = (PlanEventListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pricing_status, container, false);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        boolean loading = args.getBoolean(ARG_LOADING, false);
        String message = args.getString(ARG_MESSAGE);

        ProgressBar progressBar = view.findViewById(R.id.pb_status);
        TextView messageView = view.findViewById(R.id.tv_status_message);
        FrameLayout customFrame = view.findViewById(R.id.view_status_custom);
        Button retryButton = view.findViewById(R.id.btn_status_retry);

        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
        messageView.setText(message);
        if (customView != null) {
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            customFrame.addView(customView);
        }
        // Only a failure (a message without loading) can be retried.
        boolean canRetry = !loading && message != null && listener != null;
        retryButton.setVisibility(canRetry ? View.VISIBLE : View.GONE);
        retryButton.setOnClickListener(v -> {
            if (listener != null) listener.onRetryRequested();
        });
        return view;
    }
}

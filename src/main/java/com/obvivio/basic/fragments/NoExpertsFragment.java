package com.obvivio.basic.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obvivio.basic.R;
import com.obvivio.basic.helpers.ExpertConnectHelper;

/**
 * The coach tab's place holder while no expert is assigned: a short message and, when asked for
 * with showRetry, a button that fetches the experts again (ExpertConnectHelper.handleNoExperts).
 */
public class NoExpertsFragment extends Fragment {

    private static final String ARG_SHOW_RETRY = "show_retry";

    public static NoExpertsFragment newInstance(boolean showRetry) {
        NoExpertsFragment fragment = new NoExpertsFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_RETRY, showRetry);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_no_experts, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        boolean showRetry = args != null && args.getBoolean(ARG_SHOW_RETRY, false);
        View retryButton = view.findViewById(R.id.btn_no_experts_retry);
        retryButton.setVisibility(showRetry ? View.VISIBLE : View.GONE);
        retryButton.setOnClickListener(v -> new ExpertConnectHelper(requireContext()).handleNoExperts());
    }
}

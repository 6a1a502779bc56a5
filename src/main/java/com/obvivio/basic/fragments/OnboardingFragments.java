package com.obvivio.basic.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obvivio.basic.R;

/**
 * The free trial onboarding's first page: greets the user by name and offers the free trial; its button asks
 * the host (a TrialActionListener) to activate it. Shown as a dialog, or laid into the host's page.
 */
public class OnboardingFragments extends DialogFragment {

    private static final String KEY_FIRST_NAME = "first_name";
    private static final String KEY_LAST_NAME = "last_name";
    private static final String KEY_AS_DIALOG = "as_dialog";

    public static OnboardingFragments newInstance(String firstName, String lastName, boolean asDialog) {
        OnboardingFragments fragment = new OnboardingFragments();
        Bundle args = new Bundle();
        args.putString(KEY_FIRST_NAME, firstName);
        args.putString(KEY_LAST_NAME, lastName);
        args.putBoolean(KEY_AS_DIALOG, asDialog);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowsDialog(requireArguments().getBoolean(KEY_AS_DIALOG, false));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_free_trial_offer, container, false);
        Bundle args = requireArguments();
        String first = args.getString(KEY_FIRST_NAME);
        String last = args.getString(KEY_LAST_NAME);
        StringBuilder name = new StringBuilder();
        if (first != null) name.append(first);
        if (last != null && !last.isEmpty()) name.append(name.length() > 0 ? " " : "").append(last);
        ((TextView) view.findViewById(R.id.tv_trial_user_name)).setText(getString(R.string.free_trial_greeting, name.toString()));
        view.findViewById(R.id.btn_activate_trial).setOnClickListener(v -> {
            if (getActivity() instanceof TrialActionListener) {
                ((TrialActionListener) getActivity()).onTrialActivateRequested();
            }
        });
        return view;
    }
}

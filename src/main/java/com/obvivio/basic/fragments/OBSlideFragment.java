package com.obvivio.basic.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obvivio.basic.R;

/** One slide of the older onboarding pagers (nutrition, payment, free trial): its text. */
public class OBSlideFragment extends Fragment {

    private static final String KEY_TEXT = "text_res";

    public static OBSlideFragment newInstance(int textRes) {
        OBSlideFragment fragment = new OBSlideFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TEXT, textRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ob_slide, container, false);
        ((TextView) view.findViewById(R.id.tv_slide_text)).setText(requireArguments().getInt(KEY_TEXT));
        return view;
    }
}

package com.obvivio.basic.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obvivio.basic.R;
import com.obvivio.basic.providers.LogProvider;
import com.obvivio.basic.utils.ObvivioUtils;

import java.util.Calendar;

/**
 * The RIST band's activity for one day (SyncRISTActivity's pages): steps against the day's target,
 * distance, calories and active time, read from the RIST log. It reads the day again whenever the
 * band service reports new data (ACTION_DISPLAY_DATA_CHANGED).
 */
public class RistStepsFragment extends Fragment {

    private static final String ARG_DATE = "date";

    private String storageDate;
    private TextView stepsText;
    private TextView targetText;
    private TextView distanceText;
    private TextView caloriesText;
    private TextView activeTimeText;

    private final BroadcastReceiver dataChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showDay();
        }
    };

    public static RistStepsFragment newInstance(Calendar date) {
        RistStepsFragment fragment = new RistStepsFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_DATE, date.getTimeInMillis());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Calendar date = Calendar.getInstance();
        if (getArguments() != null) {
            date.setTimeInMillis(getArguments().getLong(ARG_DATE, date.getTimeInMillis()));
        }
        storageDate = ObvivioUtils.getStorageDateFormat().format(date.getTime());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rist_steps, container, false);
        stepsText = view.findViewById(R.id.tv_rist_steps);
        targetText = view.findViewById(R.id.tv_rist_target);
        distanceText = view.findViewById(R.id.tv_rist_distance);
        caloriesText = view.findViewById(R.id.tv_rist_calories);
        activeTimeText = view.findViewById(R.id.tv_rist_active_time);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(dataChangedReceiver,
                new IntentFilter("com.obvivio.basic.jstyle.ACTION_DISPLAY_DATA_CHANGED"));
        showDay();
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(dataChangedReceiver);
        super.onPause();
    }

    private void showDay() {
        if (!isAdded() || stepsText == null) {
            return;
        }
        int steps = 0;
        int target = 0;
        double distance = 0;
        double calories = 0;
        int activeTime = 0;
        Cursor cursor = requireContext().getContentResolver().query(LogProvider.RIST_LOG_URI,
                null, "activity_date= ?", new String[]{storageDate}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                steps = Math.max(0, cursor.getInt(cursor.getColumnIndexOrThrow("total_steps")));
                target = Math.max(0, cursor.getInt(cursor.getColumnIndexOrThrow("target_steps")));
                distance = Math.max(0, cursor.getDouble(cursor.getColumnIndexOrThrow("walking_distance")));
                calories = Math.max(0, cursor.getDouble(cursor.getColumnIndexOrThrow("calories")));
                activeTime = Math.max(0, cursor.getInt(cursor.getColumnIndexOrThrow("activity_time")));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        stepsText.setText(String.valueOf(steps));
        targetText.setText(getString(R.string.rist_steps_target_format, target));
        distanceText.setText(getString(R.string.rist_distance_format, distance));
        caloriesText.setText(getString(R.string.rist_calories_format, calories));
        activeTimeText.setText(getString(R.string.rist_active_time_format, activeTime));
    }
}

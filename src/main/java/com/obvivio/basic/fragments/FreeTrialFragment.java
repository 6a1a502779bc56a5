package com.obvivio.basic.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obvivio.basic.R;
import com.obvivio.basic.utils.CalendarUtils;
import com.obvivio.basic.utils.Profile;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * A banner for a user on the free trial: how many of the trial's days are left.
 */
public class FreeTrialFragment extends Fragment {

	private static final String ARG_START_DATE = "trial_start_date";
	private static final String ARG_DAYS_TOTAL = "trial_days_total";

	/** Takes the trial's start (ISO date) and length from the profile. */
	public static FreeTrialFragment newInstance(Profile profile) {
		Bundle args = new Bundle();
		args.putString(ARG_START_DATE, profile.getFreeTrialStartDate());
		args.putInt(ARG_DAYS_TOTAL, profile.getFreeTrialDaysTotal());
		FreeTrialFragment fragment = new FreeTrialFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView banner = new TextView(inflater.getContext());
		int padding = (int) (8 * inflater.getContext().getResources().getDisplayMetrics().density);
		banner.setPadding(padding, padding, padding, padding);
		int daysLeft = getDaysLeft();
		banner.setText(getString(R.string.free_trial_days_left, String.valueOf(daysLeft)));
		return banner;
	}

	private int getDaysLeft() {
		int total = getArguments().getInt(ARG_DAYS_TOTAL);
		String start = getArguments().getString(ARG_START_DATE);
		if (start == null || start.isEmpty()) {
			return total;
		}
		try {
			Date startDate = CalendarUtils.getIsoFormatterInUTC().parse(start);
			long daysGone = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - startDate.getTime());
			return (int) Math.max(0, total - daysGone);
		} catch (Exception e) {
			return total;
		}
	}
}

package com.obvivio.basic.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Locale;

/**
 * The back of a nutrient category's card: how much of the category was eaten (grams) against the
 * RDA share and its status. A tap asks the host (OnCardSwipeListener) to turn it back.
 */
public class CategoryInfoFragment extends Fragment implements View.OnClickListener {

	private static final String ARG_CATEGORY = "category";
	private static final String ARG_STATUS = "status";
	private static final String ARG_DISPLAY_RDA = "display_rda";
	private static final String ARG_MARKER_RDA = "marker_rda";
	private static final String ARG_COLOUR = "colour";
	private static final String ARG_INDEX = "index";
	private static final String ARG_NUMBER = "number";

	public static CategoryInfoFragment newInstance(String category, String status, float displayRda,
			float markerRda, String colour, int index, int number) {
		Bundle args = new Bundle();
		args.putString(ARG_CATEGORY, category);
		args.putString(ARG_STATUS, status);
		args.putFloat(ARG_DISPLAY_RDA, displayRda);
		args.putFloat(ARG_MARKER_RDA, markerRda);
		args.putString(ARG_COLOUR, colour);
		args.putInt(ARG_INDEX, index);
		args.putInt(ARG_NUMBER, number);
		CategoryInfoFragment fragment = new CategoryInfoFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		TextView card = new TextView(inflater.getContext());
		int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
		card.setPadding(padding, padding, padding, padding);
		card.setText(String.format(Locale.ENGLISH, "%s: %.1f g eaten, %.0f%% of the RDA (%s)",
				args.getString(ARG_CATEGORY), args.getFloat(ARG_MARKER_RDA), args.getFloat(ARG_DISPLAY_RDA),
				args.getString(ARG_STATUS)));
		card.setTextColor(CategoryFragment.parseColour(args.getString(ARG_COLOUR)));
		card.setOnClickListener(this);
		return card;
	}

	@Override
	public void onClick(View view) {
		if (getActivity() instanceof OnCardSwipeListener) {
			((OnCardSwipeListener) getActivity()).onCardFlip(getArguments().getInt(ARG_NUMBER));
		}
	}
}

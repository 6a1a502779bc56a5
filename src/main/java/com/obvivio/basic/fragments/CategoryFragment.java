package com.obvivio.basic.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obvivio.basic.R;

import java.util.Locale;

/**
 * The front of one nutrient category's card in the day's analysis: its name, status and share of
 * the RDA, in the category's colour. A tap turns the card to its CategoryInfoFragment.
 */
public class CategoryFragment extends Fragment implements View.OnClickListener {

	private static final String ARG_CATEGORY = "category";
	private static final String ARG_ORIGINAL_CATEGORY = "original_category";
	private static final String ARG_STATUS = "status";
	private static final String ARG_DISPLAY_RDA = "display_rda";
	private static final String ARG_MARKER_RDA = "marker_rda";
	private static final String ARG_COLOUR = "colour";
	private static final String ARG_INDEX = "index";
	private static final String ARG_MEAL_TYPE = "meal_type";

	/** Once faded in, the card shows at once when it is turned back to its front. */
	private boolean shown;

	public static CategoryFragment newInstance(String category, String originalCategory, String status,
			float displayRda, float markerRda, String colour, int index, String mealType) {
		Bundle args = new Bundle();
		args.putString(ARG_CATEGORY, category);
		args.putString(ARG_ORIGINAL_CATEGORY, originalCategory);
		args.putString(ARG_STATUS, status);
		args.putFloat(ARG_DISPLAY_RDA, displayRda);
		args.putFloat(ARG_MARKER_RDA, markerRda);
		args.putString(ARG_COLOUR, colour);
		args.putInt(ARG_INDEX, index);
		args.putString(ARG_MEAL_TYPE, mealType);
		CategoryFragment fragment = new CategoryFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		TextView card = new TextView(inflater.getContext());
		int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
		card.setPadding(padding, padding, padding, padding);
		card.setText(String.format(Locale.ENGLISH, "%s\n%s · %.0f%% RDA", args.getString(ARG_CATEGORY),
				args.getString(ARG_STATUS), args.getFloat(ARG_DISPLAY_RDA)));
		card.setTextColor(parseColour(args.getString(ARG_COLOUR)));
		card.setOnClickListener(this);
		card.setAlpha(shown ? 1f : 0f);
		return card;
	}

	/** Fades the card in once the analysis has finished loading. */
	public void animateCard() {
		shown = true;
		if (getView() != null) {
			getView().animate().alpha(1f).setDuration(300).start();
		}
	}

	@Override
	public void onClick(View view) {
		Bundle args = getArguments();
		View slot = (View) view.getParent();
		if (slot == null || getParentFragmentManager().isStateSaved()) {
			return;
		}
		int index = args.getInt(ARG_INDEX);
		getParentFragmentManager().beginTransaction()
				.setCustomAnimations(R.anim.card_flip_right_in, R.anim.card_flip_right_out)
				.replace(slot.getId(), CategoryInfoFragment.newInstance(args.getString(ARG_CATEGORY),
						args.getString(ARG_STATUS), args.getFloat(ARG_DISPLAY_RDA), args.getFloat(ARG_MARKER_RDA),
						args.getString(ARG_COLOUR), index, index))
				.commit();
	}

	static int parseColour(String colour) {
		try {
			return Color.parseColor(colour.startsWith("#") ? colour : "#" + colour);
		} catch (RuntimeException e) {
			return Color.DKGRAY;
		}
	}
}

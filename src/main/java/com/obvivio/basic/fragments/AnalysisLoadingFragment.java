package com.obvivio.basic.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

/**
 * A spinner shown while the day's nutrition analysis is fetched; finishLoading() hands over to the
 * host (OnLoadingListener).
 */
public class AnalysisLoadingFragment extends Fragment {

	public static AnalysisLoadingFragment newInstance() {
		return new AnalysisLoadingFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ProgressBar progress = new ProgressBar(inflater.getContext());
		progress.setIndeterminate(true);
		return progress;
	}

	/** The analysis is in: stop the spinner and let the host show the cards. */
	public void finishLoading() {
		if (getView() != null) {
			getView().setVisibility(View.GONE);
		}
		if (getActivity() instanceof OnLoadingListener) {
			((OnLoadingListener) getActivity()).onLoadingComplete();
		}
	}
}

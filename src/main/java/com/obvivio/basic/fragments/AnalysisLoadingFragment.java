package com.obvivio.basic.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

	/**
	 * The analysis is in: fade the spinner out, then let the host show the cards (which it adds
	 * right after this call).
	 */
	public void finishLoading() {
		final OnLoadingListener listener =
				getActivity() instanceof OnLoadingListener ? (OnLoadingListener) getActivity() : null;
		Runnable done = new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onLoadingComplete();
				}
			}
		};
		if (getView() != null) {
			getView().animate().alpha(0f).setDuration(300).withEndAction(done).start();
		} else {
			new Handler(Looper.getMainLooper()).post(done);
		}
	}
}

package com.obvivio.basic.fragments;

/**
 * The host of AnalysisLoadingFragment, told when the analysis has finished loading or failed.
 */
public interface OnLoadingListener {

	void onLoadingComplete();

	void onLoadingFailed();
}

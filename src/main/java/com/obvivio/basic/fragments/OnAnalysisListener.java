package com.obvivio.basic.fragments;

/**
 * Marks a screen that shows the nutrition analysis of a day (fed by FetchJarvisAnalysisIntentService).
 */
public interface OnAnalysisListener {
}

package com.obvivio.basic.fragments;

/**
 * The host of the pricing screen's fragments: asked to load the plans again, after a failed fetch (retry)
 * or when a fragment has nothing to show (reload).
 */
public interface PlanEventListener {

    void onReloadRequested();

    void onRetryRequested();
}

package com.obvivio.snap.rating.presentation.ui;

import androidx.viewbinding.ViewBinding;

/**
 * The snap auto-tracking hook screen that SnapAutoTrackingHookBaseActivity's injection names. The tree holds
 * nothing more of it (no layout, binding, content, caller or manifest entry), so it stays abstract: no screen is
 * made of it.
 */
public abstract class SnapAutoTrackingHookActivity<B extends ViewBinding> extends SnapAutoTrackingHookBaseActivity<B> {
}

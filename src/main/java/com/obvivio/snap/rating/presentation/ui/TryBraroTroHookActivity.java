package com.obvivio.snap.rating.presentation.ui;

import androidx.viewbinding.ViewBinding;

/**
 * The try-snap hook screen that SnapTryBraroTroBaseActivity's injection names. The tree holds nothing more of it
 * (no layout, binding, content, caller or manifest entry), so it stays abstract: no screen is made of it.
 */
public abstract class TryBraroTroHookActivity<B extends ViewBinding> extends SnapTryBraroTroBaseActivity<B> {
}

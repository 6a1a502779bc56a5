package com.obvivio.basic;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The app's base activity in the form its referral, payment, shop and blocking screens extend: BaseActivity3 (the
 * screen's layout and extras readers), with the views it looks up kept once found (findCachedView), its content root
 * (getRootLayout) and its window's decor view (getDecorView).
 */
public abstract class BaseActivity4 extends BaseActivity3 {

    private final SparseArray<View> viewCache = new SparseArray<>();

    /** The view of [id] on this screen, looked up once and kept; null when the screen has none. */
    @Nullable
    public View findCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    protected View getRootLayout() {
        return getRootView();
    }

    protected View getDecorView() {
        return getWindow().getDecorView();
    }
}

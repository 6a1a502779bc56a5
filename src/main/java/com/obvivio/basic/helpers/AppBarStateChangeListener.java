/*
 * Turns the app bar's continuous scroll offset into a two-state signal, collapsed or expanded, for
 * subclasses. Every offset change is first passed raw to onOffset. The state is then recomputed,
 * and onStateChanged fires only when it differs from the previous value, so repeated offsets in
 * the same state stay silent.
 */
package com.obvivio.basic.helpers;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    private State state;

    /**
     * The initial state is what getState reports before the first offset callback, and it is what
     * the first change is compared against.
     */
    public AppBarStateChangeListener(State initialState) {
        state = initialState;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        onOffset(appBarLayout, verticalOffset);
        State oldState = state;
        // Only a fully scrolled bar counts as collapsed: with a scroll range of 200, an offset of
        // -200 is COLLAPSED, while -199 or 0 is EXPANDED.
        if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
            if (oldState != state) {
                onStateChanged(appBarLayout, state);
            }
        } else {
            state = State.EXPANDED;
            if (oldState != state) {
                onStateChanged(appBarLayout, state);
            }
        }
    }

    public State getState() {
        return state;
    }

    public enum State {
        EXPANDED,
        COLLAPSED
    }

    public abstract void onStateChanged(@NonNull AppBarLayout appBarLayout, @NonNull State state);

    public abstract void onOffset(@NonNull AppBarLayout appBarLayout, int verticalOffset);
}

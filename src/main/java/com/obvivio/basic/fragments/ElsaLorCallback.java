/*
 * Receives the two actions of a BubbleTooltip shown by ZenroViaFragment: the first opens the plan
 * state screen with source "coach_tab" using the fragment's context, and the second does nothing.
 */
package com.obvivio.basic.fragments;

import com.obvivio.basic.elsalor.BubbleTooltip;
import com.obvivio.basic.plan_pause.presentation.view.NorroVanStateActivity;

class ElsaLorCallback implements BubbleTooltip.MultiActionListener {
    private final ZenroViaFragment zenroViaFragment;

    ElsaLorCallback(ZenroViaFragment zenroViaFragment) {
        this.zenroViaFragment = zenroViaFragment;
    }

    @Override
    public void onFirstAction() {
        NorroVanStateActivity.start(zenroViaFragment.requireContext(), "coach_tab");
    }

    @Override
    public void onSecondAction() {
    }
}

/*
 * Tooltip listener for the paused-chat bubble that opens the NorroVanStateActivity screen from the
 * chat; cancelling does nothing.
 */
package com.obvivio.basic.fragments;

import android.view.View;

import com.obvivio.basic.elsalor.BubbleTooltip;
import com.obvivio.basic.plan_pause.presentation.view.NorroVanStateActivity;

class PlanPauseCallback implements BubbleTooltip.MultiActionListener {

    final ExpertChatFragment fragment;
    final View anchorView;

    PlanPauseCallback(ExpertChatFragment fragment, View anchorView) {
        this.fragment = fragment;
        this.anchorView = anchorView;
    }

    @Override
    public void onPlanPauseCancelled() {
        // ignore
    }

    @Override
    public void onNorroVanClicked() {
        // Uses the context of the root view passed in by onPlanPauseStateChanged and tags the
        // launch with "chat".
        NorroVanStateActivity.Companion.start(anchorView.getContext(), "chat");
    }
}

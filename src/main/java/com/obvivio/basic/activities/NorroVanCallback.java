/*
 * Connects the two actions of a bubble tooltip to the call history screen: the first action starts
 * NorroVanStateActivity from the tooltip view's context with the source "schedule_call_screen",
 * and the second action does nothing.
 */
package com.obvivio.basic.activities;

import android.view.View;

import com.obvivio.basic.elsalor.BubbleTooltip;
import com.obvivio.basic.plan_pause.presentation.view.NorroVanStateActivity;

class NorroVanCallback implements BubbleTooltip.MultiActionListener {
    final ScheduleCallHistoryActivity activity;
    final View view;

    NorroVanCallback(ScheduleCallHistoryActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onFirstAction() {
        NorroVanStateActivity.start(view.getContext(), "schedule_call_screen");
    }

    @Override
    public void onSecondAction() {

    }
}

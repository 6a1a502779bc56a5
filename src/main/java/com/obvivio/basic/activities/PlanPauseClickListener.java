/*
 * Handles the actions of the pause tooltip shown by BookingActivity: the first action opens
 * NorroVanStateActivity with the source tag book_call_resume_pause using the stored context, and
 * the second does nothing.
 */
package com.obvivio.basic.activities;

import android.content.Context;

import com.obvivio.basic.elsalor.BubbleTooltip;
import com.obvivio.basic.plan_pause.presentation.view.NorroVanStateActivity;

class PlanPauseClickListener implements BubbleTooltip.MultiActionListener {

    final BookingActivity activity;

    final Context context;

    PlanPauseClickListener(BookingActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onFirstAction() {
        NorroVanStateActivity.start(context, "book_call_resume_pause");
    }

    @Override
    public void onSecondAction() {}
}

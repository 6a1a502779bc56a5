/*
 * Handles the two actions of the plan-pause dialog built in
 * ExpertMessagesFragment.onPlanStateChanged: skipping does nothing, and the other action opens
 * NorroVanStateActivity with source "chat" using the root view's context.
 */
package com.obvivio.basic.fragments;

import android.view.View;

import com.obvivio.basic.elsalor.PlanPauseDialog;
import com.obvivio.basic.plan_pause.presentation.view.NorroVanStateActivity;

public class PlanPauseActionHandler implements PlanPauseDialog.PlanPauseListener {

    private final ExpertMessagesFragment messagesActivity;
    private final View rootView;

    public PlanPauseActionHandler(ExpertMessagesFragment messagesActivity, View rootView) {
        this.messagesActivity = messagesActivity;
        this.rootView = rootView;
    }


    @Override
    public void onSkipped() {

    }

    @Override
    public void onNorroVan() {
        NorroVanStateActivity.start(rootView.getContext(), "chat");
    }

}

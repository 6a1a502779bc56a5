package com.obvivio.basic.fragments;

/** The free trial onboarding's host: the user asked to activate the free trial. */
public interface TrialActionListener {

    void onTrialActivateRequested();
}

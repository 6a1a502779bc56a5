package com.obvivio.basic.plans;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvivio.basic.ObvivioApp;

/** The plan challenge's state: joined, or a join still to be sent. Saved by commit(). */
public class PlanPrefs {

    private static PlanPrefs instance;
    private final SharedPreferences.Editor editor;

    private PlanPrefs(SharedPreferences prefs) {
        editor = prefs.edit();
    }

    public static synchronized PlanPrefs getInstance() {
        if (instance == null) {
            instance = new PlanPrefs(ObvivioApp.getInstance().getSharedPreferences("plan_prefs", Context.MODE_PRIVATE));
        }
        return instance;
    }

    public PlanPrefs setChallengeJoined(boolean joined) {
        editor.putBoolean("challenge_joined", joined);
        return this;
    }

    public PlanPrefs setJoinChallengePending(boolean pending) {
        editor.putBoolean("join_challenge_pending", pending);
        return this;
    }

    public void commit() {
        editor.commit();
    }
}

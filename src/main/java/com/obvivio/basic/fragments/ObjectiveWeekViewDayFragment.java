/*
 * Specializes a week-view day cell for objectives. The day number is drawn in a highlight color
 * when ObjectivesDatabase reports the date as synced; otherwise the cell falls back to the
 * superclass's selection styling. The check runs on resume, after an objective sync completes, and
 * on objective updates of type 0.
 */
package com.obvivio.basic.fragments;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.obvivio.base.utils.BaseUtils;
import com.obvivio.basic.ColorRes2;
import app.budget2.ObjectivesDatabase;
import com.obvivio.basic.events.ObjectiveSyncCompleteEvent;
import com.obvivio.basic.events.ObjectiveUpdateEvent;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ObjectiveWeekViewDayFragment extends WeekViewDayFragment {

    /**
     * The arguments carry the date as a formatted string plus the dashboard flag.
     */
    public static Fragment newInstance(Calendar cal, boolean isFromDash) {
        Fragment fragment = new ObjectiveWeekViewDayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("date", BaseUtils.getDateString(cal));
        bundle.putBoolean("is_from_dashboard", isFromDash);
        fragment.setArguments(bundle);
        return fragment;
    }

    public final void updateSyncStatus() {
        // isTextColorFixed is set before either styling call, recording whether the synced
        // highlight is in effect.
        if (ObjectivesDatabase.getInstance(getActivity()).isSynced(calendar)) {
            isTextColorFixed = true;
            setSyncTextColor();
        } else {
            isTextColorFixed = false;
            refreshSelection();
        }
    }

    public final void setSyncTextColor() {
        int color = ContextCompat.getColor(getActivity(), ColorRes2.day_text_highlight);
        dayNumberText.setTextColor(color);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ObjectiveSyncCompleteEvent event) {
        updateSyncStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSyncStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ObjectiveUpdateEvent event) {
        // Only updates of type 0 trigger a recheck. Other types leave the color as it is.
        if (event.type == 0) {
            updateSyncStatus();
        }
    }
}

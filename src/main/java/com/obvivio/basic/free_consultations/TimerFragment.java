/*
 * A fragment that shows a flip-style countdown to an end time and hands view building and ticking
 * to TimerFlipViewHelper. The factory methods put the end time and two layout resources into the
 * arguments bundle, and onCreate reads them back into public fields. The expiry listener is taken
 * from the parent fragment, or else from the host context, in onAttach and cleared in onDetach.
 * Any earlier helper is stopped before a new view replaces it, and again in onDestroy.
 */
package com.obvivio.basic.free_consultations;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.helpers.TimerFlipViewHelper;

import java.util.Calendar;
import java.util.Date;

public class TimerFragment extends Fragment {

    private static final String ARG_END_TIME = "arg_end_time";

    private static final String ARG_FLIP_VIEW_RES = "arg_flip_view_res";
    private static final String ARG_FLIP_ITEM_RES = "arg_flip_item_res";

    public TimerFlipViewHelper flipViewHelper;

    public Calendar endTime;

    public @LayoutRes
    int flipViewRes, flipItemRes;

    public TimerFlipViewHelper.TimerExpireListener flipListener;

    public static TimerFragment newInstance(@NonNull Calendar calendar, @LayoutRes int flipViewRes, @LayoutRes int flipItemRes) {
        TimerFragment fragment = new TimerFragment();

        Bundle bundle = new Bundle();
        // The Calendar is serialized into the bundle, so the end time survives fragment
        // recreation.
        bundle.putSerializable(ARG_END_TIME, calendar);
        bundle.putInt(ARG_FLIP_VIEW_RES, flipViewRes);
        bundle.putInt(ARG_FLIP_ITEM_RES, flipItemRes);

        fragment.setArguments(bundle);

        return fragment;
    }

    public static TimerFragment newInstanceFromDate(@NonNull Date date, @LayoutRes int flipViewRes, @LayoutRes int flipItemRes) {
        // The Date is turned into a Calendar in the default time zone before the bundle is built.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return newInstance(calendar, flipViewRes, flipItemRes);
    }

    public void readArguments(Bundle args) {
        // Expects the bundle built by newInstance. A missing layout resource reads as 0.
        endTime = (Calendar) args.getSerializable(ARG_END_TIME);
        flipViewRes = args.getInt(ARG_FLIP_VIEW_RES);
        flipItemRes = args.getInt(ARG_FLIP_ITEM_RES);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The parent fragment wins over the host activity. If neither implements the listener, a
        // null listener is passed to the helper.
        if (getParentFragment() instanceof TimerFlipViewHelper.TimerExpireListener) {
            flipListener = (TimerFlipViewHelper.TimerExpireListener) getParentFragment();
        } else if (context instanceof TimerFlipViewHelper.TimerExpireListener) {
            flipListener = (TimerFlipViewHelper.TimerExpireListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            if (flipViewHelper != null) {
                // Stops the helper from an earlier view before a recreated view builds a new one,
                // so two timers never tick at the same time.
                flipViewHelper.stop();
            }
            flipViewHelper = new TimerFlipViewHelper(requireActivity());
            return flipViewHelper.createView(inflater, container, flipViewRes, flipItemRes, endTime, flipListener, 0, false);
        } catch (Exception e) {
            CrashReporter.logException(e);
            // On failure the exception is logged and the default Fragment view is used, which for
            // a plain Fragment is no view.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (flipViewHelper != null) {
                flipViewHelper.stop();
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Drops the reference to the parent or host so the fragment holds neither after it
        // detaches.
        flipListener = null;
        super.onDetach();
    }
}

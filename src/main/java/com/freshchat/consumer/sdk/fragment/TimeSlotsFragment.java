/*
 * Shows a short list of calendar time slots fetched through the view model and switches between
 * progress, slot list, no-slots and retry layouts. initViewModel hands the fragment's extras to
 * the view model. onViewCreated then binds the views and starts the first fetch, and the retry
 * button repeats it. Each result is shown, reported to analytics only on success, and then the
 * bottom sheet is resized to a fixed dimension. Show more sends all slots and the calendar type to
 * the all-timeslots screen.
 */
package com.freshchat.consumer.sdk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.freshchat.consumer.sdk.R;
import com.freshchat.consumer.sdk.adapter.TimeSlotAdapter;
import com.freshchat.consumer.sdk.service.Resource;
import com.freshchat.consumer.sdk.service.ResourceCallback;
import com.freshchat.consumer.sdk.service.Status;
import com.freshchat.consumer.sdk.util.CountryListUtils;
import com.freshchat.consumer.sdk.viewmodel.TimeSlotViewModel;

import java.util.ArrayList;
import java.util.List;

public class TimeSlotsFragment extends BaseTimeSlotFragment {

  private TimeSlotViewModel viewModel;

  private ProgressBar progressBar;

  private View contentView;

  private LinearLayout timeSlotsLayout;

  private View noTimeSlotsLayout;

  private View retryLayout;

  /**
   * Read from the view model, so it holds only after initViewModel has run.
   */
  @Override
  protected int getCalendarType() {
    return viewModel.getCalendarType();
  }

  @Nullable
  @Override
  public View onCreateView(
  @NonNull LayoutInflater inflater,
  @Nullable ViewGroup container,
  @Nullable Bundle savedInstanceState) {

    return inflater.inflate(R.layout.
    freshchat_fragment_calendar_limited_timeslots, container, false);
  }


  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    bindViews(view);
    loadTimeSlots();
  }



  private void bindViews(View view) {
    progressBar = view.findViewById(R.ViewIds.freshchat_fragment_calendar_limited_time_slots_progressbar);
    contentView = view.findViewById(R.ViewIds.freshchat_limited_time_slots_view_content);
    timeSlotsLayout = view.findViewById(R.ViewIds.freshchat_calendar_timeslots_data_layout);
    View showMoreButton = view.findViewById(R.ViewIds.freshchat_calendar_show_more_time_slots_button);
    noTimeSlotsLayout = view.findViewById(R.ViewIds.freshchat_calendar_no_timeslots_layout);
    View cancelInviteButton = view.findViewById(R.ViewIds.freshchat_calendar_cancel_invite_button);
    retryLayout = view.findViewById(R.ViewIds.freshchat_calendar_retry_option_layout);
    View retryButton = view.findViewById(R.ViewIds.freshchat_calendar_retry_button);

    showMoreButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The full list and the calendar type travel to the next screen in a bundle under these
        // string keys.
        ArrayList<TimeSlotAdapter.TimeSlot> timeSlots = viewModel.getAllTimeSlots();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("EXTRA_CALENDAR_ALL_TIMESLOTS", timeSlots);
        bundle.putInt("EXTRA_CALENDAR_TYPE", getCalendarType());
        navigateTo(NavigableFragment.FragmentDestination.CALENDAR_ALL_TIMESLOTS_VIEW_FRAGMENT, bundle);
      }
    });

    retryButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        loadTimeSlots();
      }
    });
    cancelInviteButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With no enclosing sheet this is null and the click does nothing.
        AnalyticsLogger analyticsLogger = getBottomSheetFragment();
        if (analyticsLogger != null) {
          analyticsLogger.cancelInvite();
        }
      }
    });
  }



  @Override
  protected void initViewModel(@NonNull Context context) {
    viewModel = new TimeSlotViewModel(context);
    // Extras are given to the view model before any fetch, since loadTimeSlots and getCalendarType
    // depend on it.
    viewModel.init(getExtras());
  }



  private void loadTimeSlots() {
    // A detached fragment starts no fetch and leaves its views as they are.
    if (isDetached()) {
      // Skip loading once the fragment has been detached.
      return;
    }
    // Content stays hidden until showResult swaps it back in.
    progressBar.setVisibility(View.VISIBLE);
    contentView.setVisibility(View.GONE);
    viewModel.fetchTimeSlots(new ResourceCallback<List<TimeSlotAdapter.TimeSlot>>() {
      @Override
      public void onResult(@NonNull Resource<List<TimeSlotAdapter.TimeSlot>> listResource) {
        showResult(listResource);
        // Posted so it runs after the newly shown layouts are laid out. The height is a fixed
        // dimension, not measured. setContentHeight puts the sheet back in content-fit mode, adds
        // the title height and limits it to the available screen height.
        contentView.post(new Runnable() {
          @Override
          public void run() {
            BaseBottomSheetFragment baseBottomSheetFragment = getBottomSheetFragment();
            if (baseBottomSheetFragment != null) {
              baseBottomSheetFragment.setContentHeight(getResources().getDimensionPixelSize(R.dimen.freshchat_calendar_limited_timeslot_height));
            }
          }
        });
      }
    });
  }

  private void showResult(@NonNull Resource<List<TimeSlotAdapter.TimeSlot>> listResource) {
    progressBar.setVisibility(View.GONE);
    contentView.setVisibility(View.VISIBLE);
    // Three outcomes: success with slots, success with an empty or absent list, and any other
    // status, which shows only the retry layout.
    if (listResource.getStatus() == Status.SUCCESS) {
      notifyTimeSlotsLoaded();
      List<TimeSlotAdapter.TimeSlot> timeSlots = listResource.getData();
      // Hides a retry layout left over from an earlier failed attempt.
      retryLayout.setVisibility(View.GONE);
      if (CountryListUtils.isNotEmpty(timeSlots)) {
        timeSlotsLayout.setVisibility(View.VISIBLE);
        noTimeSlotsLayout.setVisibility(View.GONE);
        addTimeSlots(timeSlots);
      } else {
        // The view model is told about the empty result before the no-slots layout appears.
        viewModel.handleEmptyTimeSlots();
        timeSlotsLayout.setVisibility(View.GONE);
        noTimeSlotsLayout.setVisibility(View.VISIBLE);
      }
    } else {
      timeSlotsLayout.setVisibility(View.GONE);
      noTimeSlotsLayout.setVisibility(View.GONE);
      retryLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Called only from the success branch, so analytics never sees a failed load.
   */
  private void notifyTimeSlotsLoaded() {
    AnalyticsLogger analyticsLogger = getBottomSheetFragment();
    if (analyticsLogger != null) {
      analyticsLogger.onTimeSlotsLoaded(viewModel.getCalendarDetails());
    }
  }

}

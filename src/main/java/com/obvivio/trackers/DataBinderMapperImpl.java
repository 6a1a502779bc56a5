/*
 * Turns Android layout resource ids and root-view tags into generated ViewDataBinding instances
 * for this module's 42 data-bound layouts. A static SparseIntArray first maps an R.layout id to a
 * small local constant from 1 to 42. The single-view getDataBinder then switches on that constant,
 * checks the root view's tag against the expected "layout/<name>_0" string and constructs the
 * matching binding class. A second static map runs the other way, from tag string to resource id,
 * for getLayoutId. Both maps are filled once in static initializers at class load and only read
 * afterwards, and collectDependencies supplies two further mappers to the data binding framework
 * alongside this one.
 */
package com.obvivio.trackers;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvivio.trackers.databinding.ActivityAddMedicineBinding;
import com.obvivio.trackers.databinding.ActivityAllMedicineSchedulesBinding;
import com.obvivio.trackers.databinding.ActivityHandWashTrackerBinding;
import com.obvivio.trackers.databinding.ActivityHandWashTrackerMainBinding;
import com.obvivio.trackers.databinding.ActivityMedicineListBinding;
import com.obvivio.trackers.databinding.ActivityMedicineTrackerBinding;
import com.obvivio.trackers.databinding.ActivityMedicineUnitSelectorBinding;
import com.obvivio.trackers.databinding.ActivityNorleFenLogEntryBinding;
import com.obvivio.trackers.databinding.ActivitySleepTrackerMainBinding;
import com.obvivio.trackers.databinding.ActivitySleepTrackerOnboardingBinding;
import com.obvivio.trackers.databinding.ActivityTrackMedicineBinding;
import com.obvivio.trackers.databinding.AdapterConnectSleepTrackerBinding;
import com.obvivio.trackers.databinding.AdapterConnectedTrackerBinding;
import com.obvivio.trackers.databinding.AdapterHandWashTrackAnalysisBinding;
import com.obvivio.trackers.databinding.AdapterHandWashTrackProgressBinding;
import com.obvivio.trackers.databinding.AdapterScheduledMedicinesBinding;
import com.obvivio.trackers.databinding.AdapterSleepQuickLogBinding;
import com.obvivio.trackers.databinding.AdapterNorleFenAnalysisBinding;
import com.obvivio.trackers.databinding.AdapterNorleFenLogBinding;
import com.obvivio.trackers.databinding.AdapterNorleFenLogEmptyBinding;
import com.obvivio.trackers.databinding.AdapterNorleFenLogHeaderBinding;
import com.obvivio.trackers.databinding.AdapterNorleFenProgressBinding;
import com.obvivio.trackers.databinding.AdapterNorleFenReminderBinding;
import com.obvivio.trackers.databinding.AdapterNorleFenTipsBinding;
import com.obvivio.trackers.databinding.FragmentSleepTrackerGetStartedBinding;
import com.obvivio.trackers.databinding.FragmentSleepTrackerGoalBinding;
import com.obvivio.trackers.databinding.LayoutAppAndDevicesBinding;
import com.obvivio.trackers.databinding.LayoutHandWashTrackerActionBinding;
import com.obvivio.trackers.databinding.LayoutMedicineAddedBinding;
import com.obvivio.trackers.databinding.LayoutMedicineReminderBinding;
import com.obvivio.trackers.databinding.LayoutTrackerFeedbackBinding;
import com.obvivio.trackers.databinding.TrackerViewFeedbackCardItemBinding;
import com.obvivio.trackers.databinding.ViewAddAReminderItemBinding;
import com.obvivio.trackers.databinding.ViewDoseScheduleItemBinding;
import com.obvivio.trackers.databinding.ViewHeaderItemBinding;
import com.obvivio.trackers.databinding.ViewMedicineUnitItemBinding;
import com.obvivio.trackers.databinding.ViewScheduleOrTrackItemBinding;
import com.obvivio.trackers.databinding.ViewScheduledMedicineAfterTrackItemBinding;
import com.obvivio.trackers.databinding.ViewScheduledMedicineBeforeTrackItemBinding;
import com.obvivio.trackers.databinding.ViewScheduledMedicineTimeItemBinding;
import com.obvivio.trackers.databinding.ViewScheduledMedicinesListItemBinding;
import com.obvivio.trackers.databinding.ViewUnitItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout handled here appears four times, and the four must agree: a LAYOUT_ constant, a
 * layoutIds entry from its R.layout id to that constant, a case in the single-view getDataBinder,
 * and a layoutIdsByTag entry from its tag to the R.layout id. Without the layoutIds entry,
 * getDataBinder returns null for that layout. Without the case, the lookup falls out of the switch
 * and also returns null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a key it does not hold, and
   * getDataBinder treats 0 as a layout it does not own. A constant of 0 would make its layout
   * unreachable. The values only need to be distinct and positive, and they are never exposed
   * outside this class.
   */
  private static final int LAYOUT_ACTIVITYADDMEDICINE = 1;
  private static final int LAYOUT_ACTIVITYALLMEDICINESCHEDULES = 2;
  private static final int LAYOUT_ACTIVITYHANDWASHTRACKER = 3;
  private static final int LAYOUT_ACTIVITYHANDWASHTRACKERMAIN = 4;
  private static final int LAYOUT_ACTIVITYMEDICINELIST = 5;
  private static final int LAYOUT_ACTIVITYMEDICINETRACKER = 6;
  private static final int LAYOUT_ACTIVITYMEDICINEUNITSELECTOR = 7;
  /**
   * Named after the layout file activity_sleep_track_log_entry, but the case for it constructs
   * ActivityNorleFenLogEntryBinding, so the binding class cannot be read off the constant's name.
   */
  private static final int LAYOUT_ACTIVITYSLEEPTRACKLOGENTRY = 8;
  private static final int LAYOUT_ACTIVITYSLEEPTRACKERMAIN = 9;
  private static final int LAYOUT_ACTIVITYSLEEPTRACKERONBOARDING = 10;
  private static final int LAYOUT_ACTIVITYTRACKMEDICINE = 11;
  private static final int LAYOUT_ADAPTERCONNECTSLEEPTRACKER = 12;
  private static final int LAYOUT_ADAPTERCONNECTEDTRACKER = 13;
  private static final int LAYOUT_ADAPTERHANDWASHTRACKANALYSIS = 14;
  private static final int LAYOUT_ADAPTERHANDWASHTRACKPROGRESS = 15;
  private static final int LAYOUT_ADAPTERSCHEDULEDMEDICINES = 16;
  private static final int LAYOUT_ADAPTERSLEEPQUICKLOG = 17;
  /**
   * Constants 18 to 24 belong to the adapter_sleep_track_* layouts, whose cases construct the
   * AdapterNorleFen* binding classes rather than classes named after the layout files.
   */
  private static final int LAYOUT_ADAPTERSLEEPTRACKANALYSIS = 18;
  private static final int LAYOUT_ADAPTERSLEEPTRACKLOG = 19;
  private static final int LAYOUT_ADAPTERSLEEPTRACKLOGEMPTY = 20;
  private static final int LAYOUT_ADAPTERSLEEPTRACKLOGHEADER = 21;
  private static final int LAYOUT_ADAPTERSLEEPTRACKPROGRESS = 22;
  private static final int LAYOUT_ADAPTERSLEEPTRACKREMINDER = 23;
  private static final int LAYOUT_ADAPTERSLEEPTRACKTIPS = 24;
  private static final int LAYOUT_FRAGMENTSLEEPTRACKERGETSTARTED = 25;
  private static final int LAYOUT_FRAGMENTSLEEPTRACKERGOAL = 26;
  private static final int LAYOUT_LAYOUTAPPANDDEVICES = 27;
  private static final int LAYOUT_LAYOUTHANDWASHTRACKERACTION = 28;
  private static final int LAYOUT_LAYOUTMEDICINEADDED = 29;
  private static final int LAYOUT_LAYOUTMEDICINEREMINDER = 30;
  private static final int LAYOUT_LAYOUTTRACKERFEEDBACK = 31;
  private static final int LAYOUT_TRACKERVIEWFEEDBACKCARDITEM = 32;
  private static final int LAYOUT_VIEWADDAREMINDERITEM = 33;
  private static final int LAYOUT_VIEWDOSESCHEDULEITEM = 34;
  private static final int LAYOUT_VIEWHEADERITEM = 35;
  private static final int LAYOUT_VIEWMEDICINEUNITITEM = 36;
  private static final int LAYOUT_VIEWSCHEDULEORTRACKITEM = 37;
  private static final int LAYOUT_VIEWSCHEDULEDMEDICINEAFTERTRACKITEM = 38;
  private static final int LAYOUT_VIEWSCHEDULEDMEDICINEBEFORETRACKITEM = 39;
  private static final int LAYOUT_VIEWSCHEDULEDMEDICINETIMEITEM = 40;
  private static final int LAYOUT_VIEWSCHEDULEDMEDICINESLISTITEM = 41;
  /**
   * 42 is the highest local id and equals the number of layouts, which matches the capacity given
   * to layoutIds below.
   */
  private static final int LAYOUT_VIEWUNITITEM = 42;

  /**
   * Keyed by R.layout resource id, with the LAYOUT_ constants above as values. The initial
   * capacity of 42 equals the number of entries put in the static block, so the array holds them
   * without growing. It is written only during class initialization.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(42);

  static  {
    // A resource id missing from this block is treated by getDataBinder as belonging to another
    // mapper and yields null, even if a case for it exists in the switch.
    layoutIds.put(R.layout.activity_add_medicine, LAYOUT_ACTIVITYADDMEDICINE);
    layoutIds.put(R.layout.activity_all_medicine_schedules, LAYOUT_ACTIVITYALLMEDICINESCHEDULES);
    layoutIds.put(R.layout.activity_hand_wash_tracker, LAYOUT_ACTIVITYHANDWASHTRACKER);
    layoutIds.put(R.layout.activity_hand_wash_tracker_main, LAYOUT_ACTIVITYHANDWASHTRACKERMAIN);
    layoutIds.put(R.layout.activity_medicine_list, LAYOUT_ACTIVITYMEDICINELIST);
    layoutIds.put(R.layout.activity_medicine_tracker, LAYOUT_ACTIVITYMEDICINETRACKER);
    layoutIds.put(R.layout.activity_medicine_unit_selector, LAYOUT_ACTIVITYMEDICINEUNITSELECTOR);
    layoutIds.put(R.layout.activity_sleep_track_log_entry, LAYOUT_ACTIVITYSLEEPTRACKLOGENTRY);
    layoutIds.put(R.layout.activity_sleep_tracker_main, LAYOUT_ACTIVITYSLEEPTRACKERMAIN);
    layoutIds.put(R.layout.activity_sleep_tracker_onboarding, LAYOUT_ACTIVITYSLEEPTRACKERONBOARDING);
    layoutIds.put(R.layout.activity_track_medicine, LAYOUT_ACTIVITYTRACKMEDICINE);
    layoutIds.put(R.layout.adapter_connect_sleep_tracker, LAYOUT_ADAPTERCONNECTSLEEPTRACKER);
    layoutIds.put(R.layout.adapter_connected_tracker, LAYOUT_ADAPTERCONNECTEDTRACKER);
    layoutIds.put(R.layout.adapter_hand_wash_track_analysis, LAYOUT_ADAPTERHANDWASHTRACKANALYSIS);
    layoutIds.put(R.layout.adapter_hand_wash_track_progress, LAYOUT_ADAPTERHANDWASHTRACKPROGRESS);
    layoutIds.put(R.layout.adapter_scheduled_medicines, LAYOUT_ADAPTERSCHEDULEDMEDICINES);
    layoutIds.put(R.layout.adapter_sleep_quick_log, LAYOUT_ADAPTERSLEEPQUICKLOG);
    layoutIds.put(R.layout.adapter_sleep_track_analysis, LAYOUT_ADAPTERSLEEPTRACKANALYSIS);
    layoutIds.put(R.layout.adapter_sleep_track_log, LAYOUT_ADAPTERSLEEPTRACKLOG);
    layoutIds.put(R.layout.adapter_sleep_track_log_empty, LAYOUT_ADAPTERSLEEPTRACKLOGEMPTY);
    layoutIds.put(R.layout.adapter_sleep_track_log_header, LAYOUT_ADAPTERSLEEPTRACKLOGHEADER);
    layoutIds.put(R.layout.adapter_sleep_track_progress, LAYOUT_ADAPTERSLEEPTRACKPROGRESS);
    layoutIds.put(R.layout.adapter_sleep_track_reminder, LAYOUT_ADAPTERSLEEPTRACKREMINDER);
    layoutIds.put(R.layout.adapter_sleep_track_tips, LAYOUT_ADAPTERSLEEPTRACKTIPS);
    layoutIds.put(R.layout.fragment_sleep_tracker_get_started, LAYOUT_FRAGMENTSLEEPTRACKERGETSTARTED);
    layoutIds.put(R.layout.fragment_sleep_tracker_goal, LAYOUT_FRAGMENTSLEEPTRACKERGOAL);
    layoutIds.put(R.layout.layout_app_and_devices, LAYOUT_LAYOUTAPPANDDEVICES);
    layoutIds.put(R.layout.layout_hand_wash_tracker_action, LAYOUT_LAYOUTHANDWASHTRACKERACTION);
    layoutIds.put(R.layout.layout_medicine_added, LAYOUT_LAYOUTMEDICINEADDED);
    layoutIds.put(R.layout.layout_medicine_reminder, LAYOUT_LAYOUTMEDICINEREMINDER);
    layoutIds.put(R.layout.layout_tracker_feedback, LAYOUT_LAYOUTTRACKERFEEDBACK);
    layoutIds.put(R.layout.tracker_view_feedback_card_item, LAYOUT_TRACKERVIEWFEEDBACKCARDITEM);
    layoutIds.put(R.layout.view_add_a_reminder_item, LAYOUT_VIEWADDAREMINDERITEM);
    layoutIds.put(R.layout.view_dose_schedule_item, LAYOUT_VIEWDOSESCHEDULEITEM);
    layoutIds.put(R.layout.view_header_item, LAYOUT_VIEWHEADERITEM);
    layoutIds.put(R.layout.view_medicine_unit_item, LAYOUT_VIEWMEDICINEUNITITEM);
    layoutIds.put(R.layout.view_schedule_or_track_item, LAYOUT_VIEWSCHEDULEORTRACKITEM);
    layoutIds.put(R.layout.view_scheduled_medicine_after_track_item, LAYOUT_VIEWSCHEDULEDMEDICINEAFTERTRACKITEM);
    layoutIds.put(R.layout.view_scheduled_medicine_before_track_item, LAYOUT_VIEWSCHEDULEDMEDICINEBEFORETRACKITEM);
    layoutIds.put(R.layout.view_scheduled_medicine_time_item, LAYOUT_VIEWSCHEDULEDMEDICINETIMEITEM);
    layoutIds.put(R.layout.view_scheduled_medicines_list_item, LAYOUT_VIEWSCHEDULEDMEDICINESLISTITEM);
    layoutIds.put(R.layout.view_unit_item, LAYOUT_VIEWUNITITEM);
  }

  /**
   * Returns a fresh list on every call, holding new instances of the androidx base-adapters mapper
   * and of the mapper in package com.obvivio.base. The data binding framework can consult these
   * for layouts this class does not list, so layouts outside this module are left to them. The
   * list's capacity of 2 equals the number of mappers added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obvivio.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves one inflated root view to its binding. An unknown layoutId returns null at once,
   * without reading the view's tag. For a known id, a null tag throws RuntimeException before the
   * switch, and a non-null tag that differs from the expected string throws
   * IllegalArgumentException inside the case. Example: R.layout.view_unit_item maps to 42, the tag
   * must equal "layout/view_unit_item_0", and a new ViewUnitItemBinding is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 when the key is absent, which is why only positive results
    // count as layouts this mapper owns.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the root view's tag is read. It is compared below with String.equals on the literal,
      // so a tag of any non-String type never matches and ends in the case's throw.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag is rejected here, before the switch. This message, not the layout-specific
        // one, is what a caller sees when a known layout's view carries no tag at all.
        throw new RuntimeException("view must have a tag");
      }
      // Every value stored in layoutIds has a case. For a known id the switch therefore either
      // returns a binding or throws, which is why it needs no default branch.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDMEDICINE: {
          // The match is on the whole string, so a tag for the same layout with another suffix,
          // such as "layout/activity_add_medicine_1", is not accepted and reaches the throw.
          if("layout/activity_add_medicine_0".equals(tag)) {
            return new ActivityAddMedicineBinding(component, view);
          }
          // The message names the layout file and includes the received tag, so the mismatch can
          // be traced to the view that was passed in.
          throw new IllegalArgumentException("The tag for activity_add_medicine is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALLMEDICINESCHEDULES: {
          if("layout/activity_all_medicine_schedules_0".equals(tag)) {
            return new ActivityAllMedicineSchedulesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_all_medicine_schedules is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHANDWASHTRACKER: {
          if("layout/activity_hand_wash_tracker_0".equals(tag)) {
            return new ActivityHandWashTrackerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hand_wash_tracker is invalid. Received: " + tag);
        }
        // This layout's tag differs from that of activity_hand_wash_tracker only by the _main
        // part. Whole-string equality keeps the two apart, so a view from one layout fails under
        // the other's id.
        case  LAYOUT_ACTIVITYHANDWASHTRACKERMAIN: {
          if("layout/activity_hand_wash_tracker_main_0".equals(tag)) {
            return new ActivityHandWashTrackerMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hand_wash_tracker_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEDICINELIST: {
          if("layout/activity_medicine_list_0".equals(tag)) {
            return new ActivityMedicineListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_medicine_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEDICINETRACKER: {
          if("layout/activity_medicine_tracker_0".equals(tag)) {
            return new ActivityMedicineTrackerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_medicine_tracker is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEDICINEUNITSELECTOR: {
          if("layout/activity_medicine_unit_selector_0".equals(tag)) {
            return new ActivityMedicineUnitSelectorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_medicine_unit_selector is invalid. Received: " + tag);
        }
        // The layout activity_sleep_track_log_entry is bound by ActivityNorleFenLogEntryBinding.
        // This case is where that pairing is made, so renaming either side means editing this case
        // as well.
        case  LAYOUT_ACTIVITYSLEEPTRACKLOGENTRY: {
          if("layout/activity_sleep_track_log_entry_0".equals(tag)) {
            return new ActivityNorleFenLogEntryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sleep_track_log_entry is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSLEEPTRACKERMAIN: {
          if("layout/activity_sleep_tracker_main_0".equals(tag)) {
            return new ActivitySleepTrackerMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sleep_tracker_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSLEEPTRACKERONBOARDING: {
          if("layout/activity_sleep_tracker_onboarding_0".equals(tag)) {
            return new ActivitySleepTrackerOnboardingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sleep_tracker_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRACKMEDICINE: {
          if("layout/activity_track_medicine_0".equals(tag)) {
            return new ActivityTrackMedicineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_track_medicine is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCONNECTSLEEPTRACKER: {
          if("layout/adapter_connect_sleep_tracker_0".equals(tag)) {
            return new AdapterConnectSleepTrackerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_connect_sleep_tracker is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCONNECTEDTRACKER: {
          if("layout/adapter_connected_tracker_0".equals(tag)) {
            return new AdapterConnectedTrackerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_connected_tracker is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERHANDWASHTRACKANALYSIS: {
          if("layout/adapter_hand_wash_track_analysis_0".equals(tag)) {
            return new AdapterHandWashTrackAnalysisBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_hand_wash_track_analysis is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERHANDWASHTRACKPROGRESS: {
          if("layout/adapter_hand_wash_track_progress_0".equals(tag)) {
            return new AdapterHandWashTrackProgressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_hand_wash_track_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSCHEDULEDMEDICINES: {
          if("layout/adapter_scheduled_medicines_0".equals(tag)) {
            return new AdapterScheduledMedicinesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_scheduled_medicines is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSLEEPQUICKLOG: {
          if("layout/adapter_sleep_quick_log_0".equals(tag)) {
            return new AdapterSleepQuickLogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_sleep_quick_log is invalid. Received: " + tag);
        }
        // From here through the adapter_sleep_track_tips case, each adapter_sleep_track_* layout
        // builds the AdapterNorleFen* class shown, not a class named after the layout file.
        case  LAYOUT_ADAPTERSLEEPTRACKANALYSIS: {
          if("layout/adapter_sleep_track_analysis_0".equals(tag)) {
            return new AdapterNorleFenAnalysisBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_sleep_track_analysis is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSLEEPTRACKLOG: {
          if("layout/adapter_sleep_track_log_0".equals(tag)) {
            return new AdapterNorleFenLogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_sleep_track_log is invalid. Received: " + tag);
        }
        // The empty and header variants of the log layout each have their own tag and binding
        // class. A view inflated from one of them but passed with the other's layout id fails the
        // tag check and throws.
        case  LAYOUT_ADAPTERSLEEPTRACKLOGEMPTY: {
          if("layout/adapter_sleep_track_log_empty_0".equals(tag)) {
            return new AdapterNorleFenLogEmptyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_sleep_track_log_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSLEEPTRACKLOGHEADER: {
          if("layout/adapter_sleep_track_log_header_0".equals(tag)) {
            return new AdapterNorleFenLogHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_sleep_track_log_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSLEEPTRACKPROGRESS: {
          if("layout/adapter_sleep_track_progress_0".equals(tag)) {
            return new AdapterNorleFenProgressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_sleep_track_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSLEEPTRACKREMINDER: {
          if("layout/adapter_sleep_track_reminder_0".equals(tag)) {
            return new AdapterNorleFenReminderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_sleep_track_reminder is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSLEEPTRACKTIPS: {
          if("layout/adapter_sleep_track_tips_0".equals(tag)) {
            return new AdapterNorleFenTipsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_sleep_track_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSLEEPTRACKERGETSTARTED: {
          if("layout/fragment_sleep_tracker_get_started_0".equals(tag)) {
            return new FragmentSleepTrackerGetStartedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sleep_tracker_get_started is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSLEEPTRACKERGOAL: {
          if("layout/fragment_sleep_tracker_goal_0".equals(tag)) {
            return new FragmentSleepTrackerGoalBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sleep_tracker_goal is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTAPPANDDEVICES: {
          if("layout/layout_app_and_devices_0".equals(tag)) {
            return new LayoutAppAndDevicesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_app_and_devices is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHANDWASHTRACKERACTION: {
          if("layout/layout_hand_wash_tracker_action_0".equals(tag)) {
            return new LayoutHandWashTrackerActionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_hand_wash_tracker_action is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMEDICINEADDED: {
          if("layout/layout_medicine_added_0".equals(tag)) {
            return new LayoutMedicineAddedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_medicine_added is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMEDICINEREMINDER: {
          if("layout/layout_medicine_reminder_0".equals(tag)) {
            return new LayoutMedicineReminderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_medicine_reminder is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTRACKERFEEDBACK: {
          if("layout/layout_tracker_feedback_0".equals(tag)) {
            return new LayoutTrackerFeedbackBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_tracker_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_TRACKERVIEWFEEDBACKCARDITEM: {
          if("layout/tracker_view_feedback_card_item_0".equals(tag)) {
            return new TrackerViewFeedbackCardItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tracker_view_feedback_card_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWADDAREMINDERITEM: {
          if("layout/view_add_a_reminder_item_0".equals(tag)) {
            return new ViewAddAReminderItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_add_a_reminder_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDOSESCHEDULEITEM: {
          if("layout/view_dose_schedule_item_0".equals(tag)) {
            return new ViewDoseScheduleItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_dose_schedule_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHEADERITEM: {
          if("layout/view_header_item_0".equals(tag)) {
            return new ViewHeaderItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_header_item is invalid. Received: " + tag);
        }
        // view_medicine_unit_item and view_unit_item are distinct layouts with distinct tags.
        // Because equals compares whole strings, neither tag is accepted by the other's case.
        case  LAYOUT_VIEWMEDICINEUNITITEM: {
          if("layout/view_medicine_unit_item_0".equals(tag)) {
            return new ViewMedicineUnitItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_medicine_unit_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSCHEDULEORTRACKITEM: {
          if("layout/view_schedule_or_track_item_0".equals(tag)) {
            return new ViewScheduleOrTrackItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_schedule_or_track_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSCHEDULEDMEDICINEAFTERTRACKITEM: {
          if("layout/view_scheduled_medicine_after_track_item_0".equals(tag)) {
            return new ViewScheduledMedicineAfterTrackItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_scheduled_medicine_after_track_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSCHEDULEDMEDICINEBEFORETRACKITEM: {
          if("layout/view_scheduled_medicine_before_track_item_0".equals(tag)) {
            return new ViewScheduledMedicineBeforeTrackItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_scheduled_medicine_before_track_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSCHEDULEDMEDICINETIMEITEM: {
          if("layout/view_scheduled_medicine_time_item_0".equals(tag)) {
            return new ViewScheduledMedicineTimeItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_scheduled_medicine_time_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSCHEDULEDMEDICINESLISTITEM: {
          if("layout/view_scheduled_medicines_list_item_0".equals(tag)) {
            return new ViewScheduledMedicinesListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_scheduled_medicines_list_item is invalid. Received: " + tag);
        }
        // Last case. Its constant, 42, is the top of the 1-to-42 range, so a new layout would take
        // 43 and need entries in both static maps as well as a case here.
        case  LAYOUT_VIEWUNITITEM: {
          if("layout/view_unit_item_0".equals(tag)) {
            return new ViewUnitItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_unit_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutIds has no entry for layoutId. Null tells the caller that this
    // mapper has no binding for the layout.
    return null;
  }

  /**
   * Variant for a root given as an array of views. It returns null for a null or empty array. For
   * a known layout id it only checks that the first view has a tag, throwing RuntimeException when
   * it is null, and then returns null anyway. An unknown id also returns null, without reading any
   * tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, so an empty array returns null instead of throwing
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the rest of the array is not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Both the unknown-id path and the tagged known-id path end here, so this overload never
    // returns a binding.
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: it turns a root tag into its R.layout resource id.
   * For example, "layout/view_header_item_0" yields R.layout.view_header_item, while
   * "layout/view_header_item" without the suffix yields 0. A null tag is also looked up, since
   * HashMap accepts a null key, and gives 0 because no null key is stored.
   */
  @Override
  public int getLayoutId(String tag) {
    Integer tmpVal = layoutIdsByTag.get(tag);
    // A miss returns null from the map, and unboxing that null would throw NullPointerException,
    // so it is turned into 0 first.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns null for every localId, so this mapper never translates a BR id into a name.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * Keyed by the exact tag strings accepted in getDataBinder, with R.layout ids as values.
   * Although declared after the methods, it is a static field filled in the static block below
   * during class initialization, so it is complete before getLayoutId can be called.
   */
  private static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>();

  static {
    // Each key must match, character for character, the literal in the corresponding getDataBinder
    // case. A key that differs makes getLayoutId return 0 for a tag that getDataBinder would
    // accept.
    layoutIdsByTag.put("layout/activity_add_medicine_0", R.layout.activity_add_medicine);
    layoutIdsByTag.put("layout/activity_all_medicine_schedules_0", R.layout.activity_all_medicine_schedules);
    layoutIdsByTag.put("layout/activity_hand_wash_tracker_0", R.layout.activity_hand_wash_tracker);
    layoutIdsByTag.put("layout/activity_hand_wash_tracker_main_0", R.layout.activity_hand_wash_tracker_main);
    layoutIdsByTag.put("layout/activity_medicine_list_0", R.layout.activity_medicine_list);
    layoutIdsByTag.put("layout/activity_medicine_tracker_0", R.layout.activity_medicine_tracker);
    layoutIdsByTag.put("layout/activity_medicine_unit_selector_0", R.layout.activity_medicine_unit_selector);
    layoutIdsByTag.put("layout/activity_sleep_track_log_entry_0", R.layout.activity_sleep_track_log_entry);
    layoutIdsByTag.put("layout/activity_sleep_tracker_main_0", R.layout.activity_sleep_tracker_main);
    layoutIdsByTag.put("layout/activity_sleep_tracker_onboarding_0", R.layout.activity_sleep_tracker_onboarding);
    layoutIdsByTag.put("layout/activity_track_medicine_0", R.layout.activity_track_medicine);
    layoutIdsByTag.put("layout/adapter_connect_sleep_tracker_0", R.layout.adapter_connect_sleep_tracker);
    layoutIdsByTag.put("layout/adapter_connected_tracker_0", R.layout.adapter_connected_tracker);
    layoutIdsByTag.put("layout/adapter_hand_wash_track_analysis_0", R.layout.adapter_hand_wash_track_analysis);
    layoutIdsByTag.put("layout/adapter_hand_wash_track_progress_0", R.layout.adapter_hand_wash_track_progress);
    layoutIdsByTag.put("layout/adapter_scheduled_medicines_0", R.layout.adapter_scheduled_medicines);
    layoutIdsByTag.put("layout/adapter_sleep_quick_log_0", R.layout.adapter_sleep_quick_log);
    layoutIdsByTag.put("layout/adapter_sleep_track_analysis_0", R.layout.adapter_sleep_track_analysis);
    layoutIdsByTag.put("layout/adapter_sleep_track_log_0", R.layout.adapter_sleep_track_log);
    layoutIdsByTag.put("layout/adapter_sleep_track_log_empty_0", R.layout.adapter_sleep_track_log_empty);
    layoutIdsByTag.put("layout/adapter_sleep_track_log_header_0", R.layout.adapter_sleep_track_log_header);
    layoutIdsByTag.put("layout/adapter_sleep_track_progress_0", R.layout.adapter_sleep_track_progress);
    layoutIdsByTag.put("layout/adapter_sleep_track_reminder_0", R.layout.adapter_sleep_track_reminder);
    layoutIdsByTag.put("layout/adapter_sleep_track_tips_0", R.layout.adapter_sleep_track_tips);
    layoutIdsByTag.put("layout/fragment_sleep_tracker_get_started_0", R.layout.fragment_sleep_tracker_get_started);
    layoutIdsByTag.put("layout/fragment_sleep_tracker_goal_0", R.layout.fragment_sleep_tracker_goal);
    layoutIdsByTag.put("layout/layout_app_and_devices_0", R.layout.layout_app_and_devices);
    layoutIdsByTag.put("layout/layout_hand_wash_tracker_action_0", R.layout.layout_hand_wash_tracker_action);
    layoutIdsByTag.put("layout/layout_medicine_added_0", R.layout.layout_medicine_added);
    layoutIdsByTag.put("layout/layout_medicine_reminder_0", R.layout.layout_medicine_reminder);
    layoutIdsByTag.put("layout/layout_tracker_feedback_0", R.layout.layout_tracker_feedback);
    layoutIdsByTag.put("layout/tracker_view_feedback_card_item_0", R.layout.tracker_view_feedback_card_item);
    layoutIdsByTag.put("layout/view_add_a_reminder_item_0", R.layout.view_add_a_reminder_item);
    layoutIdsByTag.put("layout/view_dose_schedule_item_0", R.layout.view_dose_schedule_item);
    layoutIdsByTag.put("layout/view_header_item_0", R.layout.view_header_item);
    layoutIdsByTag.put("layout/view_medicine_unit_item_0", R.layout.view_medicine_unit_item);
    layoutIdsByTag.put("layout/view_schedule_or_track_item_0", R.layout.view_schedule_or_track_item);
    layoutIdsByTag.put("layout/view_scheduled_medicine_after_track_item_0", R.layout.view_scheduled_medicine_after_track_item);
    layoutIdsByTag.put("layout/view_scheduled_medicine_before_track_item_0", R.layout.view_scheduled_medicine_before_track_item);
    layoutIdsByTag.put("layout/view_scheduled_medicine_time_item_0", R.layout.view_scheduled_medicine_time_item);
    layoutIdsByTag.put("layout/view_scheduled_medicines_list_item_0", R.layout.view_scheduled_medicines_list_item);
    // 42 entries in all, one for each layout in layoutIds, so every layout this mapper binds can
    // also be found by its tag.
    layoutIdsByTag.put("layout/view_unit_item_0", R.layout.view_unit_item);
  }
}

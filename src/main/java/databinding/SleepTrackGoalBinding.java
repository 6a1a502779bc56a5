package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the sleep track goal layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class SleepTrackGoalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView sleepTime;

  @NonNull
  public final TextView whenToSleepTitle;

  @NonNull
  public final TextView whenToWakeTitle;

  @NonNull
  public final TextView wakeTime;

  @NonNull
  public final SwitchCompat reminderSwitch;

  @NonNull
  public final TextView recommendedSleep;

  @NonNull
  public final TextView tvSleepGoalRecommended;

  @NonNull
  public final TextView tvSleepTime;

  @NonNull
  public final TextView tvWakeTime;

  private SleepTrackGoalBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView sleepTime, @NonNull TextView whenToSleepTitle, @NonNull TextView whenToWakeTitle, @NonNull TextView wakeTime, @NonNull SwitchCompat reminderSwitch, @NonNull TextView recommendedSleep, @NonNull TextView tvSleepGoalRecommended, @NonNull TextView tvSleepTime, @NonNull TextView tvWakeTime) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.sleepTime = sleepTime;
    this.whenToSleepTitle = whenToSleepTitle;
    this.whenToWakeTitle = whenToWakeTitle;
    this.wakeTime = wakeTime;
    this.reminderSwitch = reminderSwitch;
    this.recommendedSleep = recommendedSleep;
    this.tvSleepGoalRecommended = tvSleepGoalRecommended;
    this.tvSleepTime = tvSleepTime;
    this.tvWakeTime = tvWakeTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepTrackGoalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SleepTrackGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sleep_track_goal_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepTrackGoalBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.sleepTime;
      TextView sleepTime = ViewBindings.findChildViewById(rootView, id);
      if (sleepTime == null) {
        break missingId;
      }

      id = R.id.whenToSleepTitle;
      TextView whenToSleepTitle = ViewBindings.findChildViewById(rootView, id);
      if (whenToSleepTitle == null) {
        break missingId;
      }

      id = R.id.whenToWakeTitle;
      TextView whenToWakeTitle = ViewBindings.findChildViewById(rootView, id);
      if (whenToWakeTitle == null) {
        break missingId;
      }

      id = R.id.wakeTime;
      TextView wakeTime = ViewBindings.findChildViewById(rootView, id);
      if (wakeTime == null) {
        break missingId;
      }

      id = R.id.reminderSwitch;
      SwitchCompat reminderSwitch = ViewBindings.findChildViewById(rootView, id);
      if (reminderSwitch == null) {
        break missingId;
      }

      id = R.id.recommendedSleep;
      TextView recommendedSleep = ViewBindings.findChildViewById(rootView, id);
      if (recommendedSleep == null) {
        break missingId;
      }

      id = R.id.tvSleepGoalRecommended;
      TextView tvSleepGoalRecommended = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepGoalRecommended == null) {
        break missingId;
      }

      id = R.id.tvSleepTime;
      TextView tvSleepTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepTime == null) {
        break missingId;
      }

      id = R.id.tvWakeTime;
      TextView tvWakeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWakeTime == null) {
        break missingId;
      }

      return new SleepTrackGoalBinding((LinearLayout) rootView, toolbar, sleepTime, whenToSleepTitle, whenToWakeTitle, wakeTime, reminderSwitch, recommendedSleep, tvSleepGoalRecommended, tvSleepTime, tvWakeTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

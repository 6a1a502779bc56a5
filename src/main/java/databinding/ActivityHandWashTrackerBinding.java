package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the activity hand wash tracker layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ActivityHandWashTrackerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContentBinding content;

  @NonNull
  public final OnboardingBinding onboarding;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final View includeCalendarPicker;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button reminderButton;

  @NonNull
  public final View appBar;

  private ActivityHandWashTrackerBinding(@NonNull LinearLayout rootView, @NonNull ContentBinding content, @NonNull OnboardingBinding onboarding, @NonNull TextView dateText, @NonNull View includeCalendarPicker, @NonNull Toolbar toolbar, @NonNull Button reminderButton, @NonNull View appBar) {
    this.rootView = rootView;
    this.content = content;
    this.onboarding = onboarding;
    this.dateText = dateText;
    this.includeCalendarPicker = includeCalendarPicker;
    this.toolbar = toolbar;
    this.reminderButton = reminderButton;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHandWashTrackerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHandWashTrackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_hand_wash_tracker_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHandWashTrackerBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      ContentBinding binding_content = ContentBinding.bind(content);

      id = R.id.onboarding;
      View onboarding = ViewBindings.findChildViewById(rootView, id);
      if (onboarding == null) {
        break missingId;
      }
      OnboardingBinding binding_onboarding = OnboardingBinding.bind(onboarding);

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.includeCalendarPicker;
      View includeCalendarPicker = ViewBindings.findChildViewById(rootView, id);
      if (includeCalendarPicker == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.reminderButton;
      Button reminderButton = ViewBindings.findChildViewById(rootView, id);
      if (reminderButton == null) {
        break missingId;
      }

      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      return new ActivityHandWashTrackerBinding((LinearLayout) rootView, binding_content, binding_onboarding, dateText, includeCalendarPicker, toolbar, reminderButton, appBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

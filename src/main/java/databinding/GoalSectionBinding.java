package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the goal section layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class GoalSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHandWashTrackProgressGoal;

  @NonNull
  public final ProgressBar goalProgress;

  private GoalSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHandWashTrackProgressGoal, @NonNull ProgressBar goalProgress) {
    this.rootView = rootView;
    this.tvHandWashTrackProgressGoal = tvHandWashTrackProgressGoal;
    this.goalProgress = goalProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoalSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoalSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.goal_section_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoalSectionBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvHandWashTrackProgressGoal;
      TextView tvHandWashTrackProgressGoal = ViewBindings.findChildViewById(rootView, id);
      if (tvHandWashTrackProgressGoal == null) {
        break missingId;
      }

      id = R.id.goalProgress;
      ProgressBar goalProgress = ViewBindings.findChildViewById(rootView, id);
      if (goalProgress == null) {
        break missingId;
      }

      return new GoalSectionBinding((LinearLayout) rootView, tvHandWashTrackProgressGoal, goalProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

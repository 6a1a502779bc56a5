package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the profile ob target goal layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ProfileObTargetGoalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvProfileObTargetGoalTitle;

  @NonNull
  public final TextView tvProfileObTargetGoalSubtitle;

  @NonNull
  public final Group gProfileObTargetGoal;

  @NonNull
  public final ConstraintLayout clProfileObTargetGoal;

  @NonNull
  public final FrameLayout profileObTargetGoalContent;

  @NonNull
  public final ProgressBar seekBarProfileObTargetGoal;

  @NonNull
  public final TextView tvProfileObTargetGoalRate;

  @NonNull
  public final TextView tvProfileObTargetGoalStatus;

  private ProfileObTargetGoalBinding(@NonNull LinearLayout rootView, @NonNull TextView tvProfileObTargetGoalTitle, @NonNull TextView tvProfileObTargetGoalSubtitle, @NonNull Group gProfileObTargetGoal, @NonNull ConstraintLayout clProfileObTargetGoal, @NonNull FrameLayout profileObTargetGoalContent, @NonNull ProgressBar seekBarProfileObTargetGoal, @NonNull TextView tvProfileObTargetGoalRate, @NonNull TextView tvProfileObTargetGoalStatus) {
    this.rootView = rootView;
    this.tvProfileObTargetGoalTitle = tvProfileObTargetGoalTitle;
    this.tvProfileObTargetGoalSubtitle = tvProfileObTargetGoalSubtitle;
    this.gProfileObTargetGoal = gProfileObTargetGoal;
    this.clProfileObTargetGoal = clProfileObTargetGoal;
    this.profileObTargetGoalContent = profileObTargetGoalContent;
    this.seekBarProfileObTargetGoal = seekBarProfileObTargetGoal;
    this.tvProfileObTargetGoalRate = tvProfileObTargetGoalRate;
    this.tvProfileObTargetGoalStatus = tvProfileObTargetGoalStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileObTargetGoalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileObTargetGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_ob_target_goal_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileObTargetGoalBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvProfileObTargetGoalTitle;
      TextView tvProfileObTargetGoalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileObTargetGoalTitle == null) {
        break missingId;
      }

      id = R.id.tvProfileObTargetGoalSubtitle;
      TextView tvProfileObTargetGoalSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileObTargetGoalSubtitle == null) {
        break missingId;
      }

      id = R.id.gProfileObTargetGoal;
      Group gProfileObTargetGoal = ViewBindings.findChildViewById(rootView, id);
      if (gProfileObTargetGoal == null) {
        break missingId;
      }

      id = R.id.clProfileObTargetGoal;
      ConstraintLayout clProfileObTargetGoal = ViewBindings.findChildViewById(rootView, id);
      if (clProfileObTargetGoal == null) {
        break missingId;
      }

      id = R.id.profileObTargetGoalContent;
      FrameLayout profileObTargetGoalContent = ViewBindings.findChildViewById(rootView, id);
      if (profileObTargetGoalContent == null) {
        break missingId;
      }

      id = R.id.seekBarProfileObTargetGoal;
      ProgressBar seekBarProfileObTargetGoal = ViewBindings.findChildViewById(rootView, id);
      if (seekBarProfileObTargetGoal == null) {
        break missingId;
      }

      id = R.id.tvProfileObTargetGoalRate;
      TextView tvProfileObTargetGoalRate = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileObTargetGoalRate == null) {
        break missingId;
      }

      id = R.id.tvProfileObTargetGoalStatus;
      TextView tvProfileObTargetGoalStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileObTargetGoalStatus == null) {
        break missingId;
      }

      return new ProfileObTargetGoalBinding((LinearLayout) rootView, tvProfileObTargetGoalTitle, tvProfileObTargetGoalSubtitle, gProfileObTargetGoal, clProfileObTargetGoal, profileObTargetGoalContent, seekBarProfileObTargetGoal, tvProfileObTargetGoalRate, tvProfileObTargetGoalStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

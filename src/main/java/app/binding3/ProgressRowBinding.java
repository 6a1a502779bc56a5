package app.binding3;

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
 * Binding of the progress_row layout: the views its screen reads, looked up by id in bind().
 */
public final class ProgressRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnChangeGoal;

  @NonNull
  public final ProgressBar progressGoal;

  @NonNull
  public final TextView tvGoalProgress;

  private ProgressRowBinding(@NonNull LinearLayout rootView, @NonNull TextView btnChangeGoal, @NonNull ProgressBar progressGoal, @NonNull TextView tvGoalProgress) {
    this.rootView = rootView;
    this.btnChangeGoal = btnChangeGoal;
    this.progressGoal = progressGoal;
    this.tvGoalProgress = tvGoalProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_row_btn_change_goal;
      TextView btnChangeGoal = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeGoal == null) {
        break missingId;
      }

      id = R.id.progress_row_progress_goal;
      ProgressBar progressGoal = ViewBindings.findChildViewById(rootView, id);
      if (progressGoal == null) {
        break missingId;
      }

      id = R.id.progress_row_tv_goal_progress;
      TextView tvGoalProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvGoalProgress == null) {
        break missingId;
      }

      return new ProgressRowBinding((LinearLayout) rootView, btnChangeGoal, progressGoal, tvGoalProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

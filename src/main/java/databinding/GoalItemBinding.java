package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obvivio.basic.R;

/**
 * Holds the views of a goal row (the goals list): the goal's image, text and subtext, the action icon and the divider below it.
 */
public final class GoalItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgGoal;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvSubtext;

  @NonNull
  public final ImageView ivAction;

  @Nullable
  public final View vDivider;

  private GoalItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgGoal, @NonNull TextView tvText, @NonNull TextView tvSubtext, @NonNull ImageView ivAction, @Nullable View vDivider) {
    this.rootView = rootView;
    this.imgGoal = imgGoal;
    this.tvText = tvText;
    this.tvSubtext = tvSubtext;
    this.ivAction = ivAction;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.goal_item_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoalItemBinding bind(@NonNull View rootView) {
    ImageView imgGoal = rootView.findViewById(R.id.imgGoal);
    if (imgGoal == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.imgGoal));
    }
    TextView tvText = rootView.findViewById(R.id.tvText);
    if (tvText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvText));
    }
    TextView tvSubtext = rootView.findViewById(R.id.tvSubtext);
    if (tvSubtext == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvSubtext));
    }
    ImageView ivAction = rootView.findViewById(R.id.ivAction);
    if (ivAction == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivAction));
    }
    View vDivider = rootView.findViewById(R.id.vDivider);
    return new GoalItemBinding((LinearLayout) rootView, imgGoal, tvText, tvSubtext, ivAction, vDivider);
  }
}

package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obvivio.basic.R;

/**
 * Holds the views of the goals list's header: its title and subtitle.
 */
public final class GoalsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvGoalHeaderTitle;

  @NonNull
  public final TextView tvGoalHeaderSubtitle;

  private GoalsHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGoalHeaderTitle, @NonNull TextView tvGoalHeaderSubtitle) {
    this.rootView = rootView;
    this.tvGoalHeaderTitle = tvGoalHeaderTitle;
    this.tvGoalHeaderSubtitle = tvGoalHeaderSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoalsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoalsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.goals_header_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoalsHeaderBinding bind(@NonNull View rootView) {
    TextView tvGoalHeaderTitle = rootView.findViewById(R.id.tvGoalHeaderTitle);
    if (tvGoalHeaderTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvGoalHeaderTitle));
    }
    TextView tvGoalHeaderSubtitle = rootView.findViewById(R.id.tvGoalHeaderSubtitle);
    if (tvGoalHeaderSubtitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvGoalHeaderSubtitle));
    }
    return new GoalsHeaderBinding((LinearLayout) rootView, tvGoalHeaderTitle, tvGoalHeaderSubtitle);
  }
}

package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the seek bar profile ob target goal layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class SeekBarProfileObTargetGoalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View setOnProgressChangedListener;

  private SeekBarProfileObTargetGoalBinding(@NonNull LinearLayout rootView, @NonNull View setOnProgressChangedListener) {
    this.rootView = rootView;
    this.setOnProgressChangedListener = setOnProgressChangedListener;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekBarProfileObTargetGoalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeekBarProfileObTargetGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.seek_bar_profile_ob_target_goal_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekBarProfileObTargetGoalBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.setOnProgressChangedListener;
      View setOnProgressChangedListener = ViewBindings.findChildViewById(rootView, id);
      if (setOnProgressChangedListener == null) {
        break missingId;
      }

      return new SeekBarProfileObTargetGoalBinding((LinearLayout) rootView, setOnProgressChangedListener);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

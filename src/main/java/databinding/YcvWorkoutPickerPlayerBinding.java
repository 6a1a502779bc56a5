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
 * Holds the views of the ycv workout picker player layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class YcvWorkoutPickerPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View playVideo;

  private YcvWorkoutPickerPlayerBinding(@NonNull LinearLayout rootView, @NonNull View playVideo) {
    this.rootView = rootView;
    this.playVideo = playVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YcvWorkoutPickerPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YcvWorkoutPickerPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ycv_workout_picker_player_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YcvWorkoutPickerPlayerBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.playVideo;
      View playVideo = ViewBindings.findChildViewById(rootView, id);
      if (playVideo == null) {
        break missingId;
      }

      return new YcvWorkoutPickerPlayerBinding((LinearLayout) rootView, playVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

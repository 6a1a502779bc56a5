package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.CircleProgress;
import com.obvivio.basic.R;

/**
 * Holds the views of the progress section layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ProgressSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat reminderSwitch;

  @NonNull
  public final Button trackButton;

  @NonNull
  public final Button undoButton;

  @NonNull
  public final CircleProgress circleProgressHandWash;

  private ProgressSectionBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat reminderSwitch, @NonNull Button trackButton, @NonNull Button undoButton, @NonNull CircleProgress circleProgressHandWash) {
    this.circleProgressHandWash = circleProgressHandWash;
    this.rootView = rootView;
    this.reminderSwitch = reminderSwitch;
    this.trackButton = trackButton;
    this.undoButton = undoButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_section_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressSectionBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.reminderSwitch;
      SwitchCompat reminderSwitch = ViewBindings.findChildViewById(rootView, id);
      if (reminderSwitch == null) {
        break missingId;
      }

      id = R.id.trackButton;
      Button trackButton = ViewBindings.findChildViewById(rootView, id);
      if (trackButton == null) {
        break missingId;
      }

      id = R.id.undoButton;
      Button undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      id = R.id.circleProgressHandWash;
      CircleProgress circleProgressHandWash = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressHandWash == null) {
        break missingId;
      }

      return new ProgressSectionBinding((LinearLayout) rootView, reminderSwitch, trackButton, undoButton, circleProgressHandWash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

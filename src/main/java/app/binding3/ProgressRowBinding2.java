/*
 * Binds an existing LinearLayout that shows a horizontal progress bar with a title, a value text
 * and a unit text; there is no inflate method, so the root must already exist. bind fetches the
 * four children in order and, if one is absent, throws naming that child's resource.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ProgressRowBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar horizontalProgress;

  @NonNull
  public final TextView progressTitle;

  @NonNull
  public final TextView progressValue;

  /**
   * Declared as AppCompatTextView, unlike the two plain TextView fields, so the tv_current_unit
   * view must be of that type for the assignment to succeed.
   */
  @NonNull
  public final AppCompatTextView tvCurrentUnit;

  private ProgressRowBinding2(@NonNull LinearLayout rootView,
      @NonNull ProgressBar horizontalProgress, @NonNull TextView progressTitle,
      @NonNull TextView progressValue, @NonNull AppCompatTextView tvCurrentUnit) {
    this.rootView = rootView;
    this.horizontalProgress = horizontalProgress;
    this.progressTitle = progressTitle;
    this.progressValue = progressValue;
    this.tvCurrentUnit = tvCurrentUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressRowBinding2 bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id set.
    int id;
    missingId: {
      id = R.id.horizontal_progress;
      // Each lookup's result is cast to the declared type on assignment, so a child with the right
      // id but another class throws ClassCastException instead of the missing-view error.
      ProgressBar horizontalProgress = ViewBindings.findChildViewById(rootView, id);
      if (horizontalProgress == null) {
        break missingId;
      }

      id = R.id.progress_title;
      TextView progressTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressTitle == null) {
        break missingId;
      }

      id = R.id.progress_value;
      TextView progressValue = ViewBindings.findChildViewById(rootView, id);
      if (progressValue == null) {
        break missingId;
      }

      id = R.id.tv_current_unit;
      AppCompatTextView tvCurrentUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentUnit == null) {
        break missingId;
      }

      // The LinearLayout cast of the root happens only here, after all four children were found.
      return new ProgressRowBinding2((LinearLayout) rootView, horizontalProgress, progressTitle,
          progressValue, tvCurrentUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

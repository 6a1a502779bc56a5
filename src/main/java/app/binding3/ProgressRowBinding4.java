/*
 * Binds an existing ConstraintLayout root that contains an ImageButton, a ProgressBar and a
 * TextView, and exposes them as final fields. bind looks them up by ID in that order and throws a
 * NullPointerException naming the first one absent.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ProgressRowBinding4 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView label;

  private ProgressRowBinding4(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageButton actionButton, @NonNull ProgressBar progress, @NonNull TextView label) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.progress = progress;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ProgressRowBinding4 bind(@NonNull View rootView) {
    // Set before each lookup so the code after the labeled block knows which ID failed.
    int id;
    missingId: {
      id = R.id.icon_button;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Runs only if all three views were found; a root that is not a ConstraintLayout causes
      // ClassCastException.
      return new ProgressRowBinding4((ConstraintLayout) rootView, actionButton, progress, label);
    }
    // Example: with icon_button and progress present but label missing, id stays at R.id.label and
    // the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

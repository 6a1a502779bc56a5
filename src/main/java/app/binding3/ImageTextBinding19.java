/*
 * Maps the four children of a ConstraintLayout-rooted view, one image and three texts, to typed
 * fields. Only bind is offered, so the caller must already hold the inflated root before calling
 * it. bind checks each id in order and passes the found views to the private constructor. A
 * missing child ends the search and throws with that id's resource name.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ImageTextBinding19 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView highStreakIcon;

  @NonNull
  public final TextView highStreakProgressRfm;

  @NonNull
  public final TextView highStreakSelected;

  @NonNull
  public final TextView highStreakTextRfm;

  private ImageTextBinding19(@NonNull ConstraintLayout rootView,
      @NonNull ImageView highStreakIcon, @NonNull TextView highStreakProgressRfm,
      @NonNull TextView highStreakSelected, @NonNull TextView highStreakTextRfm) {
    this.rootView = rootView;
    this.highStreakIcon = highStreakIcon;
    this.highStreakProgressRfm = highStreakProgressRfm;
    this.highStreakSelected = highStreakSelected;
    this.highStreakTextRfm = highStreakTextRfm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding19 bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups stop at the first null, so when both highStreakIcon and highStreakTextRfm are
      // absent, the error names highStreakIcon only.
      id = R.id.highStreakIcon;
      ImageView highStreakIcon = ViewBindings.findChildViewById(rootView, id);
      if (highStreakIcon == null) {
        break missingId;
      }

      id = R.id.highStreakProgressRfm;
      TextView highStreakProgressRfm = ViewBindings.findChildViewById(rootView, id);
      if (highStreakProgressRfm == null) {
        break missingId;
      }

      id = R.id.highStreakSelected;
      TextView highStreakSelected = ViewBindings.findChildViewById(rootView, id);
      if (highStreakSelected == null) {
        break missingId;
      }

      id = R.id.highStreakTextRfm;
      TextView highStreakTextRfm = ViewBindings.findChildViewById(rootView, id);
      if (highStreakTextRfm == null) {
        break missingId;
      }

      // The root cast comes last, after all four children were found; a root that is not a
      // ConstraintLayout throws ClassCastException here instead of the missing-view error.
      return new ImageTextBinding19((ConstraintLayout) rootView, highStreakIcon,
          highStreakProgressRfm, highStreakSelected, highStreakTextRfm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

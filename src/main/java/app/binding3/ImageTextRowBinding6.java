/*
 * Holds typed references to a row layout's views: a ConstraintLayout root, two icons, a text view
 * and two dividers. There is no inflate method, so callers inflate the layout themselves and pass
 * its root to bind. bind resolves every child by ID or throws, then stores them through the
 * private constructor.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.obvivio.basic.R;

public final class ImageTextRowBinding6 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView leadIcon;

  @NonNull
  public final AppCompatImageView trailIcon;

  @NonNull
  public final MaterialTextView tvTagCount;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  private ImageTextRowBinding6(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView leadIcon,
      @NonNull AppCompatImageView trailIcon, @NonNull MaterialTextView titleText,
      @NonNull View topDivider, @NonNull View bottomDivider) {
    this.rootLayout = rootLayout;
    this.leadIcon = leadIcon;
    this.trailIcon = trailIcon;
    // The constructor's titleText argument, found under row_title_text in bind, is stored in the
    // field tvTagCount.
    this.tvTagCount = titleText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ImageTextRowBinding6 bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first null, and id then still holds the ID that
    // failed. So a missing top_divider is the one reported, even if bottom_divider is missing too.
    missingId: {
      id = R.id.lead_icon;
      AppCompatImageView leadIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadIcon == null) {
        break missingId;
      }

      id = R.id.trail_icon;
      AppCompatImageView trailIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailIcon == null) {
        break missingId;
      }

      id = R.id.row_title_text;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new ImageTextRowBinding6((ConstraintLayout) rootView, leadIcon, trailIcon, titleText,
          topDivider, bottomDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

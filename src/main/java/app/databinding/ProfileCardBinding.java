/*
 * Binds a profile card with a rounded image, a title, a subtitle and two divider views under a
 * ConstraintLayout root. inflate creates the card detached and passes its root to bind. bind
 * checks the five children in a fixed order and throws a NullPointerException naming the first id
 * it cannot find, so a binding exists only when every child is present.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import vc0.LayoutIds;
import vc0.TagIds;

public final class ProfileCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * Both dividers are typed as plain View, so callers get only the general View API on them.
   */
  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  private ProfileCardBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView image,
      @NonNull TextView title, @NonNull TextView subtitle, @NonNull View dividerTop,
      @NonNull View dividerBottom) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the card root for bind; the later manual attach
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.profile_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCardBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // The field image is filled from the profile_image id; in the same way each field below is
      // read from an id with a profile_ or divider_ prefix rather than the field's own name.
      id = TagIds.profile_image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = TagIds.profile_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = TagIds.profile_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = TagIds.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      // Last lookup; reaching the return means all five children were found.
      id = TagIds.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      // Any root that is not a ConstraintLayout fails this cast with a ClassCastException.
      return new ProfileCardBinding((ConstraintLayout) rootView, image, title, subtitle, dividerTop,
          dividerBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a ConstraintLayout row of a rounded image and a title, created either from an existing
 * view via bind or freshly from rounded_image_row_layout via inflate. It checks the same icon and
 * title ids as ImageRowBinding, but here the icon id must resolve to a RoundedImageView. A miss on
 * either id ends in a NullPointerException carrying that id's resource name.
 */
package app.binding.layout;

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

import com.obvivio.basic.R;

public final class RoundedImageRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final RoundedImageView imageView;

  @NonNull
  public final TextView titleView;

  private RoundedImageRowBinding(@NonNull ConstraintLayout rootView_,
      @NonNull RoundedImageView imageView, @NonNull TextView titleView) {
    this.rootView_ = rootView_;
    this.imageView = imageView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static RoundedImageRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.icon;
      // The generic lookup casts to the declared type at this assignment, so an icon view of
      // another class throws ClassCastException here rather than producing a missing-view error.
      RoundedImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new RoundedImageRowBinding((ConstraintLayout) rootView, imageView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RoundedImageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never allowed to attach; it inflates detached with parent's layout params.
    // The view is added by hand only when asked, and the binding wraps the new root, not the
    // parent.
    View root = inflater.inflate(R.layout.rounded_image_row_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

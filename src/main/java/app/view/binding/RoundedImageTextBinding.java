/*
 * Binds R.layout.rounded_image_text into a holder with a rounded image and a caption. inflate
 * builds the tree and passes its root to bind. bind resolves R.id.rounded_avatar and then
 * R.id.rounded_avatar_label, and casts the root to ConstraintLayout only after both are found. A
 * missing view raises NullPointerException with its resource name.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import com.obvivio.basic.R;

/**
 * Holds the image and caption of R.layout.rounded_image_text; bind fails on the first one missing.
 */
public final class RoundedImageTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final AppCompatTextView caption;

  private RoundedImageTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView image, @NonNull AppCompatTextView caption) {
    this.rootView = rootView;
    this.image = image;
    this.caption = caption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout root; addView needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.rounded_image_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedImageTextBinding bind(@NonNull View rootView) {
    int id;
    // Each break keeps id at the failing lookup. If the avatar exists but its label does not, the
    // message names R.id.rounded_avatar_label.
    missingId: {
      id = R.id.rounded_avatar;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.rounded_avatar_label;
      AppCompatTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, and only after both
      // children are found.
      return new RoundedImageTextBinding((ConstraintLayout) rootView, image, caption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

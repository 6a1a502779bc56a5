/*
 * Turns R.layout.image_caption into a holder with a rounded photo and a caption text. inflate
 * builds the view tree and hands its root to bind. bind looks up the two children in order and
 * casts the root to ConstraintLayout only after both are found. A missing child ends in an
 * exception that names its ID.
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
 * Holds photo and caption of R.layout.image_caption, found under R.id.thumbnail and
 * R.id.label.
 */
public final class ImageCaptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView photo;

  @NonNull
  public final AppCompatTextView caption;

  private ImageCaptionBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView photo,
      @NonNull AppCompatTextView caption) {
    this.rootView = rootView;
    this.photo = photo;
    this.caption = caption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCaptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout root, not parent. If attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.image_caption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageCaptionBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order sets which missing ID is reported. If R.id.thumbnail is present but
    // R.id.label is not, the break leaves id equal to R.id.label, and the message names that
    // entry.
    missingId: {
      id = R.id.thumbnail;
      RoundedImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.label;
      AppCompatTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // The root cast runs only after both lookups succeed, so a wrong root type shows up as
      // ClassCastException and not as a missing-ID error.
      return new ImageCaptionBinding((ConstraintLayout) rootView, photo, caption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

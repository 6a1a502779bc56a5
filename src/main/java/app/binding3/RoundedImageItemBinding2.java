/*
 * Wraps the views of the rounded_image_item2 layout in typed fields, so callers do not have to
 * look each one up. inflate builds the view tree without attaching it, adds it to the parent if
 * asked, and hands it to bind. bind looks up the four children by id in a fixed order and builds
 * the binding only when all four are found. The root is kept twice, as rootView for getRoot and as
 * containerLayout.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class RoundedImageItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final RoundedImageView roundedImage;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  private RoundedImageItemBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull AppCompatImageView imageView,
      @NonNull RoundedImageView roundedImage, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.imageView = imageView;
    this.roundedImage = roundedImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedImageItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the tree, so the root is added by hand
    // below; when attachToParent is true, parent must not be null or addView fails.
    View root = inflater.inflate(R.layout.rounded_image_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedImageItemBinding2 bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      // The root must be a ConstraintLayout, or this cast throws ClassCastException before any
      // child is looked up.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      // id is set before each lookup so that, after a break, it still names the view that was not
      // found; for example, if the image view and the rounded image are found but the title is
      // not, id holds rounded_item_title_text when the break fires.
      id = R.id.rounded_item_image_view;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.rounded_item_rounded_image;
      RoundedImageView roundedImage = ViewBindings.findChildViewById(rootView, id);
      if (roundedImage == null) {
        break missingId;
      }

      id = R.id.rounded_item_title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.rounded_item_subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the same root is passed as both rootView and
      // containerLayout.
      return new RoundedImageItemBinding2((ConstraintLayout) rootView, containerLayout, imageView,
          roundedImage, titleText, subtitleText);
    }
    // Only the first missing id, in lookup order, gets into the message; later views are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

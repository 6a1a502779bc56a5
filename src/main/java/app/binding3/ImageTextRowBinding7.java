/*
 * Binds the image_text_row7 layout, whose root is a LinearLayout, to six typed child references:
 * three ImageViews, a ConstraintLayout container and two TextViews. inflate creates the tree and
 * passes its root to bind. bind resolves each child by resource ID and reports the first one that
 * is absent. Several field names differ from the IDs they read, so check bind for a field's ID
 * before editing the layout.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ImageTextRowBinding7 implements ViewBinding {

  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView fadeInView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ImageView leftSlideView;

  @NonNull
  public final ImageView rightSlideView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  private ImageTextRowBinding7(@NonNull LinearLayout rootLayout, @NonNull ImageView fadeInView,
      @NonNull ConstraintLayout clContainer, @NonNull ImageView leftSlideView,
      @NonNull ImageView rightSlideView, @NonNull TextView titleView,
      @NonNull TextView subtitleView) {
    this.rootLayout = rootLayout;
    this.fadeInView = fadeInView;
    this.clContainer = clContainer;
    this.leftSlideView = leftSlideView;
    this.rightSlideView = rightSlideView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ImageTextRowBinding7 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching is a
    // separate step, so the returned root is always the layout's own view, and attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.image_text_row7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextRowBinding7 bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves the labelled block with id still set to that lookup. The exception
    // therefore names the first missing view in field order, and later views are not searched.
    missingId: {
      id = R.id.iconView;
      // fadeInView holds the view with ID iconView. Below, leftSlideView and rightSlideView
      // likewise read leading_image and trailing_image.
      ImageView fadeInView = ViewBindings.findChildViewById(rootView, id);
      if (fadeInView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.leading_image;
      ImageView leftSlideView = ViewBindings.findChildViewById(rootView, id);
      if (leftSlideView == null) {
        break missingId;
      }

      id = R.id.trailing_image;
      ImageView rightSlideView = ViewBindings.findChildViewById(rootView, id);
      if (rightSlideView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root that is not a LinearLayout
      // therefore fails with ClassCastException rather than the missing-ID message.
      return new ImageTextRowBinding7((LinearLayout) rootView, fadeInView, clContainer,
          leftSlideView, rightSlideView, titleView, subtitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

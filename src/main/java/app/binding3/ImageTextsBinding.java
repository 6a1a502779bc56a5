/*
 * Wraps an inflated layout whose root is a ConstraintLayout and exposes its icon image and three
 * text views as fields. inflate builds the view tree and passes its root to bind, which looks up
 * each child by id and hands them to the private constructor. bind can also be called on its own
 * with a view inflated elsewhere. The root is stored twice, as rootView for getRoot and as
 * contentLayout.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.LayoutIds2;
import com.obvivio.basic.ResourceIds3;

public final class ImageTextsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private ImageTextsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView captionText,
      @NonNull ImageView iconImage, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.captionText = captionText;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false so that the inflater takes layout parameters
    // from it without attaching. Attaching here would make inflate return the parent instead of
    // the layout root, and bind would then search the wrong view.
    View root = inflater.inflate(LayoutIds2.image_texts, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even if every child exists.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds3.image_texts_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds3.image_texts_caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ResourceIds3.image_texts_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds3.image_texts_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ImageTextsBinding(contentLayout, captionText, iconImage, contentLayout,
          subtitleText, titleText);
    }
    // Reached only through a break. id still holds the last id tried, so a layout lacking both the
    // caption and the title reports the caption id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

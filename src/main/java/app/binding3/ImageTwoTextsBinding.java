/*
 * Binds a view tree whose root must be a ConstraintLayout to its icon image, subtitle text and
 * title text fields. There is no inflate method here, so callers inflate the layout themselves and
 * pass its root to bind. bind finds the three children in order and throws an exception naming the
 * first id it cannot find.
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

public final class ImageTwoTextsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private ImageTwoTextsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTwoTextsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.image_two_texts_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.image_two_texts_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.image_two_texts_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed. A missing child is therefore
      // reported by its id before a wrong root type can raise ClassCastException.
      return new ImageTwoTextsBinding((ConstraintLayout) rootView, iconImage, subtitleText,
          titleText);
    }
    // id is the lookup that came back null, and getResourceName turns it into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

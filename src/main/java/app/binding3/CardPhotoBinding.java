/*
 * Inflates the card_photo layout, a CardView root holding a container, a rounded photo and two
 * text views, and exposes them as final fields. inflate creates the tree and defers to bind, which
 * finds the four children by id and throws with the resource name of the first one absent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obvivio.basic.R;

public final class CardPhotoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RoundedImageView photo;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private CardPhotoBinding(@NonNull CardView rootView, @NonNull ConstraintLayout container,
      @NonNull RoundedImageView photo, @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.container = container;
    this.photo = photo;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, if given, only supplies layout params for the root here; the root is attached
    // below only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.card_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPhotoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      // The order matters for the error: photo_container is checked first, so a layout missing
      // both it and title reports photo_container.
      id = R.id.photo_container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.photo;
      RoundedImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root must be a CardView; this cast runs only after all four children were found.
      return new CardPhotoBinding((CardView) rootView, container, photo, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

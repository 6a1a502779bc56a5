/*
 * Binds the card_photo2 layout, whose root is a CardView, to typed references for one
 * RoundedImageView and two AppCompatTextView children. inflate builds the view tree and passes it
 * to bind. bind either returns a binding that holds every child or throws when one is absent, so
 * callers can read the public fields without null checks.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class CardPhotoBinding2 implements ViewBinding {
  /**
   * Holds the same view that was passed to bind, cast to CardView, and is exposed only through
   * getRoot.
   */
  @NonNull
  private final CardView root;

  @NonNull
  public final RoundedImageView photo;

  @NonNull
  public final AppCompatTextView firstText;

  @NonNull
  public final AppCompatTextView secondText;

  private CardPhotoBinding2(@NonNull CardView root, @NonNull RoundedImageView photo,
      @NonNull AppCompatTextView firstText, @NonNull AppCompatTextView secondText) {
    this.root = root;
    this.photo = photo;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static CardPhotoBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is still passed in so the root gets layout params that suit it, but attaching is done
    // by hand below. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.card_photo2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPhotoBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.wT;
      RoundedImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.R80;
      AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.S80;
      AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed. The cast throws ClassCastException if rootView
      // is not a CardView.
      return new CardPhotoBinding2((CardView) rootView, photo, firstText, secondText);
    }
    // Reached only through a break, so id still holds the id whose lookup returned null. For
    // example, if photo is found but R.id.R80 is not, the exception names R.id.R80's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

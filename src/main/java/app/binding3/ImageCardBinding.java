/*
 * Binds the image card layout, whose root is a CardView holding a rounded image and a caption.
 * inflate creates the layout from its resource and passes the result to bind. bind looks up the
 * two children and fails with a NullPointerException naming the first id it does not find.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.obvivio.basic.R;

public final class ImageCardBinding implements ViewBinding {
@NonNull private final CardView cardRoot;

/**
 * Refers to the same CardView as cardRoot; both come from one cast in bind.
 */
@NonNull
public final CardView card;

@NonNull
public final RoundedImageView image;

@NonNull
public final AppCompatTextView caption;

private ImageCardBinding(@NonNull CardView cardRoot, @NonNull CardView card,
    @NonNull RoundedImageView image, @NonNull AppCompatTextView caption) {
  this.cardRoot = cardRoot;
  this.card = card;
  this.image = image;
  this.caption = caption;
}

@Override
@NonNull
public CardView getRoot() {
  return cardRoot;
}

@NonNull
public static ImageCardBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // parent is passed only for its layout params; attaching is done by addView, so bind still
  // receives the card rather than parent.
  View root = inflater.inflate(R.layout.image_card_binding3, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ImageCardBinding bind(@NonNull View rootView) {
  // Leaves the block with the id of the first missing view.
  int id;
  missingId: {
    CardView card = (CardView) rootView;

    // The image is found under id cardImage. The lookup order, image then caption, decides which
    // id the error names when both are absent.
    id = R.id.cardImage;
    RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
    if (image == null) {
      break missingId;
    }

    id = R.id.caption;
    AppCompatTextView caption = ViewBindings.findChildViewById(rootView, id);
    if (caption == null) {
      break missingId;
    }

    return new ImageCardBinding((CardView) rootView, card, image, caption);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}

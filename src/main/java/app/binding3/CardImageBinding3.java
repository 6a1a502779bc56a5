/*
 * Holds typed references to the views of the card_image3 layout, whose root is a MaterialCardView.
 * A caller either uses inflate, which builds the layout and hands its root to bind, or calls bind
 * directly on a view built elsewhere. bind looks up five child views by id in a fixed order and
 * throws at the first one it cannot find. Each reference is set once in the private constructor,
 * so the binding stays tied to that one view tree.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.obvivio.basic.R;

public final class CardImageBinding3 implements ViewBinding {
  /**
   * Kept private and returned by getRoot, so callers reach the card itself through the ViewBinding
   * contract.
   */
  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  private CardImageBinding3(@NonNull MaterialCardView root,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView iconImage,
      @NonNull ImageView thumbnailImage, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.thumbnailImage = thumbnailImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static CardImageBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which is the
    // view bind must receive. A true attachToParent then adds it by hand, so parent must be
    // non-null in that case or addView throws.
    View root = inflater.inflate(R.layout.card_image3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardImageBinding3 bind(@NonNull View rootView) {
    int id;
    // Every break skips the return and falls to the error below. Because lookups run in field
    // order, a later view is searched only after all earlier ones were found.
    missingId: {
      id = R.id.resIdCardContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.resIdCardIcon;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.resIdCardThumbnail;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.resIdCardTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.resIdCardSubtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new CardImageBinding3((MaterialCardView) rootView, contentLayout, iconImage,
          thumbnailImage, titleText, subtitleText);
    }
    // For example, with no resIdCardIcon view present, id still holds R.id.resIdCardIcon, and the
    // message ends with that resource's full name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

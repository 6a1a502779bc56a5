/*
 * Wraps the card_text6 layout: a FrameLayout root holding a ConstraintLayout container, an inner
 * CardView, an image, a title, a badge and a caption, each looked up by id. bind checks them in a
 * fixed order and stops at the first one absent, naming it in a NullPointerException. inflate only
 * creates the view tree and hands it to bind.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CardTextBinding6 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CardView cardView;

  /**
   * Holds the same object as rootView, set in bind by casting the root.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatTextView badge;

  @NonNull
  public final TextView caption;

  private CardTextBinding6(@NonNull FrameLayout rootView, @NonNull ConstraintLayout container,
      @NonNull CardView cardView, @NonNull FrameLayout frame, @NonNull ImageView image,
      @NonNull TextView title, @NonNull AppCompatTextView badge, @NonNull TextView caption) {
    this.rootView = rootView;
    this.container = container;
    this.cardView = cardView;
    this.frame = frame;
    this.image = image;
    this.title = title;
    this.badge = badge;
    this.caption = caption;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTextBinding6 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the new layout root rather than the parent, which
    // is what bind needs; the view is then attached by hand if asked.
    View root = inflater.inflate(R.layout.card_text6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTextBinding6 bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // id always holds the id just tried, so after a break it names the first missing view in
    // lookup order. For example, with the container present but resIdInnerCard absent, the message
    // names resIdInnerCard and the image, title, badge and caption are never searched.
    missingId: {
      id = R.id.resIdContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.resIdInnerCard;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // Not searched for, because the frame is the root itself; a root that is not a FrameLayout
      // fails here with ClassCastException rather than with the missing-view message.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.resIdImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.resIdCardTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.resIdBadge;
      AppCompatTextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.resIdCaption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      return new CardTextBinding6((FrameLayout) rootView, container, cardView, frame, image, title,
          badge, caption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the card, icon, image, text views and content layout of the
 * card_container layout, so callers need no id lookups of their own. inflate builds the layout and
 * passes the new root to bind. bind finds each child by id, reuses the LinearLayout root as
 * container, and gives everything to the private constructor, which only stores the references.
 * The first child missing in bind's lookup order ends the call with an exception naming that id,
 * so a returned binding never has a null field.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class CardContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView icon;

  /**
   * container is the same object as the root view; bind fills it by casting rootView, not by an id
   * lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  private CardContainerBinding(@NonNull final LinearLayout rootView, @NonNull final CardView card,
      @NonNull final ImageView icon, @NonNull final LinearLayout container,
      @NonNull final ConstraintLayout contentLayout, @NonNull final RoundedImageView image,
      @NonNull final AppCompatTextView titleText, @NonNull final AppCompatTextView subtitleText) {
    this.rootView = rootView;
    this.card = card;
    this.icon = icon;
    this.container = container;
    this.contentLayout = contentLayout;
    this.image = image;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardContainerBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing false lets the parent supply layout params while inflate still returns the new view
    // rather than the parent; attaching is done by hand below, and needs a non-null parent when
    // attachToParent is true.
    final View root = inflater.inflate(R.layout.card_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardContainerBinding bind(@NonNull final View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      // Lookups run card, icon, image, content, title, subtitle, which differs from field order;
      // when several views are absent, only the first in this order is reported.
      id = R.id.card_container_card;
      final CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.card_container_icon;
      final ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.card_container_image;
      final RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.card_container_content;
      final ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a LinearLayout; it is reached only
      // after the first four lookups succeed.
      final LinearLayout container = (LinearLayout) rootView;

      id = R.id.card_container_title;
      final AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.card_container_subtitle;
      final AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new CardContainerBinding((LinearLayout) rootView, card, icon, container, contentLayout,
          image, titleText, subtitleText);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

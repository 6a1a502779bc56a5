/*
 * Binds the rounded card layout, whose root is a CardView holding a thumbnail and five text views:
 * title, subtitle, detail, badge and action. inflate creates the view tree from the layout
 * resource and passes it to bind. bind resolves the six children by id in order and returns the
 * binding, or throws a NullPointerException naming the first id it could not find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class RoundedCardBinding5 implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RoundedImageView thumbnail;

  @NonNull
  public final TextView titleText;

  /**
   * The subtitle, detail and action fields are AppCompatTextView, while title and badge are plain
   * TextView. The lookup result is cast to these declared types, so the layout must use matching
   * classes.
   */
  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final AppCompatTextView actionText;

  private RoundedCardBinding5(@NonNull CardView rootView, @NonNull RoundedImageView thumbnail,
      @NonNull TextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView detailText, @NonNull TextView badgeText,
      @NonNull AppCompatTextView actionText) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.badgeText = badgeText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedCardBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still applies parent's layout params, and the explicit
    // addView attaches the root only on request. With attachToParent true, parent must not be null
    // or addView throws.
    View root = inflater.inflate(R.layout.rounded_card5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedCardBinding5 bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    // Lookups stop at the first absent id. With the badge and action texts both missing, the
    // message names cardBadgeText only.
    missingId: {
      id = R.id.cardThumbnail;
      RoundedImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.cardTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cardSubtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.cardDetailText;
      AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.cardBadgeText;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.cardActionText;
      AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The CardView cast happens after every child is found. A root of another class raises
      // ClassCastException at this point.
      return new RoundedCardBinding5((CardView) rootView, thumbnail, titleText, subtitleText,
          detailText, badgeText, actionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

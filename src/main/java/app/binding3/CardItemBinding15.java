/*
 * Holds typed references to the views of the card_item15 layout: a LinearLayout root with a card,
 * a frame, three images, five text views and an included section bound through
 * SummaryCardBinding2. inflate creates the layout and always hands its root to bind, and bind can
 * also be called on a root inflated elsewhere. bind walks the required ids in a fixed order, stops
 * at the first one absent from the tree and throws an exception naming it. Only when all eleven
 * are found does it build the binding, so every public field is non-null.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CardItemBinding15 implements ViewBinding {
  /**
   * Same object that getRoot returns; the cast in bind requires the layout root to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final ImageView badgeView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final AppCompatTextView captionText;

  /**
   * Nested binding for the included view with id content rather than a view itself; that section's
   * children are reached through this object.
   */
  @NonNull
  public final SummaryCardBinding2 contentBinding;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private CardItemBinding15(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull FrameLayout frameLayout, @NonNull ImageView iconView, @NonNull ImageView avatarView,
      @NonNull ImageView badgeView, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView valueText, @NonNull AppCompatTextView actionText,
      @NonNull AppCompatTextView captionText, @NonNull SummaryCardBinding2 contentBinding) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.frameLayout = frameLayout;
    this.iconView = iconView;
    this.avatarView = avatarView;
    this.badgeView = badgeView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.actionText = actionText;
    this.captionText = captionText;
    this.contentBinding = contentBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Pass a null parent with false to inflate unattached; a true flag with a null parent fails at
   * addView.
   */
  @NonNull
  public static CardItemBinding15 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only for layout params; attachment
    // happens just below when requested.
    View root = inflater.inflate(R.layout.card_item15, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding15 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // id is assigned before each lookup, so on break it holds the missing view's id, which the
    // code after the block turns into a name; if only badgeView is absent, the first four lookups
    // pass and the message names badgeView.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.avatarView;
      ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.badgeView;
      ImageView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.actionText;
      AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.captionText;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The included section is first found as a plain View, so a missing include breaks out here
      // with id set to R.id.content before the nested bind runs.
      id = R.id.content;
      View contentBinding = ViewBindings.findChildViewById(rootView, id);
      if (contentBinding == null) {
        break missingId;
      }
      // The found view is handed to SummaryCardBinding2.bind, and only its result is kept as
      // contentBinding.
      SummaryCardBinding2 binding_contentBinding = SummaryCardBinding2.bind(contentBinding);

      return new CardItemBinding15((LinearLayout) rootView, cardView, frameLayout, iconView,
          avatarView, badgeView, titleText, subtitleText, valueText, actionText, captionText,
          binding_contentBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

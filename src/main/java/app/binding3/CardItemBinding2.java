/*
 * Binds the card_item2 layout into one object of typed references: a LinearLayout root holding a
 * card, three images, a divider, a button, two texts and an included summary section. inflate
 * creates the views and hands them to bind. bind finds each child in a fixed order, wraps the
 * included section in its own SummaryCardBinding2, and only then builds the instance. There is no
 * single-argument inflate, so callers must state the parent and whether to attach.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class CardItemBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Nested binding for the included section; its views are reached through this object rather than
   * as direct fields of this class.
   */
  @NonNull
  public final SummaryCardBinding2 includedLayout;

  private CardItemBinding2(@NonNull LinearLayout rootLayout, @NonNull CardView cardView,
      @NonNull ImageView iconImage, @NonNull View divider, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull Button actionButton, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull SummaryCardBinding2 includedLayout) {
    this.rootLayout = rootLayout;
    this.cardView = cardView;
    this.iconImage = iconImage;
    this.divider = divider;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.includedLayout = includedLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root gets layout params from it. With attachToParent true the
    // view is added below, and a null parent would then fail.
    View root = inflater.inflate(R.layout.card_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding2 bind(@NonNull View rootView) {
    int id;
    // id holds the id currently being searched, so a break leaves the first missing view's id for
    // the error message. Later views are not checked once one is absent.
    missingId: {
      id = R.id.cardItemCard;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardItemIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.cardItemDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.cardItemLeftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.cardItemRightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.cardItemActionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.cardItemTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cardItemSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.cardItemIncludedLayout;
      // The included layout is located by the id on its include and then bound separately, so any
      // check of its inner views is left to SummaryCardBinding2.bind rather than this method.
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      SummaryCardBinding2 binding_includedLayout = SummaryCardBinding2.bind(includedLayout);

      return new CardItemBinding2((LinearLayout) rootView, cardView, iconImage, divider, leftIcon,
          rightIcon, actionButton, titleText, subtitleText, binding_includedLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing title
    // text reports its full resource name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a ConstraintLayout form that holds a Stripe CardMultilineWidget, a CardView, an icon and
 * four labels, so screens can reach the card input and the label text through typed fields. bind
 * resolves the seven children by id in field order. On the first miss it throws a
 * NullPointerException carrying that id's resource name. The root cast happens only when the
 * holder is constructed.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.stripe.android.view.CardMultilineWidget;
import com.obvivio.basic.R;

public final class PaymentCardFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CardMultilineWidget cardWidget;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final ImageView iconView;

  /**
   * Resolved from id paymentLabelOne, and labelSmall from paymentLabelTwo; the ids, not these
   * field names, tie each field to the layout.
   */
  @NonNull
  public final TextView labelRegular;

  @NonNull
  public final TextView labelSmall;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  private PaymentCardFormBinding(@NonNull ConstraintLayout root,
      @NonNull CardMultilineWidget cardWidget, @NonNull CardView cardContainer,
      @NonNull ImageView iconView, @NonNull TextView labelRegular, @NonNull TextView labelSmall,
      @NonNull TextView labelThree, @NonNull TextView labelFour) {
    this.root = root;
    this.cardWidget = cardWidget;
    this.cardContainer = cardContainer;
    this.iconView = iconView;
    this.labelRegular = labelRegular;
    this.labelSmall = labelSmall;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Example: a layout lacking paymentIconView passes the widget and container lookups, then breaks
   * out with id set to paymentIconView. The message then reads "Missing required view with ID:"
   * followed by that id's full resource name.
   */
  @NonNull
  public static PaymentCardFormBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id holding the missing view's id.
    int id;
    missingId: {
      id = R.id.paymentCardWidget;
      CardMultilineWidget cardWidget = ViewBindings.findChildViewById(rootView, id);
      if (cardWidget == null) {
        break missingId;
      }

      id = R.id.paymentCardContainer;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.paymentIconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.paymentLabelOne;
      TextView labelRegular = ViewBindings.findChildViewById(rootView, id);
      if (labelRegular == null) {
        break missingId;
      }

      id = R.id.paymentLabelTwo;
      TextView labelSmall = ViewBindings.findChildViewById(rootView, id);
      if (labelSmall == null) {
        break missingId;
      }

      id = R.id.paymentLabelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.paymentLabelFour;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; rootView must be a ConstraintLayout
      // or this cast throws ClassCastException.
      return new PaymentCardFormBinding((ConstraintLayout) rootView, cardWidget, cardContainer,
          iconView, labelRegular, labelSmall, labelThree, labelFour);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a summary card whose root is a MaterialCardView containing a content layout, two icons and
 * three text views. bind resolves summaryContent, icon, sideIcon, summaryText, summaryDetail and
 * bottomText in order under the root. The first id that finds nothing stops the lookups and
 * produces an exception naming that id. Otherwise every view goes to the private constructor, and
 * the root is reachable through both getRoot and cardView.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import com.google.android.material.card.MaterialCardView;

public final class SummaryCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootCard;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * From the icon id; rightIcon comes from the sideIcon id.
   */
  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  /**
   * From the bottomText id, the same id that other cards in this package use for their last text
   * view.
   */
  @NonNull
  public final TextView thirdText;

  private SummaryCardBinding(@NonNull MaterialCardView rootCard,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull MaterialCardView cardView,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText) {
    this.rootCard = rootCard;
    this.contentLayout = contentLayout;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.cardView = cardView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootCard;
  }

  @NonNull
  public static SummaryCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.summaryContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.sideIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a MaterialCardView, but only
      // after both icons are found.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.summaryText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.summaryDetail;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.bottomText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      return new SummaryCardBinding((MaterialCardView) rootView, contentLayout, leftIcon, rightIcon,
          cardView, firstText, secondText, thirdText);
    }
    // If every view up to summaryText exists but summaryDetail does not, id still equals the
    // summaryDetail constant here, and the message names that resource in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the card_image6 layout, a LinearLayout root holding a CardView, an accent view, an icon,
 * two texts and an included summary layout. inflate builds the tree and passes its root to bind.
 * bind finds each child by id in a fixed order and wraps the included view in a
 * SummaryCardBinding2, or throws naming the first id it could not find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class CardImageBinding6 implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final View accentView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView cardPrimaryText;

  @NonNull
  public final TextView cardSecondaryText;

  @NonNull
  public final SummaryCardBinding2 summaryCardInclude;

  private CardImageBinding6(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull View accentView, @NonNull ImageView iconImage, @NonNull TextView cardPrimaryText,
      @NonNull TextView cardSecondaryText, @NonNull SummaryCardBinding2 summaryCardInclude) {
    this.root = rootView;
    this.cardView = cardView;
    this.accentView = accentView;
    this.iconImage = iconImage;
    this.cardPrimaryText = cardPrimaryText;
    this.cardSecondaryText = cardSecondaryText;
    this.summaryCardInclude = summaryCardInclude;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CardImageBinding6 bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block with id still set to the id just tried, so the
    // code after the block reports exactly that child. For example, if iconImage is missing,
    // cardPrimaryText and later ids are never looked up.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.accentView;
      View accentView = ViewBindings.findChildViewById(rootView, id);
      if (accentView == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.cardPrimaryText;
      TextView cardPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (cardPrimaryText == null) {
        break missingId;
      }

      id = R.id.cardSecondaryText;
      TextView cardSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (cardSecondaryText == null) {
        break missingId;
      }

      id = R.id.summaryCardInclude;
      View summaryCardIncludeView = ViewBindings.findChildViewById(rootView, id);
      if (summaryCardIncludeView == null) {
        break missingId;
      }
      // Runs only after the include's own view was found; any exception it throws leaves this
      // method at once.
      SummaryCardBinding2 summaryCardInclude = SummaryCardBinding2.bind(summaryCardIncludeView);

      // The root is cast to LinearLayout only here, after every lookup succeeds, so a wrongly
      // typed root with all children present ends in a ClassCastException.
      return new CardImageBinding6((LinearLayout) rootView, cardView, accentView, iconImage,
          cardPrimaryText, cardSecondaryText, summaryCardInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CardImageBinding6 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater uses parent only to build the root's layout params.
    // The addView below does the attaching, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.card_image6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

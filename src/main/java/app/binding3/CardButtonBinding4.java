/*
 * Wraps a card view that has already been inflated and exposes its button and label as typed
 * fields. The card itself is exposed both as the root and as contentCard. There is no inflate
 * method, so callers inflate the layout elsewhere and pass its root to bind.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import com.obvivio.basic.R;

public final class CardButtonBinding4 implements ViewBinding {
   @NonNull
   private final MaterialCardView rootView;

   @NonNull
   public final MaterialButton actionButton;

   @NonNull
   public final MaterialCardView contentCard;

   @NonNull
   public final TextView label;

   private CardButtonBinding4(@NonNull MaterialCardView rootView,
       @NonNull MaterialButton actionButton, @NonNull MaterialCardView contentCard,
       @NonNull TextView label) {
      this.rootView = rootView;
      this.actionButton = actionButton;
      this.contentCard = contentCard;
      this.label = label;
   }

   @Override
   @NonNull
   public MaterialCardView getRoot() {
      return rootView;
   }

   @NonNull
   public static CardButtonBinding4 bind(@NonNull View rootView) {
      int id;
      // Each failed lookup breaks out of this labeled block and skips the return. id still holds
      // the id that failed, so the error below names that view.
      missingId: {
        id = R.id.action_button;
        MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton == null) {
          break missingId;
        }

        // The root itself serves as contentCard, so both references point to one view. A root that
        // is not a MaterialCardView fails this cast with ClassCastException rather than with the
        // missing-view error.
        MaterialCardView contentCard = (MaterialCardView) rootView;

        id = R.id.action_card_label;
        TextView label = ViewBindings.findChildViewById(rootView, id);
        if (label == null) {
          break missingId;
        }

        return new CardButtonBinding4((MaterialCardView) rootView, actionButton, contentCard,
            label);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

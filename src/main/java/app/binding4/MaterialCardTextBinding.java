/*
 * Binds a layout whose root is a MaterialCardView holding two text views. inflate loads
 * material_card_text and delegates to bind. bind records the root as both the root view and the
 * cardView field, then finds the two texts. It throws on the first one missing.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import com.obvivio.basic.R;

public final class MaterialCardTextBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final MaterialCardView rootView;

  /**
   * Refers to the same MaterialCardView as the root returned by getRoot.
   */
  @androidx.annotation.NonNull
  public final MaterialCardView cardView;

  @androidx.annotation.NonNull
  public final TextView firstText;

  @androidx.annotation.NonNull
  public final TextView secondText;

  private MaterialCardTextBinding(@androidx.annotation.NonNull MaterialCardView rootView,
      @androidx.annotation.NonNull MaterialCardView cardView,
      @androidx.annotation.NonNull TextView firstText, @androidx.annotation.NonNull TextView secondText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @androidx.annotation.NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static MaterialCardTextBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added only when attachToParent is true, so that case
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.material_card_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static MaterialCardTextBinding bind(@androidx.annotation.NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Unlike the other lookups, this cast runs first, so a root of the wrong type throws
      // ClassCastException before any child is searched. id is not yet set here, but no break can
      // occur before it is assigned.
      MaterialCardView cardView = (MaterialCardView) rootView;

      // The ID is written before the search so that a break leaves it naming this view. For
      // example, a missing first text reports materialCardFirstText.
      id = R.id.materialCardFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.materialCardSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new MaterialCardTextBinding((MaterialCardView) rootView, cardView, firstText,
          secondText);
    }
    // Only a break reaches this, and the failing ID's resource name becomes part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

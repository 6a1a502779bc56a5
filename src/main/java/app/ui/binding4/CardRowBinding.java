/*
 * Binds an inflated card row whose root is a MaterialCardView, finding a button, a
 * ConstraintLayout container, an image, two text views and a bottom view by id. Callers inflate
 * the layout themselves and pass its root to bind, which returns the binding or throws on the
 * first id it cannot find.
 */
package app.ui.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import com.obvivio.basic.R;

public final class CardRowBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ConstraintLayout dataContainer;

  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final MaterialTextView tvTitle;

  @NonNull
  public final MaterialTextView tvValue;

  /**
   * Holds the view found under R.id.bottomView; the field name differs from the id.
   */
  @NonNull
  public final View view;

  private CardRowBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton button,
      @NonNull ConstraintLayout dataContainer, @NonNull AppCompatImageView iv,
      @NonNull MaterialTextView tvTitle, @NonNull MaterialTextView tvValue, @NonNull View view) {
    this.rootView = rootView;
    this.button = button;
    this.dataContainer = dataContainer;
    this.iv = iv;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
    this.view = view;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first null breaks out with id still set to that lookup, so
    // any later missing views go unreported.
    missingId: {
      id = R.id.cardButton;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.dataContainer;
      // Unlike ButtonOverlayBinding, dataContainer here is a real child found by id, not the root.
      ConstraintLayout dataContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataContainer == null) {
        break missingId;
      }

      id = R.id.iv;
      AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tvCardTitle;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvValue;
      MaterialTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.bottomView;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root that is not a MaterialCardView
      // therefore surfaces as ClassCastException rather than the missing-view error.
      return new CardRowBinding((MaterialCardView) rootView, button, dataContainer, iv, tvTitle,
          tvValue, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

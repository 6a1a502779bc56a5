/*
 * Wraps a MaterialCardView layout and binds its title, subtitle, value and divider children to
 * final fields in one bind call. The card serves as both root and container, and any missing child
 * stops binding with an exception that names it.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import com.obvivio.basic.R;

public final class CardTextBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final View dividerView;

  private CardTextBinding(@NonNull MaterialCardView root, @NonNull MaterialCardView container,
      @NonNull AppCompatTextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView valueText, @NonNull View dividerView) {
    this.root = root;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static CardTextBinding bind(@NonNull View rootView) {
    // The cast comes first, so a root of any other type fails with ClassCastException before any
    // child is searched.
    MaterialCardView body = (MaterialCardView) rootView;

    // Children are searched in this order, and the first null lookup breaks to the throw with id
    // still set to that child. For example, a missing cardValue yields a message naming cardValue.
    int id = R.id.cardTitle;
    missingId: {
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cardSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.cardValue;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.cardDivider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The same card object is passed for root and container, so getRoot() and container refer to
      // one view.
      return new CardTextBinding((MaterialCardView) rootView, body, titleText, subtitleText,
          valueText, dividerView);
    }

    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

/*
 * Binds a CardView root and five descendant views, found by id, into typed final fields. bind
 * checks each child in a fixed order and stops at the first absent one with a NullPointerException
 * naming it. Otherwise it builds the binding, in which cardRoot and getRoot() are the same
 * CardView.
 */
package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CardButtonBinding2 implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonAction;

  /**
   * This holds the root object itself, not a separate child card.
   */
  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final AppCompatTextView textLabel;

  @NonNull
  public final TextView textValue;

  private CardButtonBinding2(@NonNull CardView rootView, @NonNull Button buttonAction,
      @NonNull CardView cardRoot, @NonNull ImageView imageFirst, @NonNull ImageView imageSecond,
      @NonNull AppCompatTextView textLabel, @NonNull TextView textValue) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.cardRoot = cardRoot;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.textLabel = textLabel;
    this.textValue = textValue;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardButtonBinding2 bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id set for the error below.
    int id;
    // The lookup order is button, first image, second image, label, value. If the label and value
    // are both absent, only the label's id is reported.
    missingId: {
      id = R.id.resIdCardButtonAction;
      Button buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      // The root is cast here, after the button lookup has succeeded, so a root that is not a
      // CardView throws ClassCastException at this point.
      CardView cardRoot = (CardView) rootView;

      id = R.id.resIdCardImageFirst;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.resIdCardImageSecond;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.resIdTextLabel;
      // findChildViewById is generic, so a view with this id but of another class fails with
      // ClassCastException at this assignment rather than as a missing view.
      AppCompatTextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      id = R.id.resIdCardTextValue;
      TextView textValue = ViewBindings.findChildViewById(rootView, id);
      if (textValue == null) {
        break missingId;
      }

      return new CardButtonBinding2((CardView) rootView, buttonAction, cardRoot, imageFirst,
          imageSecond, textLabel, textValue);
    }
    // Resolves the id left by the failed step to its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

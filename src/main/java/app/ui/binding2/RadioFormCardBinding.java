/*
 * Binds a MaterialCardView form to a text input, a row layout, two radio buttons, their radio
 * group and four text labels. bind looks up each child by id in a fixed order and throws an
 * exception naming the first one missing. On success it returns a binding whose root and
 * cardContent are both the card itself.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import com.obvivio.basic.R;

public final class RadioFormCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final EditText input;

  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final MaterialCardView cardContent;

  @NonNull
  public final RadioButton optionOne;

  @NonNull
  public final RadioButton optionTwo;

  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  /**
   * The constructor is private, so every instance comes from bind and holds only views that were
   * found.
   */
  private RadioFormCardBinding(@NonNull MaterialCardView root, @NonNull EditText input,
      @NonNull LinearLayout rowLayout, @NonNull MaterialCardView cardContent,
      @NonNull RadioButton optionOne, @NonNull RadioButton optionTwo,
      @NonNull RadioGroup optionGroup, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree, @NonNull TextView labelFour) {
    this.root = root;
    this.input = input;
    this.rowLayout = rowLayout;
    this.cardContent = cardContent;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.optionGroup = optionGroup;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static RadioFormCardBinding bind(@NonNull View rootView) {
    // id is reassigned before each search, so on a break out of missingId it still holds the id
    // that came back null.
    int id = R.id.formInput;
    missingId: {
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.formRow;
      LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      // The card cast sits between the formRow and formOptionOne lookups. A missing formInput or
      // formRow is therefore reported before a wrong root type, while any later missing child is
      // reported after it.
      MaterialCardView body = (MaterialCardView) rootView;

      id = R.id.formOptionOne;
      // optionOne and optionTwo are found under the card by their own ids, not through
      // optionGroup. Each lookup is independent.
      RadioButton optionOne = ViewBindings.findChildViewById(rootView, id);
      if (optionOne == null) {
        break missingId;
      }

      id = R.id.formOptionTwo;
      RadioButton optionTwo = ViewBindings.findChildViewById(rootView, id);
      if (optionTwo == null) {
        break missingId;
      }

      id = R.id.formOptionGroup;
      RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = R.id.formLabelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.formLabelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.formLabelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.formLabelFour;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      // body fills both the root and cardContent parameters, so getRoot() and cardContent are one
      // object.
      return new RadioFormCardBinding(body, input, rowLayout, body, optionOne, optionTwo,
          optionGroup, labelOne, labelTwo, labelThree, labelFour);
    }

    // getResourceName turns the failed id into its full resource name. For example, a missing
    // formLabelThree puts that name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

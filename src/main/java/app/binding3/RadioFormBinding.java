/*
 * Gives typed access to the views of a form card with a text input, three radio options, their
 * group and a submit button. Only the three-argument inflate exists, so callers pass a parent or
 * null together with the attach flag. bind finds each child by id in a fixed order and returns the
 * holder only when every lookup succeeds. Any miss throws an exception naming the resource.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class RadioFormBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final RadioButton optionOne;

  @NonNull
  public final RadioButton optionTwo;

  @NonNull
  public final RadioButton optionThree;

  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final TextView titleText;

  private RadioFormBinding(@NonNull CardView rootView, @NonNull Button submitButton,
      @NonNull EditText inputText, @NonNull RadioButton optionOne, @NonNull RadioButton optionTwo,
      @NonNull RadioButton optionThree, @NonNull RadioGroup optionGroup,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.inputText = inputText;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.optionThree = optionThree;
    this.optionGroup = optionGroup;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false gives bind the card root itself. Attachment is done below
    // and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.radio_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioFormBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path when its view is missing.
    int id;
    // The first missing view stops the search. If submitButton and inputText are found but the
    // first radio id is not, id still holds R.id.radio_id_great and the message names it.
    missingId: {
      id = R.id.resIdSubmitButton;

      Button submitButton = ViewBindings.findChildViewById(rootView, id);

      if (submitButton == null) {

        break missingId;
      }

      id = R.id.resIdInputText;

      EditText inputText = ViewBindings.findChildViewById(rootView, id);

      if (inputText == null) {

        break missingId;
      }

      // Each radio button is looked up from rootView directly, independently of optionGroup, and
      // each must exist.
      id = R.id.radio_id_great;

      RadioButton optionOne = ViewBindings.findChildViewById(rootView, id);

      if (optionOne == null) {

        break missingId;
      }

      id = R.id.radio_id_okay;

      RadioButton optionTwo = ViewBindings.findChildViewById(rootView, id);

      if (optionTwo == null) {

        break missingId;
      }

      id = R.id.radio_id_poor;

      RadioButton optionThree = ViewBindings.findChildViewById(rootView, id);

      if (optionThree == null) {

        break missingId;
      }

      id = R.id.resIdOptionGroup;

      RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);

      if (optionGroup == null) {

        break missingId;
      }

      id = R.id.resIdTitleText;

      TextView titleText = ViewBindings.findChildViewById(rootView, id);

      if (titleText == null) {

        break missingId;
      }

      // The root cast requires a CardView top-level element, and any other type throws
      // ClassCastException here.
      return new RadioFormBinding((CardView) rootView, submitButton, inputText, optionOne,
          optionTwo, optionThree, optionGroup, titleText);
    }

    String missingId = rootView.getResources().getResourceName(id);

    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

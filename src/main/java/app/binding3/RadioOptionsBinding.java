/*
 * Binds the radio_options layout, whose root is a ConstraintLayout, exposing two buttons, two
 * radio buttons and four text views as public fields. The one-argument inflate forwards to the
 * three-argument one with no parent. That method inflates R.layout.radio_options and passes the
 * root to bind. bind checks the eight ids in field order and throws a NullPointerException naming
 * the first absent one, so the private constructor only ever receives non-null views.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.obvivio.basic.R;

public final class RadioOptionsBinding implements ViewBinding {
  /**
   * Private; callers get it back as a ConstraintLayout through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton firstButton;

  @NonNull
  public final AppCompatButton secondButton;

  @NonNull
  public final MaterialRadioButton firstRadioButton;

  @NonNull
  public final MaterialRadioButton secondRadioButton;

  @NonNull
  public final AppCompatTextView firstText;

  @NonNull
  public final AppCompatTextView secondText;

  @NonNull
  public final AppCompatTextView thirdText;

  @NonNull
  public final AppCompatTextView fourthText;

  /**
   * Private, so bind is the only way to build an instance, and all eight children are known to
   * exist when it runs.
   */
  private RadioOptionsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton firstButton,
      @NonNull AppCompatButton secondButton, @NonNull MaterialRadioButton firstRadioButton,
      @NonNull MaterialRadioButton secondRadioButton, @NonNull AppCompatTextView firstText,
      @NonNull AppCompatTextView secondText, @NonNull AppCompatTextView thirdText,
      @NonNull AppCompatTextView fourthText) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.firstRadioButton = firstRadioButton;
    this.secondRadioButton = secondRadioButton;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent and no attachment, the returned root sits outside any hierarchy, and the
   * caller must add it.
   */
  @NonNull
  public static RadioOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The root is added to parent below only when requested, before bind
    // checks its children.
    View root = inflater.inflate(R.layout.radio_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout. The cast that enforces this runs only after all eight
   * lookups succeed.
   */
  @NonNull
  public static RadioOptionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      // The checks follow the field order. If radio_options_first_radio and
      // radio_options_fourth_text are both missing, the error names only
      // radio_options_first_radio, because the break happens there first.
      id = R.id.radio_options_first_button;
      AppCompatButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.radio_options_second_button;
      AppCompatButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // Assigned as MaterialRadioButton, so a view of another class under this id fails with
      // ClassCastException at this line instead of the missing-id error.
      id = R.id.radio_options_first_radio;
      MaterialRadioButton firstRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (firstRadioButton == null) {
        break missingId;
      }

      id = R.id.radio_options_second_radio;
      MaterialRadioButton secondRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (secondRadioButton == null) {
        break missingId;
      }

      id = R.id.radio_options_first_text;
      AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.radio_options_second_text;
      AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.radio_options_third_text;
      AppCompatTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.radio_options_fourth_text;
      AppCompatTextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      return new RadioOptionsBinding((ConstraintLayout) rootView, firstButton, secondButton,
          firstRadioButton, secondRadioButton, firstText, secondText, thirdText, fourthText);
    }
    // Converts the id that failed into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the basic_info_form layout, so callers use fields instead
 * of repeated lookups. inflate builds R.layout.basic_info_form, optionally adds it to a parent and
 * hands the root to bind. bind looks up fifteen child views by id in a fixed order and stops at
 * the first one that is absent. Only when every lookup succeeds does it call the private
 * constructor. The root must be a ConstraintLayout because bind casts it, and every field is final
 * and set once.
 */
package garberio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvivio.common_ui.widgets.BasicInfoFeetInchCustomView;
import com.obvivio.basic.R;

public final class BasicInfoFormBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RadioButton radioFirst;

  @NonNull
  public final RadioButton radioSecond;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final View divider;

  @NonNull
  public final TextInputEditText inputFirst;

  @NonNull
  public final TextInputEditText inputSecond;

  @NonNull
  public final TextInputLayout inputLayoutFirst;

  @NonNull
  public final TextInputLayout inputLayoutSecond;

  @NonNull
  public final TextView labelFirst;

  @NonNull
  public final TextView labelSecond;

  @NonNull
  public final TextView labelThird;

  @NonNull
  public final TextView labelFourth;

  /**
   * Set from the constructor's feetInchView argument, which bind finds under
   * R.id.basicInfoFeetInchView.
   */
  @NonNull
  public final BasicInfoFeetInchCustomView viewHeightFtInch;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor just stores references and does no checking of its own.
   */
  private BasicInfoFormBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull FrameLayout container, @NonNull RadioButton radioFirst,
      @NonNull RadioButton radioSecond, @NonNull RadioGroup radioGroup, @NonNull View divider,
      @NonNull TextInputEditText inputFirst, @NonNull TextInputEditText inputSecond,
      @NonNull TextInputLayout inputLayoutFirst, @NonNull TextInputLayout inputLayoutSecond,
      @NonNull TextView labelFirst, @NonNull TextView labelSecond, @NonNull TextView labelThird,
      @NonNull TextView labelFourth, @NonNull BasicInfoFeetInchCustomView feetInchView) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
    this.radioFirst = radioFirst;
    this.radioSecond = radioSecond;
    this.radioGroup = radioGroup;
    this.divider = divider;
    this.inputFirst = inputFirst;
    this.inputSecond = inputSecond;
    this.inputLayoutFirst = inputLayoutFirst;
    this.inputLayoutSecond = inputLayoutSecond;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.labelThird = labelThird;
    this.labelFourth = labelFourth;
    this.viewHeightFtInch = feetInchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicInfoFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params from the
    // parent while still returning the inflated root itself, which bind needs, rather than the
    // parent.
    View root = inflater.inflate(R.layout.basic_info_form, parent, false);
    // Attaching is done by hand here, so callers must pass a non-null parent when attachToParent
    // is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step writes its id into id before the lookup, so when a lookup returns null a plain break
   * leaves id naming the missing view. For example, if basicInfoButton and basicInfoContainer are
   * found but basicInfoRadioFirst is not, the search stops at the third step, the message names
   * basicInfoRadioFirst, and later ids are never checked.
   */
  @NonNull
  public static BasicInfoFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.basicInfoButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.basicInfoContainer;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.basicInfoRadioFirst;
      RadioButton radioFirst = ViewBindings.findChildViewById(rootView, id);
      if (radioFirst == null) {
        break missingId;
      }

      id = R.id.basicInfoRadioSecond;
      RadioButton radioSecond = ViewBindings.findChildViewById(rootView, id);
      if (radioSecond == null) {
        break missingId;
      }

      id = R.id.basicInfoRadioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.basicInfoDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.basicInfoInputFirst;
      TextInputEditText inputFirst = ViewBindings.findChildViewById(rootView, id);
      if (inputFirst == null) {
        break missingId;
      }

      id = R.id.basicInfoInputSecond;
      TextInputEditText inputSecond = ViewBindings.findChildViewById(rootView, id);
      if (inputSecond == null) {
        break missingId;
      }

      id = R.id.basicInfoInputLayoutFirst;
      TextInputLayout inputLayoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutFirst == null) {
        break missingId;
      }

      id = R.id.basicInfoInputLayoutSecond;
      TextInputLayout inputLayoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutSecond == null) {
        break missingId;
      }

      id = R.id.basicInfoLabelFirst;
      TextView labelFirst = ViewBindings.findChildViewById(rootView, id);
      if (labelFirst == null) {
        break missingId;
      }

      id = R.id.basicInfoLabelSecond;
      TextView labelSecond = ViewBindings.findChildViewById(rootView, id);
      if (labelSecond == null) {
        break missingId;
      }

      id = R.id.basicInfoLabelThird;
      TextView labelThird = ViewBindings.findChildViewById(rootView, id);
      if (labelThird == null) {
        break missingId;
      }

      id = R.id.basicInfoLabelFourth;
      TextView labelFourth = ViewBindings.findChildViewById(rootView, id);
      if (labelFourth == null) {
        break missingId;
      }

      id = R.id.basicInfoFeetInchView;
      BasicInfoFeetInchCustomView feetInchView = ViewBindings.findChildViewById(rootView, id);
      if (feetInchView == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast still throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new BasicInfoFormBinding((ConstraintLayout) rootView, button, container, radioFirst,
          radioSecond, radioGroup, divider, inputFirst, inputSecond, inputLayoutFirst,
          inputLayoutSecond, labelFirst, labelSecond, labelThird, labelFourth, feetInchView);
    }
    // Reached only through a break, so id holds the first id that was not found; getResourceName
    // turns it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a form layout holding a submit button, a text input field, an input layout and a hint text
 * in typed fields. inflate creates the views from the layout resource and passes the root to bind.
 * bind finds the four views by id, then either builds the binding or throws a NullPointerException
 * naming the first absent id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvivio.basic.R;

public final class TextInputFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView hintText;

  private TextInputFormBinding(@NonNull ConstraintLayout rootView, @NonNull Button submitButton,
      @NonNull TextInputEditText inputField, @NonNull TextInputLayout inputLayout,
      @NonNull TextView hintText) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.inputField = inputField;
    this.inputLayout = inputLayout;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so a given parent only supplies layout parameters.
    // Attaching is done explicitly below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.text_input_form, parent, false);
    if (attachToParent) {
      // The root is attached before bind, so it stays in parent even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups go submit, field, layout, hint, each searching from rootView. The order therefore
    // only decides which id a failure names: with both the field and the hint absent, the message
    // names the field.
    missingId: {
      id = R.id.text_input_form_submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.text_input_form_input_field;
      // The typed assignment casts the found view, so a view with this id that is not a
      // TextInputEditText throws ClassCastException here.
      TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.text_input_form_input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.text_input_form_hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root type fails this cast after all
      // four lookups succeeded.
      return new TextInputFormBinding((ConstraintLayout) rootView, submitButton, inputField,
          inputLayout, hintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the form_input layout, a LinearLayout root, to its submit button, an input area with an
 * EditText, three icons, an options layout with a Spinner, and a nested header binding. bind
 * resolves eight plain views by id in a fixed order, then turns the header view into a
 * SummaryCardBinding2 by calling that class's own bind. Any missing id aborts the sequence and is
 * reported by name in a NullPointerException, so a returned binding has every field set.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class FormInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ConstraintLayout inputLayout;

  @NonNull
  public final EditText input;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final SummaryCardBinding2 headerBinding;

  private FormInputBinding(@NonNull LinearLayout rootView, @NonNull Button submitButton,
      @NonNull ConstraintLayout inputLayout, @NonNull EditText input, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull ImageView actionIcon,
      @NonNull LinearLayout optionsLayout, @NonNull Spinner spinner,
      @NonNull SummaryCardBinding2 headerBinding) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.inputLayout = inputLayout;
    this.input = input;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.actionIcon = actionIcon;
    this.optionsLayout = optionsLayout;
    this.spinner = spinner;
    this.headerBinding = headerBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the returned view while parent supplies layout params; when
    // attachToParent is true parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.form_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The field inputLayout is looked up under the id container, not a name matching the field,
      // so renaming that id in the layout must be matched here.
      id = R.id.container;
      ConstraintLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.action_icon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.options_layout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.header;
      // Only presence is checked here; the header's own children are resolved by
      // SummaryCardBinding2.bind below, not by this method.
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates unchanged out of this method rather
      // than through the missing-id path below.
      SummaryCardBinding2 binding_headerBinding = SummaryCardBinding2.bind(headerBinding);

      // Built only after the nested binding succeeds, so headerBinding is never null.
      return new FormInputBinding((LinearLayout) rootView, submitButton, inputLayout, input,
          leftIcon, rightIcon, actionIcon, optionsLayout, spinner, binding_headerBinding);
    }
    // id still holds the last lookup tried, so the message names exactly the absent view; for
    // example, with no spinner in the layout it reports the spinner id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

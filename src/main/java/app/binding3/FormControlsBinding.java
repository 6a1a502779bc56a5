/*
 * Binds the form_controls layout, a LinearLayout root with a submit button, a text input, an
 * HMERadioGroup, a close button, a progress bar and three text views for error, helper and counter
 * text. Callers either inflate it, optionally attaching it to a parent, or pass an already
 * inflated root to bind. bind looks up the eight children one after another and builds the holder
 * only when every one is present. Otherwise it throws a NullPointerException carrying the missing
 * view's resource name.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.base.widgets.hme_selectable_button.HMERadioGroup;
import com.obvivio.basic.R;

public final class FormControlsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button submit;

  @NonNull
  public final EditText input;

  @NonNull
  public final HMERadioGroup radioGroup;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final TextView counterText;

  private FormControlsBinding(@NonNull LinearLayout root, @NonNull Button submit,
      @NonNull EditText input, @NonNull HMERadioGroup radioGroup,
      @NonNull ImageButton closeButton, @NonNull ProgressBar progress,
      @NonNull TextView errorText, @NonNull TextView helperText,
      @NonNull TextView counterText) {
    this.root = root;
    this.submit = submit;
    this.input = input;
    this.radioGroup = radioGroup;
    this.closeButton = closeButton;
    this.progress = progress;
    this.errorText = errorText;
    this.helperText = helperText;
    this.counterText = counterText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FormControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root; parent, when given, only shapes
    // its layout params until addView runs.
    View root = inflater.inflate(R.layout.form_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormControlsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    // id is reassigned before each search, so a break carries the failing id out of the block; for
    // instance, with helper_text absent the six earlier lookups succeed and the error names
    // helper_text.
    missingId: {
      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.radio_group;
      HMERadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.helper_text;
      TextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = R.id.counter_text;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found, so a root that is not a
      // LinearLayout surfaces as ClassCastException rather than as the missing-view error.
      return new FormControlsBinding((LinearLayout) rootView, submit, input, radioGroup,
          closeButton, progress, errorText, helperText, counterText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the form_edit_spinner layout, a FrameLayout root holding a button, an edit text, a linear
 * container, a spinner and two text views. bind checks these six children by ID in that order and
 * throws a NullPointerException naming the first one missing. inflate only builds the tree and
 * defers to bind, so both paths apply the same checks.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class FormEditSpinnerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private FormEditSpinnerBinding(@NonNull FrameLayout rootView, @NonNull Button button,
      @NonNull EditText editText, @NonNull LinearLayout container, @NonNull Spinner spinner,
      @NonNull TextView firstText, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.button = button;
    this.editText = editText;
    this.container = container;
    this.spinner = spinner;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormEditSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params here, while attaching is left to the addView call, so
    // inflate can still return a detached root when attachToParent is false.
    View root = inflater.inflate(R.layout.form_edit_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormEditSpinnerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child that is missing.
    int id;
    // Leaving the block early skips the constructor call. For example, if the spinner is absent,
    // the button, edit text and container were found, and id is R.id.formEditSpinnerSpinner when
    // the message is built.
    missingId: {
      id = R.id.formEditSpinnerButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.formEditSpinnerEditText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.formEditSpinnerContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.formEditSpinnerSpinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.formEditSpinnerFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.formEditSpinnerSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after all six
      // lookups have succeeded.
      return new FormEditSpinnerBinding((FrameLayout) rootView, button, editText, container,
          spinner, firstText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the form_spinner layout, rooted at a ScrollView, to typed fields for an inner
 * ConstraintLayout, a group, a bordered edit text, three spinners and four labels. inflate creates
 * the tree and passes it to bind. bind finds each child by ID in declaration order and either
 * returns a complete binding or throws an exception naming the first absent ID. Unlike the
 * ConstraintLayout-rooted bindings in this package, layout is a separate child found by ID, not
 * the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.base.widgets.BorderedEditTextView;

import com.obvivio.basic.R;

public final class FormSpinnerBinding implements ViewBinding {
  @NonNull
  private final ScrollView root;

  /**
   * Refers to the formContainer child inside the scroll view, while getRoot returns the ScrollView
   * itself.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final Group group;

  /**
   * Typed as a custom widget, so the view carrying the borderedEditText ID must be that class or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final BorderedEditTextView borderedEditText;

  @NonNull
  public final Spinner firstSpinner;

  @NonNull
  public final Spinner secondSpinner;

  @NonNull
  public final Spinner thirdSpinner;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final TextView fourthLabel;

  private FormSpinnerBinding(@NonNull ScrollView root, @NonNull ConstraintLayout layout,
      @NonNull Group group, @NonNull BorderedEditTextView borderedEditText,
      @NonNull Spinner firstSpinner, @NonNull Spinner secondSpinner, @NonNull Spinner thirdSpinner,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull TextView thirdLabel,
      @NonNull TextView fourthLabel) {
    this.root = root;
    this.layout = layout;
    this.group = group;
    this.borderedEditText = borderedEditText;
    this.firstSpinner = firstSpinner;
    this.secondSpinner = secondSpinner;
    this.thirdSpinner = thirdSpinner;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  /**
   * Passing parent to the inflater with attach set to false yields layout params suited to parent
   * without adding the view. addView then attaches it only when asked, so attachToParent true
   * needs a non-null parent.
   */
  @NonNull
  public static FormSpinnerBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.form_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormSpinnerBinding bind(@NonNull final View rootView) {
    // id is updated before each lookup so that, after a break, it still names the view that was
    // not found. A missing firstSpinner, for example, reports firstSpinner and skips the other six
    // lookups.
    int id;
    missingId: {
      id = R.id.formContainer;
      final ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.formGroup;
      final Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.borderedEditText;
      final BorderedEditTextView borderedEditText = ViewBindings.findChildViewById(rootView, id);
      if (borderedEditText == null) {
        break missingId;
      }

      id = R.id.firstSpinner;
      final Spinner firstSpinner = ViewBindings.findChildViewById(rootView, id);
      if (firstSpinner == null) {
        break missingId;
      }

      id = R.id.secondSpinner;
      final Spinner secondSpinner = ViewBindings.findChildViewById(rootView, id);
      if (secondSpinner == null) {
        break missingId;
      }

      id = R.id.thirdSpinner;
      final Spinner thirdSpinner = ViewBindings.findChildViewById(rootView, id);
      if (thirdSpinner == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      final TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      final TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.thirdLabel;
      final TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.fourthLabel;
      final TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      // The root cast happens only after every child is found, so a root that is not a ScrollView
      // fails here with ClassCastException rather than with the missing-ID message.
      return new FormSpinnerBinding((ScrollView) rootView, layout, group, borderedEditText, firstSpinner, secondSpinner, thirdSpinner, firstLabel, secondLabel, thirdLabel, fourthLabel);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

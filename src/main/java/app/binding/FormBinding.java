/*
 * Binds a form layout rooted in a ConstraintLayout with a button, a text input, a constraint
 * Group, an options row, a list, a toolbar, an HMERadioGroup, three text views and two dividers.
 * inflate builds the view tree from the form layout and passes its root to bind; bind can also be
 * called on a view inflated elsewhere. bind checks twelve ids one after another and throws on the
 * first missing one, so callers never receive an instance with a null field. Nothing is stored
 * beyond the references handed to the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.base.widgets.hme_selectable_button.HMERadioGroup;

import com.obvivio.basic.R;

public final class FormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button formButton;

  @NonNull
  public final EditText formInput;

  /**
   * A Group is a ConstraintLayout helper that applies visibility and elevation to the views it
   * references; it is bound like any other child and must be present for bind to succeed.
   */
  @NonNull
  public final Group formGroup;

  @NonNull
  public final LinearLayout formOptions;

  @NonNull
  public final RecyclerView formRecyclerView;

  /**
   * Typed as plain View, so only View methods are available without a cast; formBottomDivider is
   * the same.
   */
  @NonNull
  public final View formDivider;

  @NonNull
  public final Toolbar formToolbar;

  @NonNull
  public final HMERadioGroup formRadioGroup;

  @NonNull
  public final TextView formTextFirst;

  @NonNull
  public final TextView formTextSecond;

  @NonNull
  public final TextView formTextThird;

  @NonNull
  public final View formBottomDivider;

  private FormBinding(@NonNull ConstraintLayout rootView, @NonNull Button formButton,
      @NonNull EditText formInput, @NonNull Group formGroup, @NonNull LinearLayout formOptions,
      @NonNull RecyclerView formRecyclerView, @NonNull View formDivider, @NonNull Toolbar formToolbar,
      @NonNull HMERadioGroup formRadioGroup, @NonNull TextView formTextFirst,
      @NonNull TextView formTextSecond, @NonNull TextView formTextThird,
      @NonNull View formBottomDivider) {
    this.rootView = rootView;
    this.formButton = formButton;
    this.formInput = formInput;
    this.formGroup = formGroup;
    this.formOptions = formOptions;
    this.formRecyclerView = formRecyclerView;
    this.formDivider = formDivider;
    this.formToolbar = formToolbar;
    this.formRadioGroup = formRadioGroup;
    this.formTextFirst = formTextFirst;
    this.formTextSecond = formTextSecond;
    this.formTextThird = formTextThird;
    this.formBottomDivider = formBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the result is detached, and its root LayoutParams are not created
    // from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always passes false and attaches below, so the returned binding wraps the form root rather
    // than the parent that LayoutInflater would return when attaching.
    View root = inflater.inflate(R.layout.form_binding, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Example: if only formRadioGroup is missing, the first seven lookups succeed, id becomes
    // R.id.formRadioGroup, the break skips the three text views and the bottom divider, and the
    // error names formRadioGroup.
    missingId: {
      id = R.id.formButton;
      Button formButton = ViewBindings.findChildViewById(rootView, id);
      if (formButton == null) {
        break missingId;
      }

      id = R.id.formInput;
      EditText formInput = ViewBindings.findChildViewById(rootView, id);
      if (formInput == null) {
        break missingId;
      }

      id = R.id.formGroup;
      Group formGroup = ViewBindings.findChildViewById(rootView, id);
      if (formGroup == null) {
        break missingId;
      }

      id = R.id.formOptions;
      LinearLayout formOptions = ViewBindings.findChildViewById(rootView, id);
      if (formOptions == null) {
        break missingId;
      }

      id = R.id.formRecyclerView;
      RecyclerView formRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (formRecyclerView == null) {
        break missingId;
      }

      id = R.id.formDivider;
      View formDivider = ViewBindings.findChildViewById(rootView, id);
      if (formDivider == null) {
        break missingId;
      }

      id = R.id.formToolbar;
      Toolbar formToolbar = ViewBindings.findChildViewById(rootView, id);
      if (formToolbar == null) {
        break missingId;
      }

      id = R.id.formRadioGroup;
      HMERadioGroup formRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (formRadioGroup == null) {
        break missingId;
      }

      id = R.id.formTextFirst;
      TextView formTextFirst = ViewBindings.findChildViewById(rootView, id);
      if (formTextFirst == null) {
        break missingId;
      }

      id = R.id.formTextSecond;
      TextView formTextSecond = ViewBindings.findChildViewById(rootView, id);
      if (formTextSecond == null) {
        break missingId;
      }

      id = R.id.formTextThird;
      TextView formTextThird = ViewBindings.findChildViewById(rootView, id);
      if (formTextThird == null) {
        break missingId;
      }

      id = R.id.formBottomDivider;
      View formBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (formBottomDivider == null) {
        break missingId;
      }

      // The root cast is the last step, so a wrong root type surfaces as ClassCastException only
      // when every child was found.
      return new FormBinding((ConstraintLayout) rootView, formButton, formInput, formGroup,
          formOptions, formRecyclerView, formDivider, formToolbar, formRadioGroup,
          formTextFirst, formTextSecond, formTextThird, formBottomDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown here instead of returning null, so any caller of bind or
    // inflate must expect it when the layout is incomplete.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

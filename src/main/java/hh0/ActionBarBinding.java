/*
 * Inflates or binds the action bar layout and exposes its two buttons and two text views as final
 * fields. Both inflate overloads end in bind, which looks up each child by ID in order. If one is
 * absent, bind throws a NullPointerException naming the first missing ID. The root view is cast to
 * ConstraintLayout only after all four are found.
 */
package hh0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import com.obvivio.basic.R;

/**
 * Type-safe view binding for action bar component.
 *
 * @see ScreenLayouts#actionBar
 * @see ScreenViewIds for view IDs
 */
public final class ActionBarBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView bodyText;

  private ActionBarBinding(@NonNull ConstraintLayout root,
      @NonNull MaterialButton primaryButton,
      @NonNull MaterialButton secondaryButton,
      @NonNull MaterialTextView titleText,
      @NonNull MaterialTextView bodyText) {
    this.root = root;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
    this.bodyText = bodyText;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates binding from layout without attaching to parent.
   */
  @NonNull
  public static ActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and no attachment, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates binding from layout.
   */
  @NonNull
  public static ActionBarBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates detached, so a given parent only supplies layout parameters. Attachment is
    // done by addView below, so bind receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.action_bar_hh0, parent, false);
    // Passing true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds views from inflated layout.
   */
  @NonNull
  public static ActionBarBinding bind(@NonNull View view) {
    // Holds the ID under lookup so the error message names the missing view, for example
    // R.id.actionSecondaryButton when only the primary button exists.
    int id;

    missingId: {
      id = R.id.actionPrimaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(view, id);
      if (primaryButton == null) break missingId;

      id = R.id.actionSecondaryButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(view, id);
      if (secondaryButton == null) break missingId;

      id = R.id.actionTitleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) break missingId;

      id = R.id.actionBodyText;
      MaterialTextView bodyText = ViewBindings.findChildViewById(view, id);
      if (bodyText == null) break missingId;

      return new ActionBarBinding(
          (ConstraintLayout) view,
          primaryButton,
          secondaryButton,
          titleText,
          bodyText);
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}

/*
 * Inflates a scrolling form layout, or wraps one that is already inflated, and exposes its eight
 * child views as typed fields. inflate always creates the view tree unattached, attaches it to the
 * parent only on request, and then delegates to bind. bind looks up each required id in order and
 * stops at the first missing one with a NullPointerException naming it. The root is cast to
 * NestedScrollView only at the end, after every lookup has succeeded.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.obvivio.basic.R;

public final class FormScrollBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot() with its NestedScrollView type, so callers need no
   * cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ConstraintLayout formLayout;

  @NonNull
  public final AppCompatEditText input;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView descriptionText;

  @NonNull
  public final MaterialTextView hintText;

  private FormScrollBinding(@NonNull NestedScrollView rootView, @NonNull MaterialButton actionButton,
      @NonNull ConstraintLayout formLayout, @NonNull AppCompatEditText input, @NonNull AppCompatImageView image,
      @NonNull ProgressBar progress, @NonNull MaterialTextView titleText, @NonNull MaterialTextView descriptionText,
      @NonNull MaterialTextView hintText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.formLayout = formLayout;
    this.input = input;
    this.image = image;
    this.progress = progress;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * The returned binding wraps a new view tree on each call. A caller that passes true must also
   * pass a non-null parent, because addView is called on it.
   */
  @NonNull
  public static FormScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to that parent. Passing false
    // for attachment keeps the returned view as the layout root instead of the parent.
    View root = inflater.inflate(R.layout.form_scroll_binding3, parent, false);
    if (attachToParent) {
      // Attaching only after inflation means bind always receives the layout root, whether or not
      // the view was added.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view of this layout, including one inflated elsewhere, but its root must be a
   * NestedScrollView.
   */
  @NonNull
  public static FormScrollBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found
    int id;
    // A break leaves id set to the failed lookup. For example, a missing formProgress stops the
    // search before formTitleText, formDescriptionText and formHintText are checked.
    missingId: {
      id = R.id.formActionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.formLayout;
      ConstraintLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.formInput;
      AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.formImage;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.formProgress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.formTitleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.formDescriptionText;
      MaterialTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.formHintText;
      MaterialTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The root cast happens only here. A root of another type whose ids are all present fails
      // with ClassCastException at this point, not earlier.
      return new FormScrollBinding((NestedScrollView) rootView, actionButton, formLayout, input, image, progress, titleText, descriptionText,
          hintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

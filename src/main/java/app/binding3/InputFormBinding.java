/*
 * Binds the input form layout to typed fields for an edit field, an action button, three
 * constraint Groups, an icon and three text views. inflate builds the layout and passes its root
 * to bind. bind finds each required child by id in a fixed order and throws a NullPointerException
 * naming the first one absent. The root doubles as the container field, so the layout's root must
 * be a ConstraintLayout.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obvivio.base.widgets.BorderedEditTextView;
import com.obvivio.basic.R;

public final class InputFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BorderedEditTextView inputField;

  @NonNull
  public final MaterialButton actionButton;

  /**
   * Same object as rootView: bind fills both from the one cast root.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Setting visibility on a ConstraintLayout Group applies it to every view the Group references,
   * so these three fields switch sets of views rather than one view.
   */
  @NonNull
  public final Group primaryGroup;

  @NonNull
  public final Group secondaryGroup;

  @NonNull
  public final Group tertiaryGroup;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView helperText;

  @NonNull
  public final AppCompatTextView errorText;

  @NonNull
  public final AppCompatTextView infoText;

  /**
   * Private; bind calls it only after all nine lookups return non-null views.
   */
  private InputFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull BorderedEditTextView inputField, @NonNull MaterialButton actionButton,
      @NonNull ConstraintLayout container, @NonNull Group primaryGroup,
      @NonNull Group secondaryGroup, @NonNull Group tertiaryGroup,
      @NonNull AppCompatImageView iconImage, @NonNull AppCompatTextView helperText,
      @NonNull AppCompatTextView errorText, @NonNull AppCompatTextView infoText) {
    this.rootView = rootView;
    this.inputField = inputField;
    this.actionButton = actionButton;
    this.container = container;
    this.primaryGroup = primaryGroup;
    this.secondaryGroup = secondaryGroup;
    this.tertiaryGroup = tertiaryGroup;
    this.iconImage = iconImage;
    this.helperText = helperText;
    this.errorText = errorText;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false here plus addView below means bind gets the layout root rather than the parent;
    // attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.input_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.inputField;
      BorderedEditTextView inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Cast after the first two lookups: a wrong root type throws ClassCastException once
      // inputField and actionButton are found, before the Groups and texts are checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.primaryGroup;
      Group primaryGroup = ViewBindings.findChildViewById(rootView, id);
      if (primaryGroup == null) {
        break missingId;
      }

      id = R.id.secondaryGroup;
      Group secondaryGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondaryGroup == null) {
        break missingId;
      }

      id = R.id.tertiaryGroup;
      Group tertiaryGroup = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryGroup == null) {
        break missingId;
      }

      id = R.id.iconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.helperText;
      AppCompatTextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = R.id.errorText;
      AppCompatTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.infoText;
      AppCompatTextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // rootView is cast a second time here; it is the same object already stored in container.
      return new InputFormBinding((ConstraintLayout) rootView, inputField, actionButton, container,
          primaryGroup, secondaryGroup, tertiaryGroup, iconImage, helperText, errorText, infoText);
    }
    // If every Group is present but errorText is absent, id holds errorText's id and the message
    // names it, even if infoText is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

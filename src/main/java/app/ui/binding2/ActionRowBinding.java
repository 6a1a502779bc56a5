/*
 * Wraps a row layout whose root is a ConstraintLayout, holding typed, final references to its
 * button, two image views and text view. Instances come only from bind, which finds all four
 * children first. It then either returns a complete binding or throws, so no field is left null.
 * ProgressCardBinding calls bind on its own actionRow child.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ActionRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final AppCompatImageView actionIcon;

  @NonNull
  public final AppCompatImageView actionEndIcon;

  @NonNull
  public final MaterialTextView actionText;

  /**
   * Private, so every instance comes from bind, which has already found each argument.
   */
  private ActionRowBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull AppCompatImageView actionIcon, @NonNull AppCompatImageView actionEndIcon,
      @NonNull MaterialTextView actionText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionIcon = actionIcon;
    this.actionEndIcon = actionEndIcon;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Any failed lookup breaks out of this block while id still holds the id just tried. For
    // example, with actionIcon absent, id equals R.id.actionIcon when control leaves.
    missingId: {
      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.actionIcon;
      AppCompatImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.actionEndIcon;
      AppCompatImageView actionEndIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionEndIcon == null) {
        break missingId;
      }

      id = R.id.actionText;
      MaterialTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The cast needs the passed view to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all four lookups have passed.
      return new ActionRowBinding((ConstraintLayout) rootView, actionButton, actionIcon, actionEndIcon, actionText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

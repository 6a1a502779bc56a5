/*
 * Gives typed access to the views of the action_panel layout. The inflate methods create the view
 * tree and pass its root to bind, which looks up each required child by id in a fixed order. It
 * then either builds the binding or throws, naming the first id it could not find. The two card
 * rows are wrapped in CardItemBinding3 objects, so their inner views are reached through leftRow
 * and rightRow or the two getters that return those same objects.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActionPanelBinding implements ViewBinding {
  /**
   * Holds the exact view handed to bind, cast to FrameLayout. getRoot returns it so the caller can
   * place the panel in a hierarchy.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final CardItemBinding3 leftRow;

  @NonNull
  public final CardItemBinding3 rightRow;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  private ActionPanelBinding(@NonNull FrameLayout rootView, @NonNull Button primaryButton,
      @NonNull CardItemBinding3 leftRow, @NonNull CardItemBinding3 rightRow,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.leftRow = leftRow;
    this.rightRow = rightRow;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /** The diet card: the panel's first row. */
  @NonNull
  public CardItemBinding3 getDietGuide() {
    // Returns the existing row binding rather than a new one, so the getter and leftRow always
    // refer to the same object.
    return leftRow;
  }

  /** The workout card: the panel's second row. */
  @NonNull
  public CardItemBinding3 getWorkoutGuide() {
    return rightRow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for parent without attaching
    // the view, and the attach is done explicitly below. When attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(com.obvivio.basic.R.layout.action_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = com.obvivio.basic.R.id.action_panel_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.action_panel_left_row;
      View leftRowView = ViewBindings.findChildViewById(rootView, id);
      if (leftRowView == null) {
        break missingId;
      }
      // The row is bound only after its view is found. Any exception thrown inside
      // CardItemBinding3.bind is not caught here and passes to the caller.
      CardItemBinding3 leftRow = CardItemBinding3.bind(leftRowView);

      id = com.obvivio.basic.R.id.action_panel_right_row;
      View rightRowView = ViewBindings.findChildViewById(rootView, id);
      if (rightRowView == null) {
        break missingId;
      }
      CardItemBinding3 rightRow = CardItemBinding3.bind(rightRowView);

      id = com.obvivio.basic.R.id.action_panel_title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.action_panel_subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout, even when every child
      // was found.
      return new ActionPanelBinding((FrameLayout) rootView, primaryButton, leftRow, rightRow,
          titleText, subtitleText);
    }
    // For example, if the button exists but the left row does not, id still holds
    // action_panel_left_row when the block is left, so the message names that resource and the
    // later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

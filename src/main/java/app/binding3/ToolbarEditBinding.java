/*
 * Inflates toolbar_edit or binds an existing copy, giving typed fields for an action button, an
 * emoji edit text, a progress bar, a toolbar and a label under a ConstraintLayout root. Both
 * inflate overloads end in bind, which looks up the five children by id in that order. It either
 * returns a full binding or throws with the first missing id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji2.widget.EmojiEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class ToolbarEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final EmojiEditText input;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView label;

  private ToolbarEditBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull EmojiEditText input, @NonNull ProgressBar progress, @NonNull Toolbar toolbar,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.input = input;
    this.progress = progress;
    this.toolbar = toolbar;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and the root gets no layout params
    // built from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached; attaching happens just below, so the parent still
    // shapes the layout params.
    View root = inflater.inflate(R.layout.toolbar_edit, parent, false);
    // addView is called on parent without a check, so true with a null parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Breaking out of this block skips the return and lands on the message line, with id still set
    // to the failed lookup.
    missingId: {
      id = R.id.toolbarEditActionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.toolbarEditInput;
      EmojiEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.toolbarEditProgress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbarEditToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarEditLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Casting the root last means a missing child is reported ahead of a wrong root type.
      return new ToolbarEditBinding((ConstraintLayout) rootView, actionButton, input, progress,
          toolbar, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

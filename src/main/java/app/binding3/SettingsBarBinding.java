/*
 * Binds the settings_bar layout: a button, two frames, a switch and a toolbar inside a
 * ConstraintLayout root, with the root also exposed as container. inflate creates the tree and
 * calls bind. bind checks each required id in order and throws naming the first one it cannot
 * find, so a returned binding has every field set.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  /**
   * The same object as rootView, assigned from the one cast made in bind.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout startFrame;

  @NonNull
  public final FrameLayout endFrame;

  @NonNull
  public final SwitchCompat toggleSwitch;

  @NonNull
  public final Toolbar toolbar;

  private SettingsBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton actionButton, @NonNull ConstraintLayout container,
      @NonNull FrameLayout startFrame, @NonNull FrameLayout endFrame,
      @NonNull SwitchCompat toggleSwitch, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.container = container;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
    this.toggleSwitch = toggleSwitch;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while false keeps the view detached. The addView below
    // attaches it only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(com.obvivio.basic.R.layout.settings_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBarBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The button is checked before the root is cast. A missing button is therefore reported even
      // if the root has the wrong type.
      id = com.obvivio.basic.R.id.settings_bar_action_button;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The cast runs after the button check and before the frames. A root that is not a
      // ConstraintLayout fails here with ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = com.obvivio.basic.R.id.settings_bar_start_frame;
      FrameLayout startFrame = ViewBindings.findChildViewById(rootView, id);
      if (startFrame == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.settings_bar_end_frame;
      FrameLayout endFrame = ViewBindings.findChildViewById(rootView, id);
      if (endFrame == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.settings_bar_toggle_switch;
      // Assigned to a SwitchCompat, so a view of another class under this id throws
      // ClassCastException rather than the missing-view error.
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.settings_bar_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SettingsBarBinding((ConstraintLayout) rootView, actionButton, container,
          startFrame, endFrame, toggleSwitch, toolbar);
    }
    // For example, with the frames present but settings_bar_toggle_switch absent, id holds that
    // value. The message names its resource, and the toolbar is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

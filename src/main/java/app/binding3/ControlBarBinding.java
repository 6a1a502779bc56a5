/*
 * Gives typed access to the six required children of the control bar layout, whose root is a
 * ConstraintLayout. A caller either inflates the layout through inflate, which then delegates to
 * bind, or calls bind on an existing view. bind looks up the children in a fixed order and throws
 * a NullPointerException naming the first missing id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ControlBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView valueView;

  private ControlBarBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout container,
      @NonNull ImageButton backButton, @NonNull ImageButton actionButton,
      @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView valueView) {
    this.root = root;
    this.container = container;
    this.backButton = backButton;
    this.actionButton = actionButton;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with attachToRoot false and adds the view afterwards, so the parent only supplies
   * layout parameters during inflation. When attachToParent is true, parent must be non-null,
   * because addView is called on it.
   */
  @NonNull
  public static ControlBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.control_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ControlBarBinding.bind(root);
  }

  @NonNull
  public static ControlBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Same scheme as the other bindings: id is set before each lookup, so the failure code below
    // names the view that was not found.
    missingId: {
      id = R.id.controlBarContainer;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.controlBarBackButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.controlBarActionButton;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.controlBarTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.controlBarSubtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.controlBarValue;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a ConstraintLayout fails here with
      // ClassCastException, after all six children were found.
      return new ControlBarBinding((ConstraintLayout) rootView, container, backButton,
          actionButton, titleView, subtitleView, valueView);
    }
    // For example, if only controlBarValue is absent, the first five lookups pass and the message
    // names id/controlBarValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

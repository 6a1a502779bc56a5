/*
 * Holds typed references to the views of sliding_toggle_layout. These are a constraint Group, a
 * SlidingToggleSwitchView, two AppCompatTextView labels and two VerticalSnappingLayout panels, all
 * under a ConstraintLayout root that is also exposed as contentLayout. inflate creates the layout
 * and delegates to bind. bind searches for each view in a fixed order, group, switch, labels, then
 * panels, with left before right. It throws a NullPointerException naming the first id it cannot
 * find. No listener or shared state between the switch, labels and panels is set up here; the
 * binding only gathers references.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.obvivio.basic.widgets.VerticalSnappingLayout;
import com.obvivio.basic.widgets.SlidingToggleSwitchView;

public final class SlidingToggleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root. bind fills it by casting rootView, so the root is reachable as a
   * public field while rootView stays private.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * A ConstraintLayout helper rather than a drawn view, but it is looked up and null-checked by id
   * like the other children.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final SlidingToggleSwitchView toggleSwitch;

  @NonNull
  public final AppCompatTextView leftLabel;

  @NonNull
  public final AppCompatTextView rightLabel;

  @NonNull
  public final VerticalSnappingLayout leftPanel;

  @NonNull
  public final VerticalSnappingLayout rightPanel;

  private SlidingToggleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull Group contentGroup,
      @NonNull SlidingToggleSwitchView toggleSwitch, @NonNull AppCompatTextView leftLabel,
      @NonNull AppCompatTextView rightLabel, @NonNull VerticalSnappingLayout leftPanel,
      @NonNull VerticalSnappingLayout rightPanel) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.contentGroup = contentGroup;
    this.toggleSwitch = toggleSwitch;
    this.leftLabel = leftLabel;
    this.rightLabel = rightLabel;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root is returned; when attachToParent is true, addView attaches
    // it and requires a non-null parent.
    View root = inflater.inflate(R.layout.sliding_toggle_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With the group missing, for example, the block is left at the first check and the message
   * names toggle_content_group, even if the panels are also absent.
   */
  @NonNull
  public static SlidingToggleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Done outside the id bookkeeping because the root cannot be missing. A root of another
      // class throws ClassCastException here, before any lookup.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.toggle_content_group;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.toggle_switch;
      SlidingToggleSwitchView toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.toggle_left_label;
      AppCompatTextView leftLabel = ViewBindings.findChildViewById(rootView, id);
      if (leftLabel == null) {
        break missingId;
      }

      id = R.id.toggle_right_label;
      AppCompatTextView rightLabel = ViewBindings.findChildViewById(rootView, id);
      if (rightLabel == null) {
        break missingId;
      }

      id = R.id.toggle_left_panel;
      VerticalSnappingLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.toggle_right_panel;
      VerticalSnappingLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      // The root is cast again for the private field, so rootView and contentLayout end up as the
      // same instance.
      return new SlidingToggleBinding((ConstraintLayout) rootView, contentLayout, contentGroup,
          toggleSwitch, leftLabel, rightLabel, leftPanel, rightPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

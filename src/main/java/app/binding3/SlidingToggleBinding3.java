/*
 * Binds R.layout.sliding_toggle: a ConstraintLayout root holding a constraint Group, a
 * SlidingToggleSwitchView, two AppCompatTextView labels and two VerticalSnappingLayout widgets.
 * inflate creates the tree, optionally attaches it to the parent, and passes the root to bind.
 * bind casts the root before any lookup, then resolves six children by id and builds the binding
 * only if all of them are found.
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

public final class SlidingToggleBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Same object as rootLayout, because bind fills both from the one cast of the root view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Group optionGroup;

  @NonNull
  public final SlidingToggleSwitchView toggleSwitch;

  @NonNull
  public final AppCompatTextView leftLabel;

  @NonNull
  public final AppCompatTextView rightLabel;

  @NonNull
  public final VerticalSnappingLayout leftSnappingLayout;

  @NonNull
  public final VerticalSnappingLayout rightSnappingLayout;

  private SlidingToggleBinding3(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull Group optionGroup,
      @NonNull SlidingToggleSwitchView toggleSwitch, @NonNull AppCompatTextView leftLabel,
      @NonNull AppCompatTextView rightLabel, @NonNull VerticalSnappingLayout leftSnappingLayout,
      @NonNull VerticalSnappingLayout rightSnappingLayout) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.optionGroup = optionGroup;
    this.toggleSwitch = toggleSwitch;
    this.leftLabel = leftLabel;
    this.rightLabel = rightLabel;
    this.leftSnappingLayout = leftSnappingLayout;
    this.rightSnappingLayout = rightSnappingLayout;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SlidingToggleBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens by hand below, so parent only informs layout params and must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.sliding_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A failed lookup in bind throws after the root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static SlidingToggleBinding3 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Because the cast comes before the first lookup, a root of the wrong type throws
      // ClassCastException even when every child id is present.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.cbg_option_group;
      // A Group is a constraint helper rather than a drawn child, but it is still a View and is
      // found by id like the others.
      Group optionGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = R.id.toggle_switch;
      SlidingToggleSwitchView toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.txt_one;
      AppCompatTextView leftLabel = ViewBindings.findChildViewById(rootView, id);
      if (leftLabel == null) {
        break missingId;
      }

      id = R.id.txt_two;
      AppCompatTextView rightLabel = ViewBindings.findChildViewById(rootView, id);
      if (rightLabel == null) {
        break missingId;
      }

      id = R.id.vsl_one;
      // The custom widget type is checked at this assignment, so a different view class under
      // vsl_one throws ClassCastException instead of breaking out.
      VerticalSnappingLayout leftSnappingLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftSnappingLayout == null) {
        break missingId;
      }

      id = R.id.vsl_two;
      VerticalSnappingLayout rightSnappingLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightSnappingLayout == null) {
        break missingId;
      }

      return new SlidingToggleBinding3((ConstraintLayout) rootView, contentLayout, optionGroup,
          toggleSwitch, leftLabel, rightLabel, leftSnappingLayout, rightSnappingLayout);
    }
    // id holds the last id assigned before the break. For example, an absent txt_two yields a
    // message ending in ":id/txt_two".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the guideline_layout tree: a nested DialogButtonsBinding section, two Guideline views, a
 * bottom bar and a title. inflate creates the tree and calls bind, which casts the root first and
 * then checks each required child id in order. It throws naming the first id that is absent, so a
 * binding is only returned when every field can be filled.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GuidelineLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind assigns both from one cast of the root.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Wraps the section sub-layout. Its buttons are reached through this nested binding.
   */
  @NonNull
  public final DialogButtonsBinding sectionBinding;

  /**
   * Guidelines take part in ConstraintLayout positioning only and draw nothing themselves.
   */
  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView titleText;

  private GuidelineLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull DialogButtonsBinding sectionBinding,
      @NonNull Guideline startGuideline, @NonNull Guideline endGuideline,
      @NonNull LinearLayout bottomBar, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.sectionBinding = sectionBinding;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.bottomBar = bottomBar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidelineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidelineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives layout params for parent without attaching, and the attach
    // below is done only on request. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(com.obvivio.basic.R.layout.guideline_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidelineLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a ConstraintLayout therefore fails
      // with ClassCastException before any missing id can be reported.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = com.obvivio.basic.R.id.guideline_section;
      View sectionView;
      sectionView = ViewBindings.findChildViewById(rootView, id);
      if (sectionView == null) {
        break missingId;
      }
      // Built only once the section view is found. Exceptions from DialogButtonsBinding.bind are
      // not caught here.
      DialogButtonsBinding sectionBinding = DialogButtonsBinding.bind(sectionView);

      id = com.obvivio.basic.R.id.guideline_start;
      Guideline startGuideline;
      startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.guideline_end;
      Guideline endGuideline;
      endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.guideline_bottom_bar;
      LinearLayout bottomBar;
      bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.guideline_title_text;
      TextView titleText;
      titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is cast again here and is the same object already stored as container.
      return new GuidelineLayoutBinding((ConstraintLayout) rootView, container, sectionBinding,
          startGuideline, endGuideline, bottomBar, titleText);
    }
    // For example, if both guidelines are present but guideline_bottom_bar is absent, id holds
    // that value and the message names its resource. The title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the lanle_tor layout: a ConstraintLayout root that doubles as contentLayout, with a
 * LanleTorCardView, a Guideline and two divider views as children. inflate builds the tree and
 * optionally attaches it. bind then looks up the four child ids in order and throws, naming the
 * first one that is missing.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.obvivio.basic.dashboard.custom_view.LanleTorCardView;

public final class LanleTorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set to the root view itself rather than a child, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Found under the food_tracker_card id, so the layout must declare a LanleTorCardView with that
   * id.
   */
  @NonNull
  public final LanleTorCardView lanleTorCard;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View topContainerDivider;

  /**
   * Filled from the divider_view id, separate from topContainerDivider.
   */
  @NonNull
  public final View view;

  private LanleTorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull LanleTorCardView lanleTorCard,
      @NonNull Guideline guideline, @NonNull View topContainerDivider, @NonNull View view) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.lanleTorCard = lanleTorCard;
    this.guideline = guideline;
    this.topContainerDivider = topContainerDivider;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanleTorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lanle_tor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanleTorBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException
      // before any missing id is checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.food_tracker_card;
      LanleTorCardView lanleTorCard = ViewBindings.findChildViewById(rootView, id);
      if (lanleTorCard == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.top_container_divider;
      View topContainerDivider = ViewBindings.findChildViewById(rootView, id);
      if (topContainerDivider == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // rootView and contentLayout are passed as the same reference, cast twice.
      return new LanleTorBinding((ConstraintLayout) rootView, contentLayout, lanleTorCard,
          guideline, topContainerDivider, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a list section whose root is a ConstraintLayout, holding an included constraint button
 * panel, a RecyclerView, title and secondary texts and a divider. It has only bind, which
 * CoordinatorFabBinding calls on its nested list container; bind in turn passes the panel
 * container to ConstraintButtonPanelBinding.bind, so one call binds three levels. nestedLayout and
 * the private root refer to the same view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class NestedListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout nestedLayout;

  /**
   * Wraps the view at R.id.constraintPanelContainer; its getRoot() is that container, cast to
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintButtonPanelBinding constraintPanel;

  @NonNull
  public final RecyclerView nestedRecyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final View nestedDivider;

  private NestedListBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout nestedLayout,
      @NonNull ConstraintButtonPanelBinding constraintPanel, @NonNull RecyclerView nestedRecyclerView,
      @NonNull TextView titleText, @NonNull TextView secondaryText, @NonNull View nestedDivider) {
    this.rootView = rootView;
    this.nestedLayout = nestedLayout;
    this.constraintPanel = constraintPanel;
    this.nestedRecyclerView = nestedRecyclerView;
    this.titleText = titleText;
    this.secondaryText = secondaryText;
    this.nestedDivider = nestedDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NestedListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // Here the root cast comes before any lookup, so a root of the wrong type throws
      // ClassCastException before any child is checked; id is still unassigned at this point,
      // which compiles because no break comes before its first assignment.
      ConstraintLayout nestedLayout = (ConstraintLayout) rootView;

      id = R.id.constraintPanelContainer;
      View constraintPanel = ViewBindings.findChildViewById(rootView, id);
      if (constraintPanel == null) {
        break missingId;
      }
      // A missing view inside the panel throws from ConstraintButtonPanelBinding.bind with the
      // panel's own id in the message, before nestedRecyclerView is looked up.
      ConstraintButtonPanelBinding constraintPanelBinding =
          ConstraintButtonPanelBinding.bind(constraintPanel);

      id = R.id.nestedRecyclerView;
      RecyclerView nestedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (nestedRecyclerView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.nestedDivider;
      View nestedDivider = ViewBindings.findChildViewById(rootView, id);
      if (nestedDivider == null) {
        break missingId;
      }

      return new NestedListBinding((ConstraintLayout) rootView, nestedLayout, constraintPanelBinding,
          nestedRecyclerView, titleText, secondaryText, nestedDivider);
    }
    // Only the ids assigned in this method reach this message; errors from the nested panel never
    // get here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

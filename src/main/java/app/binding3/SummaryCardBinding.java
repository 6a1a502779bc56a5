/*
 * Binds the summary_card_binding3 layout, whose root must be a CoordinatorLayout, to four typed
 * child references. inflate creates the tree and can attach it. Then bind checks each id in turn
 * and either returns the holder or throws a NullPointerException naming the first missing id.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class SummaryCardBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout clAddSetsLayout;

  @NonNull
  public final LinearLayout llItems;

  @NonNull
  public final TextView tvCalory;

  @NonNull
  public final TextView tvWeight;

  /**
   * Private, so only bind creates instances; tvCalory and tvWeight share a type, so their order
   * must match the call in bind.
   */
  private SummaryCardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout clAddSetsLayout, @NonNull LinearLayout llItems,
      @NonNull TextView tvCalory, @NonNull TextView tvWeight) {
    this.rootView = rootView;
    this.clAddSetsLayout = clAddSetsLayout;
    this.llItems = llItems;
    this.tvCalory = tvCalory;
    this.tvWeight = tvWeight;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * The root cast to CoordinatorLayout runs only after all four ids were found, so a wrong root
   * type fails only when nothing is missing.
   */
  @NonNull
  public static SummaryCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cl_add_sets_layout;
      ConstraintLayout clAddSetsLayout = ViewBindings.findChildViewById(rootView, id);
      if (clAddSetsLayout == null) {
        break missingId;
      }

      id = R.id.ll_items;
      LinearLayout llItems = ViewBindings.findChildViewById(rootView, id);
      if (llItems == null) {
        break missingId;
      }

      id = R.id.tv_calory;
      // The generic lookup is cast to TextView on assignment, so the view under tv_calory must be
      // a TextView or subclass.
      TextView tvCalory = ViewBindings.findChildViewById(rootView, id);
      if (tvCalory == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      return new SummaryCardBinding((CoordinatorLayout) rootView, clAddSetsLayout, llItems,
          tvCalory, tvWeight);
    }
    // Example: if ll_items and tv_weight are both missing, ll_items is checked second and is named
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SummaryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only lets the inflater build the root's layout params. false defers attaching
    // to the explicit addView.
    View root = inflater.inflate(R.layout.summary_card_binding3, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

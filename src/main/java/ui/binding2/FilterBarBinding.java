/*
 * Holds typed references to the filter_bar layout's views: an action button, a chip group, a
 * horizontal scroll view and a recycler view, all under a ConstraintLayout root. Both inflate
 * methods go through bind. bind looks up each required child by id and either builds the binding
 * or throws, naming the first id it could not find. The constructor is private, so instances come
 * only from these static factories.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

import com.obvivio.basic.R;

public final class FilterBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final RecyclerView recyclerView;

  private FilterBarBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull ChipGroup chipGroup, @NonNull HorizontalScrollView scrollView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.chipGroup = chipGroup;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false and then added explicitly, so root stays the layout's
    // own root rather than the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.filter_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterBarBinding bind(@NonNull View rootView) {
    // id is declared outside the block so the error path after it knows which lookup failed.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path; success returns from
    // inside it.
    missingId: {
      id = R.id.action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.chip_group;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout's root view is a ConstraintLayout.
      return new FilterBarBinding((ConstraintLayout) rootView, actionButton, chipGroup, scrollView,
          recyclerView);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

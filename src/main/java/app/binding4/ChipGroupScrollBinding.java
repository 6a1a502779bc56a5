/*
 * Gives typed access to a NestedScrollView root and the ChipGroup inside it, either by inflating
 * the layout or by binding a view that already exists. inflate builds the view tree, attaches it
 * to the parent if asked, then hands it to bind. bind finds the ChipGroup and throws a
 * NullPointerException naming the ID if it is absent.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class ChipGroupScrollBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ChipGroup chipGroup;

  private ChipGroupScrollBinding(@NonNull NestedScrollView rootView,
      @NonNull ChipGroup chipGroup) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipGroupScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive layout params from it. Attaching
    // is done explicitly below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.layoutB, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipGroupScrollBinding bind(@NonNull View rootView) {
    int id = ViewIds.viewLowerJ;
    ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
    if (chipGroup == null) {
      // getResourceName turns the numeric ID into its resource name so the exception says which
      // view is missing.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must itself be a NestedScrollView, or this cast throws ClassCastException.
    return new ChipGroupScrollBinding((NestedScrollView) rootView, chipGroup);
  }
}

package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.obvivio.common_ui.widgets.CheckableConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the cuisine item layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class CuisineItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckableConstraintLayout clCuisine;

  @NonNull
  public final TextView tvCuisineName;

  @NonNull
  public final TextView tvCuisineDesc;

  @NonNull
  public final ImageView rivCuisine;

  @NonNull
  public final ImageView ivCuisineSelected;

  private CuisineItemBinding(@NonNull LinearLayout rootView, @NonNull CheckableConstraintLayout clCuisine, @NonNull TextView tvCuisineName, @NonNull TextView tvCuisineDesc, @NonNull ImageView rivCuisine, @NonNull ImageView ivCuisineSelected) {
    this.rootView = rootView;
    this.clCuisine = clCuisine;
    this.tvCuisineName = tvCuisineName;
    this.tvCuisineDesc = tvCuisineDesc;
    this.rivCuisine = rivCuisine;
    this.ivCuisineSelected = ivCuisineSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CuisineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CuisineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cuisine_item_app_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CuisineItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.clCuisine;
      CheckableConstraintLayout clCuisine = ViewBindings.findChildViewById(rootView, id);
      if (clCuisine == null) {
        break missingId;
      }

      id = R.id.tvCuisineName;
      TextView tvCuisineName = ViewBindings.findChildViewById(rootView, id);
      if (tvCuisineName == null) {
        break missingId;
      }

      id = R.id.tvCuisineDesc;
      TextView tvCuisineDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCuisineDesc == null) {
        break missingId;
      }

      id = R.id.rivCuisine;
      ImageView rivCuisine = ViewBindings.findChildViewById(rootView, id);
      if (rivCuisine == null) {
        break missingId;
      }

      id = R.id.ivCuisineSelected;
      ImageView ivCuisineSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivCuisineSelected == null) {
        break missingId;
      }

      return new CuisineItemBinding((LinearLayout) rootView, clCuisine, tvCuisineName, tvCuisineDesc, rivCuisine, ivCuisineSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the transformation list layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class TransformationListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTransformList;

  @NonNull
  public final TextView viewAllTransformation;

  private TransformationListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvTransformList, @NonNull TextView viewAllTransformation) {
    this.rootView = rootView;
    this.rvTransformList = rvTransformList;
    this.viewAllTransformation = viewAllTransformation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransformationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransformationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transformation_list_app_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransformationListBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.rvTransformList;
      RecyclerView rvTransformList = ViewBindings.findChildViewById(rootView, id);
      if (rvTransformList == null) {
        break missingId;
      }

      id = R.id.viewAllTransformation;
      TextView viewAllTransformation = ViewBindings.findChildViewById(rootView, id);
      if (viewAllTransformation == null) {
        break missingId;
      }

      return new TransformationListBinding((LinearLayout) rootView, rvTransformList, viewAllTransformation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

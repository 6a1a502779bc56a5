package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * The collapsing screen's shimmer placeholder: a header row over the placeholder grid.
 */
public final class HeaderRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShimmerPlaceholderGridBinding placeholderContent;

  private HeaderRowBinding(@NonNull LinearLayout rootView,
      @NonNull ShimmerPlaceholderGridBinding placeholderContent) {
    this.rootView = rootView;
    this.placeholderContent = placeholderContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shimmer_placeholder_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.placeholderContent;
      View placeholderContent = ViewBindings.findChildViewById(rootView, id);
      if (placeholderContent == null) {
        break missingId;
      }
      ShimmerPlaceholderGridBinding binding_placeholderContent =
          ShimmerPlaceholderGridBinding.bind(placeholderContent);

      return new HeaderRowBinding((LinearLayout) rootView, binding_placeholderContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

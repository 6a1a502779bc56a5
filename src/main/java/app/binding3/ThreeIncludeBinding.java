/*
 * Binds a LinearLayout root that holds three included layouts, and exposes each one through its
 * own binding class rather than as a raw view. inflate builds the tree and calls bind. bind finds
 * header, body and footer in that order and passes each found view to the matching nested bind.
 */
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
 * View Binding class for {@link com.obvivio.basic.R.layout.three_include}
 */
public final class ThreeIncludeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built by ScrollBannerBinding.bind on the view with the header id, so its fields point into
   * that included subtree.
   */
  @NonNull
  public final ScrollBannerBinding headerBinding;

  @NonNull
  public final TwoTextRowBinding bodyBinding;

  @NonNull
  public final RoundedImageRowBinding footerBinding;

  private ThreeIncludeBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollBannerBinding headerBinding, @NonNull TwoTextRowBinding bodyBinding,
      @NonNull RoundedImageRowBinding footerBinding) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.bodyBinding = bodyBinding;
    this.footerBinding = footerBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so the parent only supplies layout params; when the flag
    // is true, addView attaches the root, and parent must then be non-null.
    View root = inflater.inflate(R.layout.three_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreeIncludeBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // A failure inside a nested bind throws that binding's own exception, naming the inner id;
      // the break here only handles the three include ids.
      ScrollBannerBinding headerBinding = ScrollBannerBinding.bind(headerView);

      id = R.id.body;
      View bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }
      TwoTextRowBinding bodyBinding = TwoTextRowBinding.bind(bodyView);

      id = R.id.footer;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      RoundedImageRowBinding footerBinding = RoundedImageRowBinding.bind(footerView);

      // The root must be a LinearLayout for this cast to succeed; otherwise ClassCastException is
      // thrown even though all three includes were bound.
      return new ThreeIncludeBinding((LinearLayout) rootView, headerBinding, bodyBinding,
          footerBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

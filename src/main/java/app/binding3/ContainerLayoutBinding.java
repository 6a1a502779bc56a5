/*
 * Binds a LinearLayout whose two children are themselves bound layouts. bind finds each included
 * view by id and passes it to the nested binding's own bind, storing the nested bindings rather
 * than the raw views. inflate creates the tree from R.layout.container_layout and routes it
 * through the same bind.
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

public final class ContainerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built by CheckableItemBinding4.bind on the view with id headerSection; reach that view's
   * contents through this object.
   */
  @NonNull
  public final CheckableItemBinding4 headerSection;

  @NonNull
  public final TwoTextBinding6 footerSection;

  private ContainerLayoutBinding(@NonNull final LinearLayout rootView,
      @NonNull final CheckableItemBinding4 headerSection,
      @NonNull final TwoTextBinding6 footerSection) {
    this.rootView = rootView;
    this.headerSection = headerSection;
    this.footerSection = footerSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerLayoutBinding bind(@NonNull final View rootView) {
    final int R_id_headerSection = R.id.headerSection;
    // Looked up as a plain View because only its presence is checked here; typed lookups of its
    // contents happen inside the nested bind.
    final View headerSection = ViewBindings.findChildViewById(rootView, R_id_headerSection);
    if (headerSection == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_headerSection);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // The nested bind runs before the footer lookup, so any exception it raises surfaces ahead of
    // a missing footerSection.
    final CheckableItemBinding4 binding_headerSection = CheckableItemBinding4.bind(headerSection);
    final int R_id_footerSection = R.id.footerSection;
    final View footerSection = ViewBindings.findChildViewById(rootView, R_id_footerSection);
    if (footerSection == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_footerSection);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final TwoTextBinding6 binding_footerSection = TwoTextBinding6.bind(footerSection);
    return new ContainerLayoutBinding((LinearLayout) rootView, binding_headerSection, binding_footerSection);
  }

  @NonNull
  public static ContainerLayoutBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated without attaching, so the root is returned and parent only supplies layout params;
    // a true attachToParent needs a non-null parent.
    final View root = inflater.inflate(R.layout.container_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

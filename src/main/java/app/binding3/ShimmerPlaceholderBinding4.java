/*
 * Binds a layout whose root is a ShimmerFrameLayout holding two included sections, each wrapped in
 * its own nested binding. bind finds each section by ID and hands it to
 * LinearContainerBinding2.bind or ConstraintRootBinding.bind. It throws on the first section that
 * is missing.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.obvivio.basic.R;

public final class ShimmerPlaceholderBinding4 implements ViewBinding {

  @NonNull
  private final ShimmerFrameLayout rootLayout;

  @NonNull
  public final LinearContainerBinding2 headerSection;

  @NonNull
  public final ConstraintRootBinding bodySection;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  private ShimmerPlaceholderBinding4(@NonNull ShimmerFrameLayout rootLayout,
      @NonNull LinearContainerBinding2 headerSection, @NonNull ConstraintRootBinding bodySection,
      @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootLayout = rootLayout;
    this.headerSection = headerSection;
    this.bodySection = bodySection;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ShimmerPlaceholderBinding4 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerSection;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      // The header's nested bind runs before the body is looked up. If that call throws,
      // bodySection is never checked.
      LinearContainerBinding2 binding_headerSection = LinearContainerBinding2.bind(headerSection);

      id = R.id.bodySection;
      View bodySection = ViewBindings.findChildViewById(rootView, id);
      if (bodySection == null) {
        break missingId;
      }
      ConstraintRootBinding binding_bodySection = ConstraintRootBinding.bind(bodySection);

      // shimmerLayout is the root itself, not a child. It and getRoot() therefore return the same
      // object, and no lookup or missing-ID check applies to it.
      ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) rootView;

      return new ShimmerPlaceholderBinding4((ShimmerFrameLayout) rootView, binding_headerSection,
          binding_bodySection, shimmerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

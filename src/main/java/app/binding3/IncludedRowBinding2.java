/*
 * Binds an existing LinearLayout row that contains an included layout, a container LinearLayout
 * and a footer TextView. The included subtree gets its own RecyclerListBinding16, so its views are
 * reached through includedBinding.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class IncludedRowBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerListBinding16 includedBinding;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView footerText;

  private IncludedRowBinding2(@NonNull LinearLayout rootView,
      @NonNull RecyclerListBinding16 includedBinding, @NonNull LinearLayout container,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.includedBinding = includedBinding;
    this.container = container;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedRowBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rowIncludedLayout;
      // The included layout is found as a plain View by rowIncludedLayout, then handed to the
      // nested binding's bind.
      View includedBinding = ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      // This nested bind runs before container and footerText are checked, so any exception it
      // throws propagates from here and a later missing ID is never reported.
      RecyclerListBinding16 binding_includedBinding = RecyclerListBinding16.bind(includedBinding);

      id = R.id.rowContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.rowFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new IncludedRowBinding2((LinearLayout) rootView, binding_includedBinding, container,
          footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the header_footer layout, a ConstraintLayout holding two included sections, by finding the
 * header and footer views and wrapping each in its own binding class. bind looks up the header
 * first and then the footer, and the first one missing is named in a NullPointerException.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class HeaderFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Its views are bound from the view with id header, not from the root, so they are reached as
   * header followed by that binding's field.
   */
  @NonNull
  public final LottieButtonsBinding header;

  @NonNull
  public final LottieConstraintBinding footer;

  private HeaderFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieButtonsBinding header, @NonNull LottieConstraintBinding footer) {
    this.rootView = rootView;
    this.header = header;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The header is wrapped before the footer is looked up, so its binding is already built even
   * when the call later fails on a missing footer.
   */
  @NonNull
  public static HeaderFooterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so that its id can be reported.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LottieButtonsBinding headerBinding = LottieButtonsBinding.bind(header);

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      LottieConstraintBinding footerBinding = LottieConstraintBinding.bind(footer);

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and it only runs
      // after both sections are bound.
      return new HeaderFooterBinding((ConstraintLayout) rootView, headerBinding, footerBinding);
    }
    // Reached only through a break; id then holds the header or footer id, whichever lookup
    // returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Typed references to the toolbar header layout; the header field binds an included layout.
 */
public final class ToolbarHeaderBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RoundedImageItemBinding header;

  private ToolbarHeaderBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull Toolbar toolbar,
      @NonNull RoundedImageItemBinding header) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.toolbar = toolbar;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarHeaderBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarHeaderBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds afterwards; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar_header2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarHeaderBinding2 bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      // The root doubles as the container; a root that is not a ConstraintLayout fails here.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar_header_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_header_include;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Uses RoundedImageItemBinding, not RoundedImageItemBinding2; its bind may throw for ids
      // inside the included layout.
      RoundedImageItemBinding binding_header = RoundedImageItemBinding.bind(header);

      return new ToolbarHeaderBinding2((ConstraintLayout) rootView, containerLayout, toolbar,
          binding_header);
    }
    // Reports the first missing id by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

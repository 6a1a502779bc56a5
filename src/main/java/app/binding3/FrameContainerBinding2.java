/*
 * Binds the frame_container layout, a FrameLayout root with an included toolbar and a
 * FragmentContainerView. bind finds the included view by its include id and hands it to
 * GuidelineButtonBinding.bind, so the toolbar field is a nested binding rather than a plain view.
 * A missing child here ends in a NullPointerException naming its resource.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class FrameContainerBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Nested binding for the included layout; its views are reached through this object.
   */
  @NonNull
  public final GuidelineButtonBinding toolbar;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private FrameContainerBinding2(@NonNull FrameLayout root,
      @NonNull GuidelineButtonBinding toolbar,
      @NonNull FragmentContainerView fragmentContainer) {
    this.root = root;
    this.toolbar = toolbar;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FrameContainerBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameContainerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frame_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameContainerBinding2 bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.toolbar_include;
      // Looked up as a plain View because only its presence is checked here; the typed views
      // inside it are resolved by the nested bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Whatever this call throws for a problem inside the included layout escapes before
      // fragment_container is checked.
      GuidelineButtonBinding binding_toolbar = GuidelineButtonBinding.bind(toolbar);

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new FrameContainerBinding2((FrameLayout) rootView, binding_toolbar, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

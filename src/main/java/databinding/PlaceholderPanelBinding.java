package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the placeholder panel shown while content loads: the included placeholder
 * grid.
 */
public final class PlaceholderPanelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PlaceholderGridBinding gridLayout;

  private PlaceholderPanelBinding(@NonNull FrameLayout rootView, @NonNull PlaceholderGridBinding gridLayout) {
    this.rootView = rootView;
    this.gridLayout = gridLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderPanelBinding bind(@NonNull View rootView) {
    int id = R.id.placeholderPanelGrid;
    View grid = ViewBindings.findChildViewById(rootView, id);
    if (grid == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new PlaceholderPanelBinding((FrameLayout) rootView, PlaceholderGridBinding.bind(grid));
  }
}

/*
 * Binds the views of one inflated layout to typed fields. inflate creates the view tree and hands
 * its root to bind, which looks up four required children by id and wraps one of them in its own
 * SummaryCardBinding2. It returns the holder only if every lookup succeeded; otherwise it throws,
 * naming the first absent id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

@SuppressWarnings("PMD")
public final class ContainerBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final FrameLayout container;

  @NonNull public final LinearLayout firstPanel;

  @NonNull public final LinearLayout secondPanel;

  @NonNull public final SummaryCardBinding2 panelBinding;

  private ContainerBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull LinearLayout firstPanel, @NonNull LinearLayout secondPanel,
      @NonNull SummaryCardBinding2 panelBinding) {
    this.rootView = rootView;
    this.container = container;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.panelBinding = panelBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, which is
    // what bind needs; parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.container, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out with its id.
    int id;
    missingId: {
      // id is assigned before each lookup, so on break it still holds the id that failed; a
      // missing second_panel, for example, reports a name ending in id/second_panel.
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.first_panel;
      LinearLayout firstPanel = ViewBindings.findChildViewById(rootView, id);
      if (firstPanel == null) {
        break missingId;
      }

      id = R.id.second_panel;
      LinearLayout secondPanel = ViewBindings.findChildViewById(rootView, id);
      if (secondPanel == null) {
        break missingId;
      }

      id = R.id.panel_binding;
      View panelBinding = ViewBindings.findChildViewById(rootView, id);
      if (panelBinding == null) {
        break missingId;
      }
      // Any exception thrown by SummaryCardBinding2.bind passes through unchanged.
      SummaryCardBinding2 binding_panelBinding = SummaryCardBinding2.bind(panelBinding);

      // The cast requires the passed view to be a LinearLayout, else a ClassCastException is
      // thrown.
      return new ContainerBinding((LinearLayout) rootView, container, firstPanel, secondPanel,
          binding_panelBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvivio.basic.R;
import com.obvivio.basic.dashboard.custom_view.MetabolicPanelCardView;

/**
 * Binding for a layout whose only view is the metabolic panel card. The root and metabolicPanel
 * are the same object.
 */
public final class MetabolicPanelBinding implements ViewBinding {
  @NonNull
  private final MetabolicPanelCardView rootView;

  @NonNull
  public final MetabolicPanelCardView metabolicPanel;

  private MetabolicPanelBinding(@NonNull MetabolicPanelCardView rootView,
      @NonNull MetabolicPanelCardView metabolicPanel) {
    this.rootView = rootView;
    this.metabolicPanel = metabolicPanel;
  }

  @Override
  @NonNull
  public MetabolicPanelCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MetabolicPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.metabolic_panel_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetabolicPanelBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MetabolicPanelCardView metabolicPanel = (MetabolicPanelCardView) rootView;

    return new MetabolicPanelBinding((MetabolicPanelCardView) rootView, metabolicPanel);
  }
}

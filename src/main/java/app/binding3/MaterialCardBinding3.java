/*
 * Wraps the material_card3 layout, whose root is a MaterialCardView, with typed fields for two
 * buttons and two texts. The one-argument inflate forwards to the three-argument form with no
 * parent. That form inflates the layout, attaches it only when asked, and hands the root to bind.
 * bind finds each child by id in a fixed order and throws on the first absent one, naming it.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.obvivio.basic.R;

public final class MaterialCardBinding3 implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Despite its name, this field holds a MaterialButton found by id materialCardView; the card
   * itself is what getRoot returns.
   */
  @NonNull
  public final MaterialButton materialCardView;

  @NonNull
  public final MaterialButton stickyMaterialCardView;

  @NonNull
  public final TextView summaryMaterialCardView;

  @NonNull
  public final TextView titleForMaterialCardView;

  private MaterialCardBinding3(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton materialCardView, @NonNull MaterialButton stickyMaterialCardView,
      @NonNull TextView summaryMaterialCardView, @NonNull TextView titleForMaterialCardView) {
    this.rootView = rootView;
    this.materialCardView = materialCardView;
    this.stickyMaterialCardView = stickyMaterialCardView;
    this.summaryMaterialCardView = summaryMaterialCardView;
    this.titleForMaterialCardView = titleForMaterialCardView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MaterialCardBinding3 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout parameters are not generated from any container and
    // nothing is attached, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaterialCardBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.material_card3, parent, false);
    if (attachToParent) {
      // Inflating with false and attaching here keeps one path for both cases and keeps the
      // returned root as the card; parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialCardBinding3 bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.materialCardView;
      MaterialButton materialCardView = ViewBindings.findChildViewById(rootView, id);
      if (materialCardView == null) {
        break missingId;
      }

      id = R.id.stickyMaterialCardView;
      MaterialButton stickyMaterialCardView = ViewBindings.findChildViewById(rootView, id);
      if (stickyMaterialCardView == null) {
        break missingId;
      }

      id = R.id.summaryMaterialCardView;
      TextView summaryMaterialCardView = ViewBindings.findChildViewById(rootView, id);
      if (summaryMaterialCardView == null) {
        break missingId;
      }

      id = R.id.titleForMaterialCardView;
      TextView titleForMaterialCardView = ViewBindings.findChildViewById(rootView, id);
      if (titleForMaterialCardView == null) {
        break missingId;
      }

      return new MaterialCardBinding3((MaterialCardView) rootView, materialCardView,
          stickyMaterialCardView, summaryMaterialCardView, titleForMaterialCardView);
    }
    // For example, when stickyMaterialCardView is absent, the message names that id, because id
    // was set just before its failed lookup and the two text lookups never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Binding for a RelativeLayout root; expertSlotsLayout is a nested binding built from an included child view.
 */
public final class RelativeButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnProceed;

  @NonNull
  public final ProfileCardBinding6 expertSlotsLayout;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View divider;

  private RelativeButtonBinding(@NonNull RelativeLayout rootView, @NonNull Button btnProceed,
      @NonNull ProfileCardBinding6 expertSlotsLayout, @NonNull LinearLayout container,
      @NonNull View divider) {
    this.rootView = rootView;
    this.btnProceed = btnProceed;
    this.expertSlotsLayout = expertSlotsLayout;
    this.container = container;
    this.divider = divider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeButtonBinding bind(@NonNull View rootView) {
    // A missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.relativeButtonButton;
      Button btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.relativeButtonHeader;
      // The expertSlotsLayout is fetched as a plain View because it is bound below through its own binding
      // class.
      View expertSlotsLayout = ViewBindings.findChildViewById(rootView, id);
      if (expertSlotsLayout == null) {
        break missingId;
      }
      // Any view missing inside the expertSlotsLayout makes ProfileCardBinding6.bind throw its own exception
      // instead of breaking out here.
      ProfileCardBinding6 binding6 = ProfileCardBinding6.bind(expertSlotsLayout);

      id = R.id.relativeButtonContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.relativeButtonDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The nested binding, not the raw expertSlotsLayout view, is stored in the expertSlotsLayout field.
      return new RelativeButtonBinding((RelativeLayout) rootView, btnProceed, binding6, container,
          divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

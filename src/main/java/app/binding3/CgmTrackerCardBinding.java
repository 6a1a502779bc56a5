/*
 * Wraps the cgm_tracker_card layout, whose root is itself the card view, in a typed binding:
 * inflate builds the layout and passes it to bind, which casts the root once and exposes it as
 * cardFood.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvivio.basic.R;
import com.obvivio.basic.dashboard.custom_view.CgmTrackerCardView;

public final class CgmTrackerCardBinding implements ViewBinding {
  @NonNull
  private final CgmTrackerCardView rootView;

  @NonNull
  public final CgmTrackerCardView cardFood;

  private CgmTrackerCardBinding(@NonNull CgmTrackerCardView rootView,
      @NonNull CgmTrackerCardView cardFood) {
    this.rootView = rootView;
    this.cardFood = cardFood;
  }

  @Override
  @NonNull
  public CgmTrackerCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CgmTrackerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; addView then attaches the root, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cgm_tracker_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CgmTrackerCardBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    CgmTrackerCardView cardFood = (CgmTrackerCardView) rootView;

    return new CgmTrackerCardBinding((CgmTrackerCardView) rootView, cardFood);
  }
}

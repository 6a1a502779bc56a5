/*
 * Inflates or wraps a layout with a ConstraintLayout root and keeps typed references to its card
 * view and two text views, so callers do not repeat lookups. Both inflate overloads end in bind.
 * bind looks up each child by id in a fixed order and builds the holder only when all three are
 * found. Otherwise it throws, naming the first id it could not find. The container field and the
 * root are the same ConstraintLayout object.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.obvivio.basic.dashboard.custom_view.LanleTorCardView;

public final class LanleTorCardBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LanleTorCardView lanleTorCard;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final ConstraintLayout container;

  private LanleTorCardBinding2(@NonNull ConstraintLayout rootView,
      @NonNull LanleTorCardView lanleTorCard, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.lanleTorCard = lanleTorCard;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanleTorCardBinding2 inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false inflates the layout without parent layout params and
    // leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanleTorCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and is attached separately by addView, so parent is
    // dereferenced whenever attachToParent is true.
    View root = inflater.inflate(R.layout.y2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanleTorCardBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than the missing-view error.
      ConstraintLayout containerView = (ConstraintLayout) rootView;

      id = R.id.em;
      LanleTorCardView lanleTorCard = ViewBindings.findChildViewById(rootView, id);
      if (lanleTorCard == null) {
        break missingId;
      }

      id = R.id.gg0;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.hg0;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      return new LanleTorCardBinding2((ConstraintLayout) rootView, lanleTorCard, primaryText,
          secondaryText, containerView);
    }
    // Reached only through a break, so id holds the lookup that returned null. For example, if the
    // card and primary text are found but the secondary text is not, the message names R.id.hg0's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

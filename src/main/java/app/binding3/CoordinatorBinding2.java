/*
 * Binds the coordinator2 layout, whose root is a CoordinatorLayout, to typed fields. Either
 * inflate overload builds the tree and calls bind. bind looks up nine required children in a fixed
 * order and stops at the first one absent, reporting its resource name in a NullPointerException.
 * The root is stored twice, as rootView and as the public coordinator field, so callers can reach
 * it without getRoot.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CoordinatorBinding2 implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView agreement;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final LinearLayout iconLayout;

  @NonNull
  public final TextView details;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private CoordinatorBinding2(@NonNull CoordinatorLayout rootView, @NonNull Button button,
      @NonNull TextView agreement, @NonNull CoordinatorLayout coordinator,
      @NonNull ImageView icon1, @NonNull ImageView icon2, @NonNull ImageView icon3,
      @NonNull LinearLayout iconLayout, @NonNull TextView details, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.agreement = agreement;
    this.coordinator = coordinator;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.iconLayout = iconLayout;
    this.details = details;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is never attached;
    // the three-argument form takes the container when it is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view equal to the layout root, which
    // bind expects. Attaching happens through addView afterwards, and a true attachToParent with a
    // null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.coordinator2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorBinding2 bind(@NonNull View rootView) {
    // id keeps the last looked-up id so the first missing view can be named.
    int id;
    // Each step sets id before its lookup, so after a break the variable names exactly the view
    // that was not found, and all later lookups are skipped.
    missingId: {
      id = R.id.coordinatorButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.coordinatorAgreement;
      TextView agreement = ViewBindings.findChildViewById(rootView, id);
      if (agreement == null) {
        break missingId;
      }

      // The cast runs only after button and agreement are found, so a missing one of those is
      // reported before a wrong root type could raise ClassCastException.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.coordinatorIcon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.coordinatorIcon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.coordinatorIcon3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.coordinatorIconLayout;
      LinearLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.coordinatorDetails;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.coordinatorSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.coordinatorTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // coordinator appears twice because the constructor takes the root and the coordinator field
      // separately, and both are bound to the same object.
      return new CoordinatorBinding2(coordinator, button, agreement, coordinator, icon1, icon2,
          icon3, iconLayout, details, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

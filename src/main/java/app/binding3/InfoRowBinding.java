/*
 * Binds an info row whose root is a LinearLayout, exposing an inner constraint layout, two icons,
 * two text views and a divider as typed fields. inflate creates the view tree detached, attaches
 * it on request, and always returns through bind. bind looks up six children by id in a fixed
 * order and takes the container from the root itself. It throws with the resource name of the
 * first child that is absent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class InfoRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final ImageView endIcon;

  /**
   * Same object as rootView, because bind fills it with a cast of the root instead of an id
   * lookup.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  /**
   * Typed as plain View, so any view class carrying the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  private InfoRowBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout innerLayout,
      @NonNull ImageView startIcon, @NonNull ImageView endIcon,
      @NonNull LinearLayout containerLayout, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull View divider) {
    this.rootView = rootView;
    this.innerLayout = innerLayout;
    this.startIcon = startIcon;
    this.endIcon = endIcon;
    this.containerLayout = containerLayout;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attach set to false the inflater only borrows parent for layout params; the view joins
    // parent solely through the addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.info_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup searches only the root's descendants and returns null when the id is absent; a
      // null sends control to the error path with id left at that value.
      id = R.id.resIdInnerLayout;
      ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      id = R.id.resIdStartIcon;
      ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.resIdEndIcon;
      ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      // Taken by cast because findChildViewById never examines the root itself. Placed after the
      // endIcon lookup, so a root that is not a LinearLayout fails here only once the first three
      // children have been found.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.resIdPrimaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.resIdSecondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.resIdDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new InfoRowBinding((LinearLayout) rootView, innerLayout, startIcon, endIcon,
          containerLayout, primaryText, secondaryText, divider);
    }
    // For example, if both texts exist but the divider does not, id is resIdDivider and the
    // message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

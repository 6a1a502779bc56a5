/*
 * Binds a plan item layout whose ConstraintLayout root holds a title, left, center and right
 * icons, a LinearLayout content area, a RecyclerView, a divider and a badge icon. Either inflate
 * overload builds the tree from plan_item and calls bind. bind resolves the eight child views in
 * field order and throws a NullPointerException naming the first id it cannot find. There are no
 * included sections, so every field is a plain view.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class PlanItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView centerIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final View divider;

  /**
   * Found under R.id.footerImage, the same id ListScreenBinding uses for its footerImage field,
   * rather than under an id named after badgeIcon.
   */
  @NonNull
  public final ImageView badgeIcon;

  private PlanItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatTextView titleView, @NonNull ImageView leftIcon,
      @NonNull ImageView centerIcon, @NonNull ImageView rightIcon,
      @NonNull LinearLayout contentLayout, @NonNull RecyclerView itemsList, @NonNull View divider,
      @NonNull ImageView badgeIcon) {
    this.rootLayout = rootLayout;
    this.titleView = titleView;
    this.leftIcon = leftIcon;
    this.centerIcon = centerIcon;
    this.rightIcon = rightIcon;
    this.contentLayout = contentLayout;
    this.itemsList = itemsList;
    this.divider = divider;
    this.badgeIcon = badgeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PlanItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller must add getRoot() to a
    // parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding afterward lets the parent's layout params apply
    // while attaching stays optional. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.plan_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.leftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.centerIcon;
      ImageView centerIcon = ViewBindings.findChildViewById(rootView, id);
      if (centerIcon == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // contentLayout and itemsList use the plan-prefixed ids planContentLayout and planItemsList,
      // unlike their field names.
      id = R.id.planContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.planItemsList;
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      // divider shares R.id.divider with ListScreenBinding. The lookup searches only under this
      // rootView, so it finds this layout's own divider.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.footerImage;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      // Built only after all eight lookups succeed; the root must be a ConstraintLayout or the
      // cast throws.
      return new PlanItemBinding((ConstraintLayout) rootView, titleView, leftIcon, centerIcon,
          rightIcon, contentLayout, itemsList, divider, badgeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the coordinator_progress layout to typed fields: a CoordinatorLayout root
 * holding a title, back and action icons, a progress bar and a nested content section. inflate
 * builds the layout and forwards its root to bind, and the one-argument inflate creates a root
 * with no parent that is left detached. bind finds each child by id in order, wraps the content
 * child in a ProfileDetailBinding, and throws naming the first id it cannot find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CoordinatorProgressBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final ImageView backIcon;

  /**
   * Refers to the same object as rootView, exposed publicly under this name.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ProfileDetailBinding contentBinding;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  private CoordinatorProgressBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView actionIcon, @NonNull ImageView backIcon,
      @NonNull CoordinatorLayout coordinator, @NonNull ProfileDetailBinding contentBinding,
      @NonNull ProgressBar progressBar, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.backIcon = backIcon;
    this.coordinator = coordinator;
    this.contentBinding = contentBinding;
    this.progressBar = progressBar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and is not
    // attached; attaching it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and addView below decides attachment; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.coordinator_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorProgressBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // A failed lookup breaks out of this block, leaving id set to the missing view's id for the
    // message after it.
    missingId: {
      id = R.id.coordinatorTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.coordinatorBack;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.coordinatorAction;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      // The coordinator field needs no lookup because it is the root itself; the cast throws
      // ClassCastException if the root is not a CoordinatorLayout.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.coordinatorContent;
      View contentBinding = ViewBindings.findChildViewById(rootView, id);
      if (contentBinding == null) {
        break missingId;
      }
      // The content child's own views are reached through contentBinding, which is built from that
      // child.
      ProfileDetailBinding binding_contentBinding = ProfileDetailBinding.bind(contentBinding);

      id = R.id.coordinatorProgress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new CoordinatorProgressBinding((CoordinatorLayout) rootView, actionIcon, backIcon,
          coordinator, binding_contentBinding, progressBar, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the lottie_list_binding3 layout, whose ConstraintLayout root holds an action button, a
 * constraint Group, a close button, a Lottie animation, a progress bar, a recycler list, and empty
 * and error texts. The inflate overloads create the tree and pass its root to bind. bind resolves
 * eight children by id in a fixed order and throws on the first one missing. Unlike the other
 * children, contentLayout is not looked up: bind uses the root itself, so contentLayout and
 * getRoot refer to the same view instance.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obvivio.basic.R;

public final class LottieListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatButton actionButton;

  /**
   * Same object as the value returned by getRoot, because bind passes the root for both
   * constructor arguments.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * A Group sets the visibility of the views it references as a unit, so changing it can override
   * visibility set directly on those children.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView errorText;

  private LottieListBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatButton actionButton, @NonNull ConstraintLayout contentLayout,
      @NonNull Group contentGroup, @NonNull ImageButton closeButton,
      @NonNull LottieAnimationView loadingAnimation, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull TextView emptyText, @NonNull TextView errorText) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.contentGroup = contentGroup;
    this.closeButton = closeButton;
    this.loadingAnimation = loadingAnimation;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LottieListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns this layout's root. Attaching, when
    // requested, is done with addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.lottie_list_binding3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The action button is checked first and the root cast for contentLayout comes after it. So
      // a root that is not a ConstraintLayout but lacks the action button reports the missing id
      // rather than a ClassCastException.
      id = R.id.lottieListActionButton;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root view itself serves as the content layout
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.lottieListContentGroup;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.lottieListCloseButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.lottieListLoadingAnimation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.lottieListProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.lottieListRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.lottieListEmptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.lottieListErrorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // contentLayout is passed twice: first as the private root and again as the public
      // contentLayout field, both from the same cast of rootView.
      return new LottieListBinding(contentLayout, actionButton, contentLayout, contentGroup,
          closeButton, loadingAnimation, progressBar, recyclerView, emptyText, errorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

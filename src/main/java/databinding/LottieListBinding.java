package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the lottie list layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class LottieListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView headingText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView subheadingText;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final RecyclerView rvCoaches;

  @NonNull
  public final View imageView;

  @NonNull
  public final RecyclerViewBinding recyclerView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final View animationView;

  @NonNull
  public final ConstraintLayout clWebPaymentRoot;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Group groupLoaders;

  private LottieListBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton, @NonNull TextView headingText, @NonNull TextView footerText, @NonNull TextView subheadingText, @NonNull FrameLayout listContainer, @NonNull FrameLayout contentLayout, @NonNull RecyclerView rvCoaches, @NonNull View imageView, @NonNull RecyclerViewBinding recyclerView, @NonNull Button closeButton, @NonNull View animationView, @NonNull ConstraintLayout clWebPaymentRoot, @NonNull ProgressBar progressBar, @NonNull Group groupLoaders) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.headingText = headingText;
    this.footerText = footerText;
    this.subheadingText = subheadingText;
    this.listContainer = listContainer;
    this.contentLayout = contentLayout;
    this.rvCoaches = rvCoaches;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.closeButton = closeButton;
    this.animationView = animationView;
    this.clWebPaymentRoot = clWebPaymentRoot;
    this.progressBar = progressBar;
    this.groupLoaders = groupLoaders;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lottie_list_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieListBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.headingText;
      TextView headingText = ViewBindings.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.subheadingText;
      TextView subheadingText = ViewBindings.findChildViewById(rootView, id);
      if (subheadingText == null) {
        break missingId;
      }

      id = R.id.listContainer;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.rvCoaches;
      RecyclerView rvCoaches = ViewBindings.findChildViewById(rootView, id);
      if (rvCoaches == null) {
        break missingId;
      }

      id = R.id.imageView;
      View imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      View recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      RecyclerViewBinding binding_recyclerView = RecyclerViewBinding.bind(recyclerView);

      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.animationView;
      View animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.clWebPaymentRoot;
      ConstraintLayout clWebPaymentRoot = ViewBindings.findChildViewById(rootView, id);
      if (clWebPaymentRoot == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.groupLoaders;
      Group groupLoaders = ViewBindings.findChildViewById(rootView, id);
      if (groupLoaders == null) {
        break missingId;
      }

      return new LottieListBinding((LinearLayout) rootView, actionButton, headingText, footerText, subheadingText, listContainer, contentLayout, rvCoaches, imageView, binding_recyclerView, closeButton, animationView, clWebPaymentRoot, progressBar, groupLoaders);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

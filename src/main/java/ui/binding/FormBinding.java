package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obvivio.basic.R;

/**
 * Binds the form layout, which nests an included login layout exposed as its own binding through
 * includedLayout.
 */
public final class FormBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * This is a nested binding over the included view, not a view itself. Its own required children
   * are checked when FormBinding.bind runs.
   */
  @NonNull
  public final LoginLayoutBinding includedLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView lastText;

  private FormBinding(@NonNull CoordinatorLayout rootView, @NonNull Button button,
      @NonNull ConstraintLayout container, @NonNull FrameLayout frame, @NonNull Guideline guideline,
      @NonNull LottieAnimationView animationView, @NonNull LinearLayout linearLayout,
      @NonNull LoginLayoutBinding includedLayout, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView lastText) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
    this.frame = frame;
    this.guideline = guideline;
    this.animationView = animationView;
    this.linearLayout = linearLayout;
    this.includedLayout = includedLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.lastText = lastText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first missing id, or ClassCastException if the root is
   * not a CoordinatorLayout. Errors from the nested login binding propagate unchanged.
   */
  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.formButton;
      Button root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      // This is the same contentContainer id that GridBinding uses.
      id = R.id.contentContainer;
      ConstraintLayout signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.formFrame;
      FrameLayout signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.formGuideline;
      Guideline titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.formAnimation;
      LottieAnimationView poweredByView = ViewBindings.findChildViewById(rootView, id);
      if (poweredByView == null) {
        break missingId;
      }

      id = R.id.formLinearLayout;
      LinearLayout backNavView = ViewBindings.findChildViewById(rootView, id);
      if (backNavView == null) {
        break missingId;
      }

      id = R.id.formIncludedLayout;
      // The included layout's root is found by the id set on the include element and is passed on
      // to its own binding.
      View signUpLayout = ViewBindings.findChildViewById(rootView, id);
      if (signUpLayout == null) {
        break missingId;
      }
      // LoginLayoutBinding.bind runs before the remaining lookups. If the included layout is
      // broken, its error surfaces even when later views here are also missing.
      LoginLayoutBinding signUpLayoutBinding = LoginLayoutBinding.bind(signUpLayout);

      id = R.id.formFirstText;
      TextView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.formSecondText;
      TextView buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      // This is the same lastText id that GridBinding uses.
      id = R.id.lastText;
      TextView emailHintView = ViewBindings.findChildViewById(rootView, id);
      if (emailHintView == null) {
        break missingId;
      }

      // The nested binding is stored in place of the raw included view.
      return new FormBinding((CoordinatorLayout) rootView, root, signInButton, signUpButton,
          titleView, poweredByView, backNavView, signUpLayoutBinding, imageView, buttonView,
          emailHintView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates detached so the parent's layout params apply. The view is attached only when
   * requested, and the new root is bound.
   */
  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_binding2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

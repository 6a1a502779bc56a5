/*
 * Wraps a CoordinatorLayout-rooted layout in final, typed references to ten children, one of which
 * is itself a nested binding built by LoginLayoutBinding.bind. inflate creates the layout
 * detached, adds it to the parent only on request, then calls bind. bind walks the ids in a fixed
 * order and either returns a complete binding or throws naming the first id not found. Callers
 * reach the login views through loginLayout rather than through fields of this class.
 */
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
 * Binds the login sheet's form layout (form_binding2.xml), which nests the included login layout exposed as its own
 * binding through loginLayout. The fields carry the names the login sheet uses; the views keep the layout's ids.
 */
public final class FormBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnLaunchGetStarted;

  @NonNull
  public final ConstraintLayout formLayout;

  @NonNull
  public final FrameLayout flMerge;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LottieAnimationView lavProgress;

  @NonNull
  public final LinearLayout llBottomSheet;

  /**
   * Holds the result of LoginLayoutBinding.bind on the view found under R.id.loginLayout, not that
   * view itself.
   */
  @NonNull
  public final LoginLayoutBinding loginLayout;

  @NonNull
  public final TextView tvCorporateUser;

  @NonNull
  public final TextView tvSignIn;

  @NonNull
  public final TextView tvLoginDescription;

  private FormBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnLaunchGetStarted,
      @NonNull ConstraintLayout formLayout, @NonNull FrameLayout flMerge, @NonNull Guideline guideline,
      @NonNull LottieAnimationView lavProgress, @NonNull LinearLayout llBottomSheet,
      @NonNull LoginLayoutBinding loginLayout, @NonNull TextView tvCorporateUser,
      @NonNull TextView tvSignIn, @NonNull TextView tvLoginDescription) {
    this.rootView = rootView;
    this.btnLaunchGetStarted = btnLaunchGetStarted;
    this.formLayout = formLayout;
    this.flMerge = flMerge;
    this.guideline = guideline;
    this.lavProgress = lavProgress;
    this.llBottomSheet = llBottomSheet;
    this.loginLayout = loginLayout;
    this.tvCorporateUser = tvCorporateUser;
    this.tvSignIn = tvSignIn;
    this.tvLoginDescription = tvLoginDescription;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.formButton;
      Button btnLaunchGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (btnLaunchGetStarted == null) {
        break missingId;
      }

      // R.id.contentContainer here and R.id.lastText below are also looked up by GridBinding. A
      // missing-view message naming either id therefore does not by itself show which binding
      // failed.
      id = R.id.contentContainer;
      ConstraintLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.formFrame;
      FrameLayout flMerge = ViewBindings.findChildViewById(rootView, id);
      if (flMerge == null) {
        break missingId;
      }

      id = R.id.formGuideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.formAnimation;
      LottieAnimationView lavProgress = ViewBindings.findChildViewById(rootView, id);
      if (lavProgress == null) {
        break missingId;
      }

      id = R.id.formLinearLayout;
      LinearLayout llBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (llBottomSheet == null) {
        break missingId;
      }

      id = R.id.loginLayout;
      // Looked up as a plain View, since only the nested binding needs its concrete type.
      View loginLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (loginLayoutView == null) {
        break missingId;
      }
      // The nested bind runs mid-sequence, after six ids have been found and before the three text
      // views are checked. If it throws, that exception leaves this method as is and never reaches
      // the missing-id message below.
      LoginLayoutBinding loginLayout = LoginLayoutBinding.bind(loginLayoutView);

      id = R.id.formFirstText;
      TextView tvCorporateUser = ViewBindings.findChildViewById(rootView, id);
      if (tvCorporateUser == null) {
        break missingId;
      }

      id = R.id.formSecondText;
      TextView tvSignIn = ViewBindings.findChildViewById(rootView, id);
      if (tvSignIn == null) {
        break missingId;
      }

      id = R.id.lastText;
      TextView tvLoginDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginDescription == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; otherwise this cast throws only after every child
      // was found.
      return new FormBinding((CoordinatorLayout) rootView, btnLaunchGetStarted, formLayout, flMerge,
          guideline, lavProgress, llBottomSheet, loginLayout, tvCorporateUser, tvSignIn,
          tvLoginDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached so that a non-null parent only supplies LayoutParams and
    // inflate returns the layout root itself.
    View root = inflater.inflate(R.layout.form_binding2, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; the root stays added even if bind
      // then throws.
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Binds the lottie_toolbar layout, whose ConstraintLayout root holds a Lottie animation view, a
 * Material button, a plain button, a toolbar and three text views. inflate delegates to
 * inflateWithParent with no parent, which inflates the resource and passes the root to bind. bind
 * fetches the seven children in a fixed order and builds the binding only when all are found.
 * Otherwise it throws a NullPointerException naming the first absent view.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.obvivio.basic.R;

public final class LottieToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Typed as MaterialButton, so the view under lottiePrimaryButton must be that class or a
   * subclass; the generic lookup casts its result to the declared type on assignment.
   */
  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  private LottieToolbarBinding(@NonNull ConstraintLayout root,
      @NonNull LottieAnimationView animationView, @NonNull MaterialButton primaryButton,
      @NonNull Button secondaryButton, @NonNull Toolbar toolbar, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView footerText) {
    this.root = root;
    this.animationView = animationView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LottieToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static LottieToolbarBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. When attachToParent is true, the view is added
    // afterwards with addView, which needs a non-null parent.
    View view = inflater.inflate(R.layout.lottie_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static LottieToolbarBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so after a break it identifies the missing child. For example,
    // it holds lottieToolbarView when the three earlier views exist but the toolbar does not.
    int id;
    // A missing child view breaks out with its id for the error message.
    missingId: {
      id = R.id.lottieAnimationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.lottiePrimaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.lottieSecondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.lottieToolbarView;
      // Toolbar here is the AppCompat class, so the layout must use that widget for the
      // assignment's cast to succeed.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.lottieTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.lottieSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.lottieFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Every child was found, so every argument passed to the constructor is non-null.
      return new LottieToolbarBinding((ConstraintLayout) rootView, animationView, primaryButton,
          secondaryButton, toolbar, titleText, subtitleText, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

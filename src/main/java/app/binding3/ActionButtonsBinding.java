/*
 * Wraps an inflated action_buttons layout, holding typed references to its root FrameLayout and
 * eleven required child views. Callers get an instance from inflate or inflateWithParent, which
 * inflate the layout and pass the root to bind, or by calling bind directly on a view inflated
 * elsewhere. bind resolves each child by id in a fixed order. It then either builds the binding in
 * one constructor call or throws naming the first missing id, so a returned binding never holds a
 * null view.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.obvivio.basic.R;

public final class ActionButtonsBinding implements ViewBinding {
  /**
   * Root passed in by bind, already cast to FrameLayout; reachable from outside only through
   * getRoot.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AppCompatTextView labelOne;

  @NonNull
  public final AppCompatTextView labelTwo;

  @NonNull
  public final AppCompatTextView labelThree;

  private ActionButtonsBinding(@NonNull FrameLayout root, @NonNull MaterialButton primaryButton,
      @NonNull MaterialButton secondaryButton, @NonNull ConstraintLayout container,
      @NonNull AppCompatImageView icon, @NonNull LottieAnimationView animation,
      @NonNull LinearLayout footer, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull AppCompatTextView labelOne, @NonNull AppCompatTextView labelTwo,
      @NonNull AppCompatTextView labelThree) {
    this.root = root;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.container = container;
    this.icon = icon;
    this.animation = animation;
    this.footer = footer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActionButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static ActionButtonsBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent only to build layout params.
    // Attaching is done separately below, so bind always receives the layout's own root and not
    // the parent.
    View root = inflater.inflate(R.layout.action_buttons, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView dereferences null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionButtonsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // id is set before each lookup, so when a break leaves the block it still holds the id that
    // failed, which the code after the block turns into the error message.
    missingId: {
      id = R.id.actionButtonsPrimary;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.actionButtonsSecondary;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.actionButtonsContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.actionButtonsIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.actionButtonsAnimation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.actionButtonsFooter;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.actionButtonsTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.actionButtonsSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.actionButtonsLabelOne;
      AppCompatTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.actionButtonsLabelTwo;
      AppCompatTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.actionButtonsLabelThree;
      AppCompatTextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast assumes the layout's top element
      // is a FrameLayout and throws ClassCastException otherwise.
      return new ActionButtonsBinding((FrameLayout) rootView, primaryButton, secondaryButton,
          container, icon, animation, footer, titleText, subtitleText, labelOne, labelTwo,
          labelThree);
    }
    // getResourceName gives the package:type/name form of the id, so a missing footer is reported
    // by its actionButtonsFooter entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups after the first missing child are never attempted, so each failure reports exactly
    // one id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

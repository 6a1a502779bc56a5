/*
 * Binds a ConstraintLayout-rooted view holding three buttons, a nested content ConstraintLayout, a
 * Lottie animation view, a LinearLayout of details, a title and two dividers. The class offers
 * only bind, so the caller must supply an already built view. bind resolves the nine children by
 * id in declaration order and throws at the first one absent. All references are final and point
 * into that caller's view tree.
 */
package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obvivio.basic.R;

public final class LottieButtonsBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns it typed as ConstraintLayout rather than
   * View.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final Button tertiaryButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Only held here; nothing in this binding loads or starts an animation on it.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  private LottieButtonsBinding(@NonNull ConstraintLayout root, @NonNull Button primaryButton,
      @NonNull Button secondaryButton, @NonNull Button tertiaryButton,
      @NonNull ConstraintLayout contentLayout, @NonNull LottieAnimationView animationView,
      @NonNull LinearLayout detailsLayout, @NonNull AppCompatTextView titleText,
      @NonNull View topDivider, @NonNull View bottomDivider) {
    this.root = root;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.contentLayout = contentLayout;
    this.animationView = animationView;
    this.detailsLayout = detailsLayout;
    this.titleText = titleText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LottieButtonsBinding bind(@NonNull View view) {
    // Tracks the id of the lookup in progress, so that after a break it names the view that was
    // not found.
    int id;
    // For example, if the three buttons and contentLayout are found but resIdLottieAnimation is
    // absent, control leaves the block with id set to that resource, and the remaining four
    // lookups never run.
    missingId: {
      id = R.id.resIdLottiePrimary;
      Button primaryButton = ViewBindings.findChildViewById(view, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.resIdLottieSecondary;
      Button secondaryButton = ViewBindings.findChildViewById(view, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.resIdLottieTertiary;
      Button tertiaryButton = ViewBindings.findChildViewById(view, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = R.id.resIdLottieContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.resIdLottieAnimation;
      LottieAnimationView animationView = ViewBindings.findChildViewById(view, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.resIdLottieDetails;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(view, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.resIdLottieTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.resIdLottieTopDivider;
      View topDivider = ViewBindings.findChildViewById(view, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.resIdLottieBottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(view, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // The root cast comes only after all nine lookups succeed, so a root of the wrong type
      // surfaces as ClassCastException at this point.
      return new LottieButtonsBinding((ConstraintLayout) view, primaryButton, secondaryButton,
          tertiaryButton, contentLayout, animationView, detailsLayout, titleText, topDivider,
          bottomDivider);
    }
    // Carries the full resource name in the message, so a mismatch between layout and binding can
    // be traced to the exact id.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the lottie_empty_state layout, a ConstraintLayout root holding two buttons, a
 * LottieAnimationView and three TextViews. The one-argument inflate delegates to the
 * three-argument form with no parent. That form inflates the tree and passes its root to bind.
 * bind resolves each child by ID in a fixed order and throws on the first one missing.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obvivio.basic.R;

public final class LottieEmptyStateBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final Button btnGotIt;

  @NonNull
  public final AppCompatButton secondaryButton;

  @NonNull
  public final LottieAnimationView illustration;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView footerText;

  private LottieEmptyStateBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull Button btnGotIt, @NonNull AppCompatButton secondaryButton,
      @NonNull LottieAnimationView illustration, @NonNull TextView tvTitle,
      @NonNull TextView tvMessage, @NonNull TextView footerText) {
    this.rootLayout = rootLayout;
    this.btnGotIt = btnGotIt;
    this.secondaryButton = secondaryButton;
    this.illustration = illustration;
    this.tvTitle = tvTitle;
    this.tvMessage = tvMessage;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LottieEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root gets no parent layout params and is
    // not added to any view group, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching happens separately. As a result the
    // returned root is the layout's own view in both cases, and attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.lottie_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieEmptyStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btnGotIt reads primary_button and illustration reads animationView, so field names and IDs
      // differ here as well as for the title.
      id = R.id.primary_button;
      Button btnGotIt = ViewBindings.findChildViewById(rootView, id);
      if (btnGotIt == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      // findChildViewById returns the view cast to the declared type. A secondary_button that is
      // not an AppCompatButton therefore fails here with ClassCastException, not with the
      // missing-ID message.
      AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView illustration = ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      // The title field reads the emptyStateTitle ID, not a tvTitle ID; renaming either side
      // breaks this lookup.
      id = R.id.emptyStateTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new LottieEmptyStateBinding((ConstraintLayout) rootView, btnGotIt,
          secondaryButton, illustration, tvTitle, tvMessage, footerText);
    }
    // getResourceName turns the stored int back into a full resource name for the message. This
    // line runs only after a break has left id pointing at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

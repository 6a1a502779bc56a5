/*
 * Binds the two_button layout, whose ConstraintLayout root holds two buttons, two images, a
 * LinearLayout and a title text. inflate forwards the inflated root to bind. bind looks up six
 * child views by id and casts the root to serve as contentContainer. A binding is built only when
 * all lookups succeed; otherwise a NullPointerException names the id of the first view not found.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class TwoButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root, taken from rootView by a cast rather than looked up.
   */
  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * Receives the view found under resIdLeftIcon through the constructor's leftIcon parameter.
   */
  @NonNull
  public final ImageView ivHmeLogo;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final Button primaryButton;

  /**
   * Receives the view found under resIdRightIcon through rightIcon.
   */
  @NonNull
  public final ImageView ivMedicalLogo;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final TextView titleText;

  private TwoButtonBinding(@NonNull ConstraintLayout rootView, @NonNull Button primaryButton,
      @NonNull Button secondaryButton, @NonNull ConstraintLayout contentContainer,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
      @NonNull LinearLayout linearContainer, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.contentContainer = contentContainer;
    // Both icon parameters are ImageViews, so swapping their positions in the call at the end of
    // bind would compile and exchange the two fields.
    this.ivHmeLogo = leftIcon;
    this.ivMedicalLogo = rightIcon;
    this.linearContainer = linearContainer;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the inflated root rather than parent. A true
    // attachToParent then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.two_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoButtonBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.resIdPrimaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.resIdSecondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // The cast comes after both button lookups. A root that is not a ConstraintLayout passes
      // those and then throws ClassCastException here, not the missing-view error.
      ConstraintLayout contentContainer = (ConstraintLayout) rootView;

      id = R.id.resIdLeftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.resIdRightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.resIdLinear;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.resIdButtonsTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new TwoButtonBinding((ConstraintLayout) rootView, primaryButton, secondaryButton,
          contentContainer, leftIcon, rightIcon, linearContainer, titleText);
    }
    // For example, with both buttons present but resIdLeftIcon absent, id holds resIdLeftIcon here
    // and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

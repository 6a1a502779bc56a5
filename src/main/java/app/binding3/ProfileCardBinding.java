/*
 * Gives typed access to the nine required views of a profile card whose root is a FrameLayout.
 * inflate creates the tree and passes its root to bind, and bind resolves every child by id before
 * building the holder. The ids come from separate constants classes rather than R. Any missing
 * view aborts with an exception naming its resource, so a holder that exists always has all nine
 * fields set.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout bodyFrame;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private ProfileCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconImage,
      @NonNull Button actionButton, @NonNull ConstraintLayout contentLayout,
      @NonNull FrameLayout bodyFrame, @NonNull ImageView imageOne, @NonNull ImageView imageTwo,
      @NonNull ImageView imageThree, @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.bodyFrame = bodyFrame;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id comes from a constants class rather than R. Passing false returns the layout's
    // own root for bind, and attachment is left to the check below, which needs a non-null parent.
    View root = inflater.inflate(com.obvivio.basic.LayoutIds2.resLayoutProfileCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCardBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path when its view is missing.
    int id;
    // The nine lookups run in a fixed order and id is reassigned before each one, so only the
    // first absent view is reported. For example, if iconImage and actionButton exist but
    // contentLayout does not, the break leaves id at resIdContentLayout and the later six lookups
    // never run.
    missingId: {
      id = com.obvivio.basic.ResourceIds3.resIdIconImage;

      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);

      if (iconImage == null) {

        break missingId;
      }

      id = com.obvivio.basic.ResourceIds3.resIdActionButton;

      Button actionButton = ViewBindings.findChildViewById(rootView, id);

      if (actionButton == null) {

        break missingId;
      }

      id = com.obvivio.basic.ResourceIds3.resIdContentLayout;

      // The generic lookup is cast to ConstraintLayout at this assignment, so a view with this id
      // but another class fails here with ClassCastException rather than at the null check.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);

      if (contentLayout == null) {

        break missingId;
      }

      id = com.obvivio.basic.ResourceIds3.resIdBodyFrame;

      FrameLayout bodyFrame = ViewBindings.findChildViewById(rootView, id);

      if (bodyFrame == null) {

        break missingId;
      }

      id = com.obvivio.basic.ResourceIds3.resIdImageOne;

      // imageOne, imageTwo and imageThree each need their own id, and all three must be present
      // for bind to return.
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);

      if (imageOne == null) {

        break missingId;
      }

      id = com.obvivio.basic.ResourceIds3.resIdImageTwo;

      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);

      if (imageTwo == null) {

        break missingId;
      }

      id = com.obvivio.basic.ResourceIds3.resIdImageThree;

      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);

      if (imageThree == null) {

        break missingId;
      }

      id = com.obvivio.basic.ResourceIds3.resIdTextPrimary;

      TextView titleText = ViewBindings.findChildViewById(rootView, id);

      if (titleText == null) {

        break missingId;
      }

      id = com.obvivio.basic.ResourceIds3.resIdTextSecondary;

      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);

      if (subtitleText == null) {

        break missingId;
      }

      // The root cast assumes a FrameLayout top-level element, so another root type raises
      // ClassCastException even after all nine lookups succeed.
      return new ProfileCardBinding((FrameLayout) rootView, iconImage, actionButton, contentLayout,
          bodyFrame, imageOne, imageTwo, imageThree, titleText, subtitleText);
    }

    // The error path turns the numeric id into its resource name, so the message identifies which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);

    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

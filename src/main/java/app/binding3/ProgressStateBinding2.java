/*
 * Wraps an inflated progress_state2 layout with a CoordinatorLayout root. It exposes a progress
 * bar, an error text, two images, a button and one included section held as a binding. bind looks
 * up six ids in order and throws naming the first one missing. Otherwise the private constructor
 * stores them, with the root stored twice.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressStateBinding2 implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView connectError;

  @NonNull
  public final ImageView failedSign;

  @NonNull
  public final AppCompatButton firstButton;

  @NonNull
  public final ImageView imageCard;

  /**
   * Same object as the root: bind casts rootView into this field instead of looking it up.
   */
  @NonNull
  public final CoordinatorLayout linearLayoutImg;

  /**
   * Holds the binding for the included section under lyt_failed_to_connect, not the raw view.
   */
  @NonNull
  public final ProfileCardBinding8 lytFailedToConnect;

  @NonNull
  public final ProgressBar progressTransfer;

  private ProgressStateBinding2(@NonNull CoordinatorLayout rootView, @NonNull TextView connectError,
      @NonNull ImageView failedSign, @NonNull AppCompatButton firstButton,
      @NonNull ImageView imageCard, @NonNull CoordinatorLayout linearLayoutImg,
      @NonNull ProfileCardBinding8 lytFailedToConnect, @NonNull ProgressBar progressTransfer) {
    this.rootView = rootView;
    this.connectError = connectError;
    this.failedSign = failedSign;
    this.firstButton = firstButton;
    this.imageCard = imageCard;
    this.linearLayoutImg = linearLayoutImg;
    this.lytFailedToConnect = lytFailedToConnect;
    this.progressTransfer = progressTransfer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressStateBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressStateBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can build layout params; addView below does the attach.
    // If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(com.obvivio.basic.R.layout.progress_state2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressStateBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each search records its id first, so after a break the message names that id. If both
    // image_card and progress_transfer are absent, image_card is reported.
    missingId: {
      id = com.obvivio.basic.R.id.connect_error;
      TextView connectError = ViewBindings.findChildViewById(rootView, id);
      if (connectError == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.failed_sign;
      ImageView failedSign = ViewBindings.findChildViewById(rootView, id);
      if (failedSign == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.first_button;
      AppCompatButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.image_card;
      ImageView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      // This cast runs after four lookups, so a root of another type throws ClassCastException
      // only when those four views exist.
      CoordinatorLayout linearLayoutImg = (CoordinatorLayout) rootView;

      id = com.obvivio.basic.R.id.lyt_failed_to_connect;
      View lytFailedToConnect = ViewBindings.findChildViewById(rootView, id);
      if (lytFailedToConnect == null) {
        break missingId;
      }
      // Exceptions from ProfileCardBinding8.bind propagate before progress_transfer is checked.
      ProfileCardBinding8 binding_lytFailedToConnect = ProfileCardBinding8.bind(lytFailedToConnect);

      id = com.obvivio.basic.R.id.progress_transfer;
      ProgressBar progressTransfer = ViewBindings.findChildViewById(rootView, id);
      if (progressTransfer == null) {
        break missingId;
      }

      // The root is cast once more and passed both as rootView and as linearLayoutImg.
      return new ProgressStateBinding2((CoordinatorLayout) rootView, connectError, failedSign,
          firstButton, imageCard, linearLayoutImg, binding_lytFailedToConnect, progressTransfer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

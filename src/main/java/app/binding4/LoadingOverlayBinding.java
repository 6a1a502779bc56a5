/*
 * Binds an existing overlay view to typed fields: a FrameLayout root holding a ConstraintLayout
 * content area, two images, two progress bars and a message text. Only bind is offered, so the
 * caller supplies the inflated view. bind checks the content layout first, then the two images,
 * the two progress bars and the message in that order. It throws naming the first ID it cannot
 * find.
 */
package app.binding4;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class LoadingOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Always the same FrameLayout as rootView, since bind takes it from the root itself rather than
   * from a child lookup.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final ProgressBar firstProgress;

  @NonNull
  public final ProgressBar secondProgress;

  @NonNull
  public final TextView messageText;

  private LoadingOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout container,
      @NonNull ImageView leftImage, @NonNull ImageView rightImage,
      @NonNull ProgressBar firstProgress, @NonNull ProgressBar secondProgress,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.container = container;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.firstProgress = firstProgress;
    this.secondProgress = secondProgress;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The cast happens after the content layout is found but before the remaining lookups. A
      // missing content layout is therefore reported first, while a non-FrameLayout root that has
      // its content layout fails here with ClassCastException.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.leftImage;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.rightImage;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.firstProgress;
      ProgressBar firstProgress = ViewBindings.findChildViewById(rootView, id);
      if (firstProgress == null) {
        break missingId;
      }

      id = R.id.secondProgress;
      ProgressBar secondProgress = ViewBindings.findChildViewById(rootView, id);
      if (secondProgress == null) {
        break missingId;
      }

      // The message view is found under the overlayMessageText ID, not under an ID matching the
      // field name.
      id = R.id.overlayMessageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new LoadingOverlayBinding((FrameLayout) rootView, contentLayout, container, leftImage,
          rightImage, firstProgress, secondProgress, messageText);
    }
    // Reached only through a break, with id still set to the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

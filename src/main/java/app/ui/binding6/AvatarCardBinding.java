/*
 * Binds the avatar_card_binding6 layout to typed fields: an avatar view, two cards, two images and
 * a progress bar. inflate hands its root to bind, which looks up six children by ID in a fixed
 * order and throws on the first one that is missing. The root is also exposed as cardContentView,
 * so it is reachable both through getRoot and through that field.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView;

import com.obvivio.basic.R;

public final class AvatarCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final CardView background;

  /**
   * The root itself, cast in bind, not a child view.
   */
  @NonNull
  public final ConstraintLayout cardContentView;

  @NonNull
  public final CardView containerCard;

  /**
   * Found under R.id.image, not under R.id.imageView.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ProgressBar progressBar;

  private AvatarCardBinding(@NonNull ConstraintLayout rootView, @NonNull UserAvatarView avatarView,
      @NonNull CardView background, @NonNull ConstraintLayout cardContentView,
      @NonNull CardView containerCard, @NonNull ImageView imageView,
      @NonNull ImageView imageView2, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.background = background;
    this.cardContentView = cardContentView;
    this.containerCard = containerCard;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarCardBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id set to the missing ID. For example, if background is
    // absent, id is R.id.background and the later lookups never run.
    missingId: {
      // Throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout cardContentView = (ConstraintLayout) rootView;

      id = R.id.image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.background;
      CardView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.containerCard;
      CardView containerCard = ViewBindings.findChildViewById(rootView, id);
      if (containerCard == null) {
        break missingId;
      }

      id = R.id.avatarView;
      UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      return new AvatarCardBinding((ConstraintLayout) rootView, avatarView, background,
          cardContentView, containerCard, imageView, imageView2, progressBar);
    }
    // Only reached via break; the resource name makes the exception identify the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AvatarCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avatar_card_binding6, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Binds a header layout whose ConstraintLayout root holds thirteen required children: an
 * AvatarView, a Toolbar, a ProgressBar, three plain Views, a nested ConstraintLayout, a
 * RecyclerView, two RoundedImageViews, an AppCompatButton and two TextViews. Callers inflate the
 * layout themselves and pass its root to bind. bind checks every child in a fixed order and throws
 * on the first one absent. The resulting object holds final references and does no further lookup.
 */
package app.binding3;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

import io.getstream.avatarview.AvatarView;

public final class ProfileHeaderBinding6 implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * headerDivider, topOverlay and bottomOverlay are typed as plain View, so any view class under
   * those IDs is accepted.
   */
  @NonNull
  public final View headerDivider;

  /**
   * contentLayout is a ConstraintLayout inside the root and is distinct from rootLayout. bind
   * finds it by the contentLayout ID, not by its position.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RoundedImageView coverImage;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final RoundedImageView profileImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View topOverlay;

  @NonNull
  public final View bottomOverlay;

  private ProfileHeaderBinding6(@NonNull ConstraintLayout rootLayout, @NonNull AvatarView avatar,
      @NonNull Toolbar toolbar, @NonNull ProgressBar progressBar, @NonNull View headerDivider,
      @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView recyclerView,
      @NonNull RoundedImageView coverImage, @NonNull AppCompatButton actionButton,
      @NonNull RoundedImageView profileImage, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull View topOverlay, @NonNull View bottomOverlay) {
    this.rootLayout = rootLayout;
    this.avatar = avatar;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.headerDivider = headerDivider;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.coverImage = coverImage;
    this.actionButton = actionButton;
    this.profileImage = profileImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.topOverlay = topOverlay;
    this.bottomOverlay = bottomOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ProfileHeaderBinding6 bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which ID is reported when several are absent. If both toolbar and
    // titleText are missing, the break at toolbar leaves id set to R.id.toolbar, and titleText is
    // never searched.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.header_divider;
      // A lookup typed as View fails only when the ID is absent, because the cast to View cannot
      // fail. Typed lookups, such as RecyclerView below, can also throw ClassCastException if the
      // ID belongs to a different view class.
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.coverImage;
      RoundedImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.actionButton;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.profileImage;
      RoundedImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.topOverlay;
      View topOverlay = ViewBindings.findChildViewById(rootView, id);
      if (topOverlay == null) {
        break missingId;
      }

      id = R.id.bottomOverlay;
      View bottomOverlay = ViewBindings.findChildViewById(rootView, id);
      if (bottomOverlay == null) {
        break missingId;
      }

      // The constructor takes fourteen arguments in a fixed order, and several share a type: two
      // RoundedImageViews, two TextViews and three Views. Swapping two arguments of the same type
      // still compiles but binds the wrong views. The root cast runs last, after every child is
      // found.
      return new ProfileHeaderBinding6((ConstraintLayout) rootView, avatar, toolbar, progressBar,
          headerDivider, contentLayout, recyclerView, coverImage, actionButton, profileImage,
          titleText, subtitleText, topOverlay, bottomOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to fourteen views of the animated_card layout, whose root must be a
 * CoordinatorLayout. Both inflate overloads build the view tree and hand it to bind; the
 * one-argument form uses no parent and does not attach. bind looks up each view by id in a fixed
 * order and stops at the first one that is absent. Only when all are found does it create the
 * binding that holds them in public final fields.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.obvivio.basic.R;

public final class AnimatedCardBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, typed as CoordinatorLayout because bind casts
   * the view it receives to that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ShapeableImageView thumbImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView subtitleText;

  private AnimatedCardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout cardLayout, @NonNull MaterialButton actionButton,
      @NonNull ImageView iconImage, @NonNull LottieAnimationView animationView,
      @NonNull Guideline endGuideline, @NonNull Group contentGroup,
      @NonNull Guideline startGuideline, @NonNull ShapeableImageView thumbImage,
      @NonNull TextView titleText, @NonNull View dividerView,
      @NonNull ShapeableImageView avatarImage, @NonNull FrameLayout frameContainer,
      @NonNull TextView captionText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.animationView = animationView;
    this.endGuideline = endGuideline;
    this.contentGroup = contentGroup;
    this.startGuideline = startGuideline;
    this.thumbImage = thumbImage;
    this.titleText = titleText;
    this.dividerView = dividerView;
    this.avatarImage = avatarImage;
    this.frameContainer = frameContainer;
    this.captionText = captionText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimatedCardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root gets no parent layout parameters and
    // stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimatedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout root itself; attaching,
    // when wanted, happens through the explicit addView below.
    View root = inflater.inflate(R.layout.animated_card, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimatedCardBinding bind(@NonNull View rootView) {
    int id;
    // Each check that finds nothing breaks out of this labelled block, leaving id set to the
    // missing id. For example, if animation_view and action_button exist but card_content_group
    // does not, the third check breaks with id equal to R.id.card_content_group, and the views
    // after it are never looked up.
    missingId: {
      id = R.id.animation_view;
      // ViewBindings.findChildViewById searches below the given root for a view with this id and
      // returns null when there is none, which is what the null checks rely on.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The ids looked up are not always named like the fields: contentGroup comes from
      // card_content_group and titleText from card_title_text, so renaming an id in the layout
      // means changing the matching line here.
      id = R.id.card_content_group;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.card_layout;
      ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.thumb_image;
      ShapeableImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.card_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, so a view of another type fails with
      // ClassCastException even when all fourteen ids are present. Constructor arguments follow
      // the constructor's parameter order, not the lookup order above.
      return new AnimatedCardBinding((CoordinatorLayout) rootView, cardLayout, actionButton,
          iconImage, animationView, endGuideline, contentGroup, startGuideline, thumbImage,
          titleText, dividerView, avatarImage, frameContainer, captionText, subtitleText);
    }
    // The numeric id left over from the failed lookup is turned into its resource name, so the
    // exception message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the detail_screen_binding3 layout, whose root is a
 * ConstraintLayout. Both inflate overloads lead to bind. The one-argument form inflates without a
 * parent, and the three-argument form can also attach the view to a parent. bind resolves each
 * required child by id in a fixed order and then builds the binding, whose fields never change.
 * The first lookup that returns null ends the process with a NullPointerException that names that
 * id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class DetailScreenBinding implements ViewBinding {
  /**
   * Root ConstraintLayout returned by getRoot; contentLayout points at this same instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView primaryImage;

  @NonNull
  public final ImageView secondaryImage;

  @NonNull
  public final RoundedImageView roundedImage;

  @NonNull
  public final LinearLayout leftSection;

  @NonNull
  public final LinearLayout rightSection;

  /**
   * Filled by casting the root rather than by an id lookup, so it is always the same object as
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final AppCompatTextView captionText;

  /**
   * Typed only as View, so any widget under the divider id is accepted; bind checks only that it
   * is present.
   */
  @NonNull
  public final View divider;

  /**
   * Private; bind calls it only after every lookup has returned a non-null view.
   */
  private DetailScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull FrameLayout frameContainer,
      @NonNull ImageView primaryImage, @NonNull ImageView secondaryImage,
      @NonNull RoundedImageView roundedImage, @NonNull LinearLayout leftSection,
      @NonNull LinearLayout rightSection, @NonNull ConstraintLayout contentLayout,
      @NonNull ProgressBar progressBar, @NonNull ScrollView scrollContent,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView bodyText,
      @NonNull AppCompatTextView captionText, @NonNull View divider) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.frameContainer = frameContainer;
    this.primaryImage = primaryImage;
    this.secondaryImage = secondaryImage;
    this.roundedImage = roundedImage;
    this.leftSection = leftSection;
    this.rightSection = rightSection;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.scrollContent = scrollContent;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
    this.captionText = captionText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not turn the root's layout_ attributes into layout params;
    // whoever adds the root to a container later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach set to false gives the root params suited to that
    // parent while keeping the attach step under this method's control.
    View root = inflater.inflate(R.layout.detail_screen_binding3, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the id that was not found.
    int id;
    // Lookups run in field order and each null jumps straight to the throw, so if both
    // primary_image and body_text are absent, only primary_image is reported.
    missingId: {
      id = R.id.action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.primary_image;
      ImageView primaryImage = ViewBindings.findChildViewById(rootView, id);
      if (primaryImage == null) {
        break missingId;
      }

      id = R.id.secondary_image;
      ImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
      if (secondaryImage == null) {
        break missingId;
      }

      id = R.id.rounded_image;
      // findChildViewById is generic, so if the view under rounded_image is of another type, this
      // assignment throws ClassCastException instead of the missing-view exception.
      RoundedImageView roundedImage = ViewBindings.findChildViewById(rootView, id);
      if (roundedImage == null) {
        break missingId;
      }

      id = R.id.left_section;
      LinearLayout leftSection = ViewBindings.findChildViewById(rootView, id);
      if (leftSection == null) {
        break missingId;
      }

      id = R.id.right_section;
      LinearLayout rightSection = ViewBindings.findChildViewById(rootView, id);
      if (rightSection == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here, once the seven views before it have been found.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.body_text;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.caption_text;
      // Declared as AppCompatTextView, a narrower type than the TextView fields above, so the view
      // under caption_text must be of that type.
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new DetailScreenBinding((ConstraintLayout) rootView, actionButton, frameContainer,
          primaryImage, secondaryImage, roundedImage, leftSection, rightSection, contentLayout,
          progressBar, scrollContent, titleText, subtitleText, bodyText, captionText, divider);
    }
    // Reached only through break, with id still set to the failed lookup; the message carries the
    // full resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

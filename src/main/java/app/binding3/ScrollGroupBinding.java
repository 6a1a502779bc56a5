/*
 * Binds the scroll_group layout, whose root is a ScrollView. Alongside image, section, progress
 * and text views, it exposes two ConstraintLayout Group helpers. inflate takes a parent argument
 * and passes the inflated root to bind. bind resolves each child by id in declaration order and
 * builds the binding, or throws a NullPointerException naming the first id that is missing.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ScrollGroupBinding implements ViewBinding {
  /**
   * Root ScrollView returned by getRoot; it is the view passed to bind, cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Group is a ConstraintLayout helper; for bind to succeed, a view only has to be present under
   * the first_group id.
   */
  @NonNull
  public final Group firstGroup;

  @NonNull
  public final Group secondGroup;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout leftSection;

  @NonNull
  public final LinearLayout rightSection;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView captionText;

  /**
   * Private, so instances only come from bind after all lookups have succeeded.
   */
  private ScrollGroupBinding(@NonNull ScrollView rootView, @NonNull Group firstGroup,
      @NonNull Group secondGroup, @NonNull ImageView imageView, @NonNull LinearLayout leftSection,
      @NonNull LinearLayout rightSection, @NonNull ProgressBar progressBar,
      @NonNull TextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView captionText) {
    this.rootView = rootView;
    this.firstGroup = firstGroup;
    this.secondGroup = secondGroup;
    this.imageView = imageView;
    this.leftSection = leftSection;
    this.rightSection = rightSection;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation; if attachToParent is true, it must
    // not be null because addView is called on it.
    View root = inflater.inflate(R.layout.scroll_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollGroupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the id that was not found.
    int id;
    // Each failed lookup breaks to the throw, so lookup order decides which id is reported: if
    // group_image and group_caption_text are both absent, the message names group_image.
    missingId: {
      id = R.id.first_group;
      Group firstGroup = ViewBindings.findChildViewById(rootView, id);
      if (firstGroup == null) {
        break missingId;
      }

      id = R.id.second_group;
      Group secondGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondGroup == null) {
        break missingId;
      }

      id = R.id.group_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.group_left_section;
      LinearLayout leftSection = ViewBindings.findChildViewById(rootView, id);
      if (leftSection == null) {
        break missingId;
      }

      id = R.id.group_right_section;
      LinearLayout rightSection = ViewBindings.findChildViewById(rootView, id);
      if (rightSection == null) {
        break missingId;
      }

      id = R.id.group_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.group_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Declared as AppCompatTextView while titleText is a plain TextView, so the view under
      // group_subtitle_text must be an AppCompatTextView or the assignment throws
      // ClassCastException.
      id = R.id.group_subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.group_caption_text;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here, after every child has been
      // found.
      return new ScrollGroupBinding((ScrollView) rootView, firstGroup, secondGroup, imageView,
          leftSection, rightSection, progressBar, titleText, subtitleText, captionText);
    }
    // Reached only through break, with id holding the failed lookup, so the message names exactly
    // that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

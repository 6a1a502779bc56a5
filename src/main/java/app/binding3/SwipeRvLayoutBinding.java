/*
 * Gives typed access to the views of the swipe_rv_layout layout, whose root is a FrameLayout. A
 * binding comes from inflate, which inflates and then binds, or from bind on an existing root.
 * bind looks up the button, content container, image, divider, HorizontalSwipeRV list and three
 * text views in that fixed order. It stops at the first one not found and throws with its resource
 * name; only when all eight are found does the private constructor set the fields.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obvivio.basic.R;
import com.obvivio.basic.cgm.customview.HorizontalSwipeRV;

public final class SwipeRvLayoutBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so getRoot returns it without a cast; a root of another type fails the
   * cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton button;

  /**
   * Looked up as a child under resIdSwipeRvContent, so it is a separate view from the FrameLayout
   * root.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final View divider;

  @NonNull
  public final HorizontalSwipeRV swipeList;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView actionText;

  private SwipeRvLayoutBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton button,
      @NonNull ConstraintLayout content, @NonNull AppCompatImageView imageView,
      @NonNull View divider, @NonNull HorizontalSwipeRV swipeList,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView actionText) {
    this.rootView = rootView;
    this.button = button;
    this.content = content;
    this.imageView = imageView;
    this.divider = divider;
    this.swipeList = swipeList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeRvLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent provides only layout parameters. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.swipe_rv_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeRvLayoutBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // Every lookup shares one exit: a break skips the constructor and goes to the throw, with id
    // set to the last id tried.
    missingId: {
      id = R.id.resIdSwipeRvButton;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.resIdSwipeRvContent;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.resIdSwipeRvImage;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.resIdSwipeRvDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.resIdSwipeList;
      // The result is assigned as HorizontalSwipeRV. A view of another type under this id fails
      // with ClassCastException here, not through the missing-id path.
      HorizontalSwipeRV swipeList = ViewBindings.findChildViewById(rootView, id);
      if (swipeList == null) {
        break missingId;
      }

      id = R.id.resIdSwipeRvTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.resIdSwipeRvSubtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.resIdActionText;
      AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      return new SwipeRvLayoutBinding((FrameLayout) rootView, button, content, imageView, divider,
          swipeList, titleText, subtitleText, actionText);
    }
    // If, say, only actionText is absent, the seven earlier lookups pass and the message names
    // R.id.resIdActionText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

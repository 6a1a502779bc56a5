/*
 * Holds typed references to seven required views of the radio_item layout, rooted in a
 * FrameLayout. inflate creates the layout and passes its root to bind. bind searches the views in
 * a fixed order and stops at the first one absent, throwing with that id's resource name.
 * Otherwise it returns an immutable binding whose getRoot yields the original root.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import com.obvivio.basic.R;

public final class RadioItemBinding implements ViewBinding {
  /**
   * Private; callers get it through getRoot, which is narrowed to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RadioButton radio;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView detail;

  private RadioItemBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout content,
      @NonNull ImageView image, @NonNull RadioButton radio, @NonNull RoundedImageView avatar,
      @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView detail) {
    this.rootView = rootView;
    this.content = content;
    this.image = image;
    this.radio = radio;
    this.avatar = avatar;
    this.title = title;
    this.subtitle = subtitle;
    this.detail = detail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passing the parent while leaving attachToRoot false gives the root correct layout params but
   * returns the root itself for bind. Manual attaching means parent must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static RadioItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.radio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioItemBinding bind(@NonNull View rootView) {
    // Assigned before each search, so the labelled break carries the failing view's id to the
    // exception below. For example, with content present but image absent, the message names
    // R.id.image.
    int id;
    missingId: {
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // This layout exposes a plain ImageView under R.id.image where the card variant has a
      // CardView.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.radio;
      RadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeeded; a root of another type throws
      // ClassCastException here.
      return new RadioItemBinding((FrameLayout) rootView, content, image, radio, avatar, title,
          subtitle, detail);
    }
    // getResourceName converts the id left by the break into a readable package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

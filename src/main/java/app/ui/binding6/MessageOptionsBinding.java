/*
 * Binds the message_options layout, rooted in a ConstraintLayout, to four typed child views: two
 * ImageViews and two TextViews. inflate creates the layout, attaches it only on request and
 * delegates to bind. bind checks the four IDs in order and returns the binding once all are found;
 * a missing one stops the checks and produces a NullPointerException with its resource name.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class MessageOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final ImageView actionIcon;

  private MessageOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconView,
      @NonNull TextView titleView, @NonNull TextView subtitleView,  @NonNull ImageView actionIcon) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.actionIcon = actionIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false; with true, the following addView would
    // be called on null.
    View root = inflater.inflate(R.layout.message_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Only the first absent view is named. If R.id.g0 and R.id.E1 are both missing, the message
    // cites g0, since the block is left at the g0 check.
    missingId: {
      id = R.id.f0;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.g0;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.h0;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.E1;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      // The unchecked cast requires a ConstraintLayout root; any other root type throws
      // ClassCastException.
      return new MessageOptionsBinding((ConstraintLayout) rootView, iconView, titleView, subtitleView,
          actionIcon);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

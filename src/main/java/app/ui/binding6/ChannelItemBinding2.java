/*
 * Binds an item layout rooted in a ConstraintLayout to twelve child views found by ID, and to the
 * root itself, stored as container. Unlike most bindings here it offers only bind and no inflate;
 * ChannelListItemBinding calls it on a child view it has already found. bind resolves the IDs in
 * order and passes everything to a private constructor whose parameter order differs from the
 * field declaration order. Any absent ID ends the lookups with a NullPointerException that names
 * it.
 */
package app.ui.binding6;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import io.getstream.chat.android.ui.widgets.avatar.ChannelAvatarView;
import io.getstream.chat.android.ui.widgets.typing.TypingIndicatorView;

public final class ChannelItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChannelAvatarView avatarView;

  @NonNull
  public final TextView titleView;

  /**
   * Three fields share one declaration; each is still assigned separately in the constructor.
   */
  @NonNull
  public final TextView subtitleView,unreadView,timestampView;

  @NonNull
  public final ImageView muteIcon,statusIcon;

  @NonNull
  public final TextView unreadCountView;

  /**
   * Typed as plain View, so any view class carrying this ID passes the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TypingIndicatorView typingIndicator;

  @NonNull
  public final TextView memberCountView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Must be present under the root like any other child; a missing guideline makes bind throw too.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Parameters follow the lookup order in bind, not the field order. The call in bind supplies
   * them by position, so reordering either side would swap same-typed views such as the TextViews
   * with no compile error.
   */
  private ChannelItemBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ChannelAvatarView avatarView,
      @NonNull TextView titleView,   @NonNull TextView timestampView,@NonNull ConstraintLayout container,
      @NonNull Guideline guideline, @NonNull TextView subtitleView,
      @NonNull TextView unreadView, @NonNull ImageView muteIcon,
      @NonNull ImageView statusIcon, @NonNull TextView unreadCountView, @NonNull View divider,
      @NonNull TypingIndicatorView typingIndicator, @NonNull TextView memberCountView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.titleView = titleView;
    this.timestampView = timestampView;
    this.container = container;
    this.guideline = guideline;
    this.subtitleView = subtitleView;
    this.unreadView = unreadView;
    this.muteIcon = muteIcon;
    this.statusIcon = statusIcon;
    this.unreadCountView = unreadCountView;
    this.divider = divider;
    this.typingIndicator = typingIndicator;
    this.memberCountView = memberCountView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelItemBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.U;
      ChannelAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.Z;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.G0;
      TextView timestampView = ViewBindings.findChildViewById(rootView, id);
      if (timestampView == null) {
        break missingId;
      }

      // Taken before the remaining lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException even when later IDs would also be missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.q1;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.K1;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.L1;
      TextView unreadView = ViewBindings.findChildViewById(rootView, id);
      if (unreadView == null) {
        break missingId;
      }

      id = R.id.t2;
      ImageView muteIcon = ViewBindings.findChildViewById(rootView, id);
      if (muteIcon == null) {
        break missingId;
      }

      id = R.id.C2;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.l3;
      TextView unreadCountView = ViewBindings.findChildViewById(rootView, id);
      if (unreadCountView == null) {
        break missingId;
      }

      id = R.id.b4;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.z4;
      TypingIndicatorView typingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (typingIndicator == null) {
        break missingId;
      }

      id = R.id.A4;
      TextView memberCountView = ViewBindings.findChildViewById(rootView, id);
      if (memberCountView == null) {
        break missingId;
      }

      // The root is cast a second time for rootView; it is the same object as container.
      return new ChannelItemBinding2((ConstraintLayout) rootView, avatarView, titleView, timestampView,
          container, guideline, subtitleView, unreadView, muteIcon, statusIcon, unreadCountView, divider,
          typingIndicator, memberCountView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

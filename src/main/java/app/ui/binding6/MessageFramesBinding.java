/*
 * Binds eight frames and one spacer from the message_frames merge layout. A merge layout has no
 * root of its own. inflateInto therefore inflates the children straight into a parent the caller
 * owns, then binds that parent, so one ViewGroup holds both the caller's views and these. bind can
 * also be called directly on any view that already contains these IDs, without inflating.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Binding for a merge layout: the views are inflated into the given parent, which then serves as
 * the root.
 */
public final class MessageFramesBinding implements ViewBinding {
  /**
   * Holds the caller's parent, not a view created by this binding, so getRoot returns that parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout moreFrame;

  @NonNull
  public final FrameLayout replyFrame;

  @NonNull
  public final FrameLayout replyProfileFrame;

  @NonNull
  public final FrameLayout replyTextContainer;

  @NonNull
  public final FrameLayout replyTextMoreFrame;

  /**
   * Typed as plain View, so whatever view class the layout uses here is accepted without a cast.
   */
  @NonNull
  public final View replyTextSpacer;

  @NonNull
  public final FrameLayout topThreadFrame;

  private MessageFramesBinding(@NonNull View rootView, @NonNull FrameLayout leftFrame,
      @NonNull FrameLayout moreFrame, @NonNull FrameLayout replyFrame,
      @NonNull FrameLayout replyProfileFrame, @NonNull FrameLayout replyTextContainer,
      @NonNull FrameLayout replyTextMoreFrame, @NonNull View replyTextSpacer,
      @NonNull FrameLayout topThreadFrame) {
    this.rootView = rootView;
    this.leftFrame = leftFrame;
    this.moreFrame = moreFrame;
    this.replyFrame = replyFrame;
    this.replyProfileFrame = replyProfileFrame;
    this.replyTextContainer = replyTextContainer;
    this.replyTextMoreFrame = replyTextMoreFrame;
    this.replyTextSpacer = replyTextSpacer;
    this.topThreadFrame = topThreadFrame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageFramesBinding bind(@NonNull View rootView) {
    int id;
    // Each of the eight lookups breaks out with id set to the ID just tried. For example, if
    // replyFrame is missing, the exception names it and the later five lookups never run.
    missingId: {
      id = R.id.leftFrame;
      FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = R.id.moreFrame;
      FrameLayout moreFrame = ViewBindings.findChildViewById(rootView, id);
      if (moreFrame == null) {
        break missingId;
      }

      id = R.id.replyFrame;
      FrameLayout replyFrame = ViewBindings.findChildViewById(rootView, id);
      if (replyFrame == null) {
        break missingId;
      }

      id = R.id.replyProfileFrame;
      FrameLayout replyProfileFrame = ViewBindings.findChildViewById(rootView, id);
      if (replyProfileFrame == null) {
        break missingId;
      }

      id = R.id.replyTextContainer;
      FrameLayout replyTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (replyTextContainer == null) {
        break missingId;
      }

      id = R.id.replyTextMoreFrame;
      FrameLayout replyTextMoreFrame = ViewBindings.findChildViewById(rootView, id);
      if (replyTextMoreFrame == null) {
        break missingId;
      }

      id = R.id.replyTextSpacer;
      View replyTextSpacer = ViewBindings.findChildViewById(rootView, id);
      if (replyTextSpacer == null) {
        break missingId;
      }

      id = R.id.topThreadFrame;
      FrameLayout topThreadFrame = ViewBindings.findChildViewById(rootView, id);
      if (topThreadFrame == null) {
        break missingId;
      }

      // rootView is passed uncast, because the parent can be any View type.
      return new MessageFramesBinding(rootView, leftFrame, moreFrame, replyFrame, replyProfileFrame,
          replyTextContainer, replyTextMoreFrame, replyTextSpacer, topThreadFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MessageFramesBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime; this check makes a null parent fail with its
    // name before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the merged children to parent; a merge layout cannot be
    // inflated without such a parent.
    inflater.inflate(R.layout.message_frames, parent);
    // Binding parent, not a separate inflated view, because the merged children now live directly
    // inside it.
    return bind(parent);
  }
}

/*
 * Collects the nine child views of the message_footer layout, whose root is a ConstraintLayout,
 * into typed fields. inflate builds the layout detached, attaches it to the parent only when
 * asked, and passes the root to bind. bind looks up each child in a fixed order, throws on the
 * first absent id, and casts the root to ConstraintLayout only after every lookup has passed.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.FootnoteView;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.GapView;
import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView;

import com.obvivio.basic.R;

public final class MessageFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView extraMemberCountTextView;

  @NonNull
  public final FootnoteView footnoteView;

  @NonNull
  public final GapView gapView;

  /**
   * Guidelines are views in the hierarchy, so leftBound and rightBound are found and required like
   * any other child; a layout without them fails in bind.
   */
  @NonNull
  public final Guideline leftBound;

  @NonNull
  public final Guideline rightBound;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final Space space;

  @NonNull
  public final UserAvatarView userAvatarView;

  /**
   * Bound from its own id, H4, separate from the G4 used for userAvatarView, so the two fields
   * refer to different views.
   */
  @NonNull
  public final UserAvatarView userAvatarView1;

  private MessageFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView extraMemberCountTextView, @NonNull FootnoteView footnoteView,
      @NonNull GapView gapView, @NonNull Guideline leftBound, @NonNull Guideline rightBound,
      @NonNull LinearLayout secondRow, @NonNull Space space, @NonNull UserAvatarView userAvatarView,
      @NonNull UserAvatarView userAvatarView1) {
    this.rootView = rootView;
    this.extraMemberCountTextView = extraMemberCountTextView;
    this.footnoteView = footnoteView;
    this.gapView = gapView;
    this.leftBound = leftBound;
    this.rightBound = rightBound;
    this.secondRow = secondRow;
    this.space = space;
    this.userAvatarView = userAvatarView;
    this.userAvatarView1 = userAvatarView1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here even when requested, so the inflater only uses the parent for
    // layout params and the addView below performs the attaching.
    View root = inflater.inflate(R.layout.message_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageFooterBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns every failed lookup into a jump to the throw below; id is updated
    // before each search, so if e1 is absent the message names e1, and h1 through H4 are never
    // searched.
    missingId: {
      id = R.id.A0;
      // The generic lookup result is cast to the declared type, so a view with this id but another
      // class throws ClassCastException rather than the missing-id error.
      TextView extraMemberCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (extraMemberCountTextView == null) {
        break missingId;
      }

      id = R.id.e1;
      FootnoteView footnoteView = ViewBindings.findChildViewById(rootView, id);
      if (footnoteView == null) {
        break missingId;
      }

      id = R.id.h1;
      GapView gapView = ViewBindings.findChildViewById(rootView, id);
      if (gapView == null) {
        break missingId;
      }

      id = R.id.V1;
      Guideline leftBound = ViewBindings.findChildViewById(rootView, id);
      if (leftBound == null) {
        break missingId;
      }

      id = R.id.W1;
      Guideline rightBound = ViewBindings.findChildViewById(rootView, id);
      if (rightBound == null) {
        break missingId;
      }

      id = R.id.h2;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.m4;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.G4;
      UserAvatarView userAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarView == null) {
        break missingId;
      }

      id = R.id.H4;
      UserAvatarView userAvatarView1 = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarView1 == null) {
        break missingId;
      }

      // The root cast happens only after all nine lookups succeed, so a missing child is reported
      // before a wrong root class would be.
      return new MessageFooterBinding((ConstraintLayout) rootView, extraMemberCountTextView,
          footnoteView, gapView, leftBound, rightBound, secondRow, space, userAvatarView,
          userAvatarView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

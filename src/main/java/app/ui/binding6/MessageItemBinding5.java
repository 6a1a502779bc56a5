/*
 * Binds the fifth message item layout: a ConstraintLayout with sixteen required children. They
 * include labels, a card, image views, an upload progress bar, footnote and gap views, guidelines,
 * the message and reply text views, and anchor and spacing views. inflate builds the tree and
 * forwards its root to bind. bind finds each child by id in declaration order, casts the root and
 * fills the private constructor. The first missing id stops binding with an exception naming that
 * resource, so every one of these views must exist in the layout.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import com.obvivio.basic.R;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.FootnoteView;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.GapView;

/**
 * Class for accessing views inside a layout XML through ViewBinding.
 */
public final class MessageItemBinding5 implements ViewBinding {
  /**
   * Root of the layout. getRoot returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView entityLabel;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final FootnoteView footnoteView;

  @NonNull
  public final GapView gapView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView privacyLabel;

  @NonNull
  public final ShapeableImageView shapeableImageView;

  @NonNull
  public final TextView textTypeLabel;

  /**
   * Typed as plain View, so the layout may place any view class under this id.
   */
  @NonNull
  public final View textViewOverflowAnchor;

  @NonNull
  public final ProgressBar uploadingIndicatorView;

  /**
   * Guideline helpers draw nothing, but bind still requires them to be present.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView replyMessageTextView;

  /**
   * threadStartSpace and threadEndSpace are plain View references, so any view type under these
   * ids satisfies bind.
   */
  @NonNull
  public final View threadStartSpace;

  @NonNull
  public final View threadEndSpace;

  /**
   * guideline_left is stored in guidelineLeft. Five TextView parameters and several View and
   * Guideline pairs share types, so a swapped argument in bind would compile and bind the wrong
   * view.
   */
  private MessageItemBinding5(@NonNull ConstraintLayout rootView,
      @NonNull TextView entityLabel, @NonNull MaterialCardView cardView,
      @NonNull FootnoteView footnoteView, @NonNull GapView gapView, @NonNull ImageView imageView,
      @NonNull TextView privacyLabel, @NonNull ShapeableImageView shapeableImageView,
      @NonNull TextView textTypeLabel, @NonNull View textViewOverflowAnchor,
      @NonNull ProgressBar uploadingIndicatorView, @NonNull Guideline guideline_left,
      @NonNull Guideline guidelineRight, @NonNull TextView messageTextView,
      @NonNull TextView replyMessageTextView, @NonNull View threadStartSpace,
      @NonNull View threadEndSpace) {
    this.rootView = rootView;
    this.entityLabel = entityLabel;
    this.cardView = cardView;
    this.footnoteView = footnoteView;
    this.gapView = gapView;
    this.imageView = imageView;
    this.privacyLabel = privacyLabel;
    this.shapeableImageView = shapeableImageView;
    this.textTypeLabel = textTypeLabel;
    this.textViewOverflowAnchor = textViewOverflowAnchor;
    this.uploadingIndicatorView = uploadingIndicatorView;
    this.guidelineLeft = guideline_left;
    this.guidelineRight = guidelineRight;
    this.messageTextView = messageTextView;
    this.replyMessageTextView = replyMessageTextView;
    this.threadStartSpace = threadStartSpace;
    this.threadEndSpace = threadEndSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it. Otherwise
   * parent only supplies layout params.
   */
  @NonNull
  public static MessageItemBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_item5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow field order. For example, if both cardView and threadEndSpace are missing, the
   * reported id is cardView because it is checked second.
   */
  @NonNull
  public static MessageItemBinding5 bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.entityLabel;
      TextView entityLabel = ViewBindings.findChildViewById(rootView, id);
      if (entityLabel == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.footnoteView;
      FootnoteView footnoteView = ViewBindings.findChildViewById(rootView, id);
      if (footnoteView == null) {
        break missingId;
      }

      id = R.id.gapView;
      GapView gapView = ViewBindings.findChildViewById(rootView, id);
      if (gapView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.privacyLabel;
      TextView privacyLabel = ViewBindings.findChildViewById(rootView, id);
      if (privacyLabel == null) {
        break missingId;
      }

      id = R.id.shapeableImageView;
      ShapeableImageView shapeableImageView = ViewBindings.findChildViewById(rootView, id);
      if (shapeableImageView == null) {
        break missingId;
      }

      id = R.id.textTypeLabel;
      TextView textTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (textTypeLabel == null) {
        break missingId;
      }

      id = R.id.textViewOverflowAnchor;
      View textViewOverflowAnchor = ViewBindings.findChildViewById(rootView, id);
      if (textViewOverflowAnchor == null) {
        break missingId;
      }

      id = R.id.uploadingIndicatorView;
      ProgressBar uploadingIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (uploadingIndicatorView == null) {
        break missingId;
      }

      id = R.id.guidelineLeft;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.replyMessageTextView;
      TextView replyMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (replyMessageTextView == null) {
        break missingId;
      }

      id = R.id.threadStartSpace;
      View threadStartSpace = ViewBindings.findChildViewById(rootView, id);
      if (threadStartSpace == null) {
        break missingId;
      }

      id = R.id.threadEndSpace;
      View threadEndSpace = ViewBindings.findChildViewById(rootView, id);
      if (threadEndSpace == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, so a missing child is reported before a wrong root
      // type raises ClassCastException.
      return new MessageItemBinding5((ConstraintLayout) rootView, entityLabel, cardView,
          footnoteView, gapView, imageView, privacyLabel, shapeableImageView, textTypeLabel,
          textViewOverflowAnchor, uploadingIndicatorView, guidelineLeft, guidelineRight,
          messageTextView, replyMessageTextView, threadStartSpace, threadEndSpace);
    }
    // id still holds the value set just before the failed lookup, and it is turned into the
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

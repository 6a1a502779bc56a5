/*
 * Turns an already inflated dialog button bar into typed references. bind walks a fixed list of
 * IDs under the ConstraintLayout root, stops at the first absent one, and builds the binding only
 * when all are found. One child, the layout_pulsator container, is handed to
 * PulsatorCardBinding.bind, so this binding holds that nested binding rather than the raw view.
 * There is no inflate here, so callers must inflate the layout themselves and pass its root in.
 */
package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class DialogButtonsBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  /**
   * Nested binding built from the child with ID layout_pulsator, not that view itself; that
   * child's own views are reached through it.
   */
  @NonNull
  public final PulsatorCardBinding layoutPulsator;

  /**
   * ConstraintLayout Group helpers; setting the visibility of one applies it to every view that
   * group references in the layout.
   */
  @NonNull
  public final Group negativeGroup;

  @NonNull
  public final Group positiveGroup;

  @NonNull
  public final ImageView negativeImageView;

  @NonNull
  public final ImageView positiveImageView;

  @NonNull
  public final TextView tvBlankAnswer;

  @NonNull
  public final TextView tvExcludeBlank;

  @NonNull
  public final TextView tvShowAnswer;

  @NonNull
  public final TextView tvShowHint;

  /**
   * Looked up by R.id.dialog_view_divider, so this field's name does not match its layout ID.
   */
  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewDividerVertical;

  private DialogButtonsBinding2(@NonNull ConstraintLayout rootView, @NonNull Button btnNegative,
      @NonNull Button btnPositive, @NonNull PulsatorCardBinding layoutPulsator,
      @NonNull Group negativeGroup, @NonNull Group positiveGroup,
      @NonNull ImageView negativeImageView, @NonNull ImageView positiveImageView,
      @NonNull TextView tvBlankAnswer, @NonNull TextView tvExcludeBlank,
      @NonNull TextView tvShowAnswer, @NonNull TextView tvShowHint, @NonNull View viewDivider,
      @NonNull View viewDividerVertical) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.layoutPulsator = layoutPulsator;
    this.negativeGroup = negativeGroup;
    this.positiveGroup = positiveGroup;
    this.negativeImageView = negativeImageView;
    this.positiveImageView = positiveImageView;
    this.tvBlankAnswer = tvBlankAnswer;
    this.tvExcludeBlank = tvExcludeBlank;
    this.tvShowAnswer = tvShowAnswer;
    this.tvShowHint = tvShowHint;
    this.viewDivider = viewDivider;
    this.viewDividerVertical = viewDividerVertical;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogButtonsBinding2 bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break id names the view that was missing.
    // Lookups run in field order, and the first gap ends the search.
    missingId:
    {
      id = R.id.btn_negative;
      Button btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      Button btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.layout_pulsator;
      View layoutPulsator = ViewBindings.findChildViewById(rootView, id);
      if (layoutPulsator == null) {
        break missingId;
      }
      // The nested layout is bound as soon as its container is found, before the remaining IDs are
      // checked. Any exception from that call therefore surfaces ahead of a missing-view error for
      // a later ID.
      PulsatorCardBinding binding_layoutPulsator = PulsatorCardBinding.bind(layoutPulsator);

      id = R.id.negative_group;
      Group negativeGroup = ViewBindings.findChildViewById(rootView, id);
      if (negativeGroup == null) {
        break missingId;
      }

      id = R.id.positive_group;
      Group positiveGroup = ViewBindings.findChildViewById(rootView, id);
      if (positiveGroup == null) {
        break missingId;
      }

      id = R.id.negative_image_view;
      ImageView negativeImageView = ViewBindings.findChildViewById(rootView, id);
      if (negativeImageView == null) {
        break missingId;
      }

      id = R.id.positive_image_view;
      ImageView positiveImageView = ViewBindings.findChildViewById(rootView, id);
      if (positiveImageView == null) {
        break missingId;
      }

      id = R.id.tv_blank_answer;
      TextView tvBlankAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvBlankAnswer == null) {
        break missingId;
      }

      id = R.id.tv_exclude_blank;
      TextView tvExcludeBlank = ViewBindings.findChildViewById(rootView, id);
      if (tvExcludeBlank == null) {
        break missingId;
      }

      id = R.id.tv_show_answer;
      TextView tvShowAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvShowAnswer == null) {
        break missingId;
      }

      id = R.id.tv_show_hint;
      TextView tvShowHint = ViewBindings.findChildViewById(rootView, id);
      if (tvShowHint == null) {
        break missingId;
      }

      id = R.id.dialog_view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_divider_vertical;
      View viewDividerVertical = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerVertical == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups succeed; a root of another
      // type fails here with ClassCastException.
      return new DialogButtonsBinding2((ConstraintLayout) rootView, btnNegative, btnPositive,
          binding_layoutPulsator, negativeGroup, positiveGroup, negativeImageView, positiveImageView,
          tvBlankAnswer, tvExcludeBlank, tvShowAnswer, tvShowHint, viewDivider, viewDividerVertical);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    // NullPointerException is used to signal a layout that lacks a required view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the bubble_seek_bar layout, so callers need no ID lookups
 * of their own. inflate builds the view tree and passes its root to bind. bind looks up each
 * required child by ID in a fixed order, then either returns a binding holding all of them or
 * throws a NullPointerException naming the first ID it could not find. Every field is final and
 * set once in the private constructor, which only bind calls after all checks pass, so a binding
 * never exists with a view absent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.xw.repo.BubbleSeekBar;

public final class BubbleSeekBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BubbleSeekBar sbProfileObTargetGoal;

  /**
   * Not a separate child: bind fills this with the root itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clProfileObTargetGoal;

  @NonNull
  public final Group gProfileObTargetGoal;

  @NonNull
  public final Guideline vProfileObTargetGoalContent;

  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final AppCompatTextView tvProfileObTargetGoalPerWeek;

  @NonNull
  public final TextView tvProfileObTargetGoalStatus;

  @NonNull
  public final AppCompatTextView tvProfileObTargetGoalSubtitle;

  @NonNull
  public final AppCompatTextView tvProfileObTargetGoalTitle;

  @NonNull
  public final TextView fifthText;

  /**
   * Parameter names differ from the field names: contentLayout becomes clProfileObTargetGoal, and
   * firstText through fourthText become the per-week, status, subtitle and title views, in that
   * order.
   */
  private BubbleSeekBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull BubbleSeekBar seekBar, @NonNull ConstraintLayout contentLayout,
      @NonNull Group group, @NonNull Guideline guideline, @NonNull ConstraintLayout innerLayout,
      @NonNull AppCompatTextView firstText, @NonNull TextView secondText,
      @NonNull AppCompatTextView thirdText, @NonNull AppCompatTextView fourthText,
      @NonNull TextView fifthText) {
    this.rootView = rootView;
    this.sbProfileObTargetGoal = seekBar;
    this.clProfileObTargetGoal = contentLayout;
    this.gProfileObTargetGoal = group;
    this.vProfileObTargetGoalContent = guideline;
    this.innerLayout = innerLayout;
    this.tvProfileObTargetGoalPerWeek = firstText;
    this.tvProfileObTargetGoalStatus = secondText;
    this.tvProfileObTargetGoalSubtitle = thirdText;
    this.tvProfileObTargetGoalTitle = fourthText;
    this.fifthText = fifthText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BubbleSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to the parent without
    // attaching the root; attaching is done explicitly below, so the root is added at most once.
    View root = inflater.inflate(R.layout.bubble_seek_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BubbleSeekBarBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child that is missing.
    int id;
    // Each step sets id before its lookup, so on a break id still holds the ID that failed. For
    // example, if the seek bar and group are found but the guideline is not, id equals
    // R.id.bubbleSeekBarGuideline when control leaves the block.
    missingId: {
      id = R.id.bubbleSeekBarSeekBar;
      BubbleSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; it runs after
      // the seek-bar check, so a missing seek bar is reported first.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.bubbleSeekBarGroup;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.bubbleSeekBarGuideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.bubbleSeekBarInnerLayout;
      ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      id = R.id.bubbleSeekBarFirstText;
      AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.bubbleSeekBarSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.bubbleSeekBarThirdText;
      AppCompatTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.bubbleSeekBarFourthText;
      AppCompatTextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.bubbleSeekBarFifthText;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      return new BubbleSeekBarBinding((ConstraintLayout) rootView, seekBar, contentLayout, group,
          guideline, innerLayout, firstText, secondText, thirdText, fourthText, fifthText);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message names
    // the view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

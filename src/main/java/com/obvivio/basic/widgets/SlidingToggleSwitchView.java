/*
 * Two-label toggle in which a movable background view slides and resizes between a left and a
 * right TextView to mark the selected side. The constructor inflates the layout, routes both
 * labels' clicks to this view and applies the styled text, colors and backgrounds. Clicks and
 * setSelection(int) go through slideToLeft or slideToRight. Those update selectedPosition, the
 * labels' selected state and the listener, then animate the movable view's x and width. The
 * position is saved in a Bundle and reapplied once the view is attached and laid out.
 */
package com.obvivio.basic.widgets;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.R;

public class SlidingToggleSwitchView extends FrameLayout implements View.OnClickListener {

  /**
   * Highlight behind the selected label; its x and layout width are set to match that label.
   */
  private View movableView;
  private TextView leftTextView;
  private TextView rightTextView;
  /**
   * 0 means left and 1 means right. Any value other than 1 is handled as left by
   * onAttachedToWindow and onClick.
   */
  private int selectedPosition = 0;
  private ToggleListener listener;

  public SlidingToggleSwitchView(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.layout_sliding_toggle_switch, this, true);
    movableView = view.findViewById(R.id.movable_view);
    leftTextView = view.findViewById(R.id.tv_left);
    rightTextView = view.findViewById(R.id.tv_right);
    leftTextView.setOnClickListener(this);
    rightTextView.setOnClickListener(this);

    // indices into the SlidingToggleSwitch styleable
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingToggleSwitch, 0, 0);
    // Index 2 is the left label, 3 the right label, 0 the text colors, 4 this view's background
    // and 1 the movable view's background. A missing text or color keeps the layout's own value.
    String leftText = a.getString(2);
    String rightText = a.getString(3);
    ColorStateList textStateList = a.getColorStateList(0);
    Drawable viewBackground = a.getDrawable(4);
    Drawable movableBackground = a.getDrawable(1);
    a.recycle();

    if (!TextUtils.isEmpty(leftText)) {
      leftTextView.setText(leftText);
    }

    if (!TextUtils.isEmpty(rightText)) {
      rightTextView.setText(rightText);
    }

    if (textStateList != null) {
      leftTextView.setTextColor(textStateList);
      rightTextView.setTextColor(textStateList);
    }

    // Unlike text and colors, backgrounds are applied even when null, which clears any background
    // from the inflated layout.
    setBackground(viewBackground);
    movableView.setBackground(movableBackground);

    // Enables onSaveInstanceState and onRestoreInstanceState; Android saves view state only for
    // views that also have an id.
    setSaveEnabled(true);
  }

  private void slideToLeft(boolean animate) {
    selectedPosition = 0;
    setSelection(true);
    // The animation starts from the right label's x and measured width, not from the movable
    // view's current values.
    float moveLeftTextViewX = rightTextView.getX();
    int moveLeftTextViewWidth = rightTextView.getMeasuredWidth();
    float leftTextViewX = leftTextView.getX();
    int leftTextViewWidth = leftTextView.getMeasuredWidth();
    // 250 ms when animated; a duration of 0 makes the move effectively instant.
    animateSlide(moveLeftTextViewX, leftTextViewX, moveLeftTextViewWidth, leftTextViewWidth, animate ? 250 : 0);
  }

  private void slideToRight(boolean animate) {
    selectedPosition = 1;
    setSelection(false);
    float moveLeftTextViewX = leftTextView.getX();
    int moveLeftTextViewWidth = leftTextView.getMeasuredWidth();
    float rightTextViewX = rightTextView.getX();
    int rightTextViewWidth = rightTextView.getMeasuredWidth();
    animateSlide(moveLeftTextViewX, rightTextViewX, moveLeftTextViewWidth, rightTextViewWidth, animate ? 250 : 0);
  }

  /**
   * Position and width run together in one set with the same duration and ease-in-out curve. Width
   * goes through layout params, so each frame requests a new layout.
   */
  private void animateSlide(float fromX, float toX, int fromWidth, int toWidth, long duration) {
    ValueAnimator translateAnim = ValueAnimator.ofFloat(fromX, toX);
    translateAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        float update = (float) animation.getAnimatedValue();
        movableView.setX(update);
      }
    });

    ValueAnimator sizeAnim = ValueAnimator.ofInt(fromWidth, toWidth);
    sizeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        int update = (int) animation.getAnimatedValue();
        ViewGroup.LayoutParams params = movableView.getLayoutParams();
        params.width = update;
        movableView.setLayoutParams(params);
      }
    });

    AnimatorSet animSet = new AnimatorSet();
    animSet.playTogether(translateAnim, sizeAnim);
    animSet.setDuration(duration)
        .setInterpolator(new AccelerateDecelerateInterpolator());
    animSet.start();
  }

  /**
   * The listener is told before the labels' selected states change, and on every call, even when
   * that side was already selected.
   */
  private void setSelection(boolean isLeftSelected) {
    if (isLeftSelected) {
      if (listener != null) {
        listener.onPositionChanged(0);
      }

      leftTextView.setSelected(true);
      rightTextView.setSelected(false);
    } else {
      if (listener != null) {
        listener.onPositionChanged(1);
      }

      leftTextView.setSelected(false);
      rightTextView.setSelected(true);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Posted so the labels have been laid out; before that their width is 0. Failures are logged,
    // not thrown.
    leftTextView.post(new Runnable() {
      @Override
      public void run() {
        try {
          // Copies the laid-out label's width and x directly, without animation, so the highlight
          // matches a restored position.
          TextView selectedView = selectedPosition == 1 ? rightTextView : leftTextView;
          ViewGroup.LayoutParams params = movableView.getLayoutParams();
          params.width = selectedView.getWidth();
          movableView.setLayoutParams(params);
          movableView.setX(selectedView.getX());
          // Also notifies the listener again with the current position each time the view is
          // attached.
          setSelection(selectedPosition == 0);
        } catch (Exception e) {
          CrashReporter.logException(e);
        }
      }
    });
  }

  @Override
  public void onClick(View v) {
    // A listener whose canToggle returns false blocks the click; with no listener, clicks always
    // toggle. A click on either label flips the side, including the label already selected.
    if (listener != null && !listener.canToggle()) {
      return;
    }
    if (selectedPosition == 1) {
      slideToLeft(true);
    } else {
      slideToRight(true);
    }
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    // Only a Bundle produced by onSaveInstanceState carries the position. The view is not moved
    // here; the stored value is applied by onAttachedToWindow's posted task.
    if (state instanceof Bundle) {
      Bundle bundle = (Bundle) state;
      selectedPosition = bundle.getInt("position");
      super.onRestoreInstanceState(bundle.getParcelable("superState"));
    } else {
      super.onRestoreInstanceState(state);
    }
  }

  @Override
  protected Parcelable onSaveInstanceState() {
    Bundle bundle = new Bundle();
    // Wraps the superclass state under the same keys that onRestoreInstanceState unwraps.
    bundle.putParcelable("superState", super.onSaveInstanceState());
    bundle.putInt("position", selectedPosition);
    return bundle;
  }

  public void setToggleListener(ToggleListener listener) {
    this.listener = listener;
  }

  /**
   * Moves without animation: 1 selects right and any other value selects left. canToggle also
   * gates this call, so a blocking listener stops programmatic changes as well.
   */
  public void setSelection(int position) {
    if (listener != null && !listener.canToggle()) {
      return;
    }
    if (position == 1) {
      slideToRight(false);
    } else {
      slideToLeft(false);
    }
  }

  /**
   * canToggle gates both clicks and setSelection(int). onPositionChanged receives 0 for left and 1
   * for right.
   */
  public interface ToggleListener {
    void onPositionChanged(int position);

    boolean canToggle();
  }
}

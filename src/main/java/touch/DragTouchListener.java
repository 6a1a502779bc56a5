package touch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Lets the user swipe a view away: the view follows the finger and, past half its size or on a
 * fling, slides out, collapses and is reported to the callbacks; otherwise it springs back. The
 * swipe is sideways, or up and down when vertical is set.
 */
public class DragTouchListener implements View.OnTouchListener {

    public interface DismissCallbacks {
        boolean canDismiss(Object token);

        void onDismiss(View view, Object token);
    }

    public interface TouchCallback extends DismissCallbacks {
    }

    private final int slop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final long animationTime;

    private final View view;
    private final Object token;
    private final DismissCallbacks callbacks;
    private final boolean vertical;

    private int viewSize = 1;
    private float downX;
    private float downY;
    private boolean swiping;
    private int swipingSlop;
    private VelocityTracker velocityTracker;
    private float translation;

    public DragTouchListener(View view, Object token, DismissCallbacks callbacks, boolean vertical) {
        ViewConfiguration vc = ViewConfiguration.get(view.getContext());
        slop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animationTime = view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.view = view;
        this.token = token;
        this.callbacks = callbacks;
        this.vertical = vertical;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        event.offsetLocation(vertical ? 0 : translation, vertical ? translation : 0);

        if (viewSize < 2) {
            viewSize = vertical ? view.getHeight() : view.getWidth();
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getRawX();
                downY = event.getRawY();
                if (callbacks.canDismiss(token)) {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                }
                return false;
            }

            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    break;
                }
                float delta = primaryDelta(event);
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = vertical ? velocityTracker.getYVelocity() : velocityTracker.getXVelocity();
                float absVelocity = Math.abs(velocity);
                float absOther = Math.abs(vertical ? velocityTracker.getXVelocity() : velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissForward = false;
                if (Math.abs(delta) > viewSize / 2f && swiping) {
                    dismiss = true;
                    dismissForward = delta > 0;
                } else if (minFlingVelocity <= absVelocity && absVelocity <= maxFlingVelocity
                        && absOther < absVelocity && swiping) {
                    // A fling counts only in the direction of the drag.
                    dismiss = (velocity < 0) == (delta < 0);
                    dismissForward = velocity > 0;
                }
                if (dismiss) {
                    animate(dismissForward ? viewSize : -viewSize, 0, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            performDismiss();
                        }
                    });
                } else if (swiping) {
                    animate(0, 1, null);
                }
                resetTracking();
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker == null) {
                    break;
                }
                animate(0, 1, null);
                resetTracking();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null) {
                    break;
                }
                velocityTracker.addMovement(event);
                float delta = primaryDelta(event);
                float otherDelta = vertical ? event.getRawX() - downX : event.getRawY() - downY;
                if (Math.abs(delta) > slop && Math.abs(otherDelta) < Math.abs(delta) / 2) {
                    swiping = true;
                    swipingSlop = delta > 0 ? slop : -slop;
                    if (view.getParent() != null) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL
                            | (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    view.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
                if (swiping) {
                    translation = delta;
                    setTranslation(delta - swipingSlop);
                    view.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(delta) / viewSize)));
                    return true;
                }
                break;
            }
        }
        return false;
    }

    private float primaryDelta(MotionEvent event) {
        return vertical ? event.getRawY() - downY : event.getRawX() - downX;
    }

    private void setTranslation(float value) {
        if (vertical) {
            view.setTranslationY(value);
        } else {
            view.setTranslationX(value);
        }
    }

    private void animate(float to, float alpha, AnimatorListenerAdapter listener) {
        android.view.ViewPropertyAnimator animator = view.animate()
                .alpha(alpha)
                .setDuration(animationTime)
                .setListener(listener);
        if (vertical) {
            animator.translationY(to);
        } else {
            animator.translationX(to);
        }
    }

    private void resetTracking() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        velocityTracker = null;
        translation = 0;
        downX = 0;
        downY = 0;
        swiping = false;
    }

    /** Collapses the view, reports the dismissal, then restores the view's size and position. */
    private void performDismiss() {
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        final int originalHeight = view.getHeight();

        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animationTime);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                callbacks.onDismiss(view, token);
                view.setAlpha(1f);
                setTranslation(0);
                lp.height = originalHeight;
                view.setLayoutParams(lp);
            }
        });
        animator.addUpdateListener(valueAnimator -> {
            lp.height = (Integer) valueAnimator.getAnimatedValue();
            view.setLayoutParams(lp);
        });
        animator.start();
    }
}

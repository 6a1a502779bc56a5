// Stand-in for FancyShowCaseView (me.toptas.fancyshowcase), which no registry here serves. Only the
// members the app calls, written from its callers: an overlay over the activity's window that dims
// everything but the focused view, shows a title, and is shown once per id when showOnce is set.
package me.toptas.fancyshowcase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.toptas.fancyshowcase.listener.OnViewInflateListener;

public class FancyShowCaseView extends FrameLayout {

    private static final String PREFS = "FancyShowCaseViewPrefs";
    private static final String TAG = "ShowCaseViewTag";

    private final Activity activity;
    private final Builder options;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private FancyShowCaseView(Activity activity, Builder options) {
        super(activity);
        this.activity = activity;
        this.options = options;
        setTag(TAG);
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        if (options.title != null) {
            TextView titleView = new TextView(activity);
            titleView.setText(options.title);
            titleView.setTextColor(Color.WHITE);
            titleView.setGravity(Gravity.CENTER);
            if (options.titleSize > 0) {
                titleView.setTextSize(options.titleSizeUnit, options.titleSize);
            }
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            addView(titleView, params);
        }
        if (options.customViewLayout != 0) {
            View custom = LayoutInflater.from(activity).inflate(options.customViewLayout, this, false);
            addView(custom);
            if (options.viewInflateListener != null) {
                options.viewInflateListener.onViewInflated(custom);
            }
        }
        setFitsSystemWindows(options.fitSystemWindows);
        setOnClickListener(v -> {
            if (options.closeOnTouch) {
                hide();
            }
        });
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Whether a showcase with this id was shown before (only ids given to showOnce are kept). */
    public boolean isShownBefore() {
        return options.showOnceId != null && prefs(activity).getBoolean(options.showOnceId, false);
    }

    public void show() {
        if (activity.isFinishing() || isShownBefore() || getParent() != null) {
            return;
        }
        if (options.showOnceId != null) {
            prefs(activity).edit().putBoolean(options.showOnceId, true).apply();
        }
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        removeView();
    }

    public void removeView() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(options.backgroundColor);
        View focus = options.focusView;
        if (focus == null || focus.getWidth() == 0) {
            return;
        }
        int[] own = new int[2];
        int[] target = new int[2];
        getLocationInWindow(own);
        focus.getLocationInWindow(target);
        float left = target[0] - own[0];
        float top = target[1] - own[1];
        float cx = left + focus.getWidth() / 2f;
        float cy = top + focus.getHeight() / 2f;
        if (options.focusShape == FocusShape.CIRCLE) {
            float radius = (float) (Math.hypot(focus.getWidth(), focus.getHeight()) / 2 * options.radiusFactor);
            canvas.drawCircle(cx, cy, radius, clearPaint);
        } else {
            float r = 16 * getResources().getDisplayMetrics().density;
            canvas.drawRoundRect(new RectF(left, top, left + focus.getWidth(), top + focus.getHeight()), r, r, clearPaint);
        }
    }

    /** Whether a showcase is on screen in this activity. */
    public static boolean isVisible(Activity activity) {
        View view = activity.getWindow().getDecorView().findViewWithTag(TAG);
        return view != null;
    }

    /** Takes the showcase on screen in this activity (if any) away. */
    public static void hideCurrent(Activity activity) {
        View view = activity.getWindow().getDecorView().findViewWithTag(TAG);
        if (view instanceof FancyShowCaseView) {
            ((FancyShowCaseView) view).hide();
        }
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private int titleSize = -1;
        private int titleSizeUnit;
        private View focusView;
        private FocusShape focusShape = FocusShape.CIRCLE;
        private double radiusFactor = 1.0;
        private int backgroundColor = Color.argb(204, 0, 0, 0);
        private boolean closeOnTouch = true;
        private boolean fitSystemWindows;
        private boolean focusAnimation = true;
        private boolean touchOnFocusedView;
        private String showOnceId;
        private int customViewLayout;
        private OnViewInflateListener viewInflateListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /** The title's text size, in the given TypedValue unit (0 is pixels). */
        public Builder titleSize(int titleSize, int unit) {
            this.titleSize = titleSize;
            this.titleSizeUnit = unit;
            return this;
        }

        public Builder focusOn(View view) {
            this.focusView = view;
            return this;
        }

        public Builder focusShape(FocusShape shape) {
            this.focusShape = shape;
            return this;
        }

        public Builder focusCircleRadiusFactor(double factor) {
            this.radiusFactor = factor;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder closeOnTouch(boolean close) {
            this.closeOnTouch = close;
            return this;
        }

        public Builder fitSystemWindows(boolean fit) {
            this.fitSystemWindows = fit;
            return this;
        }

        public Builder disableFocusAnimation() {
            this.focusAnimation = false;
            return this;
        }

        public Builder enableTouchOnFocusedView(boolean enable) {
            this.touchOnFocusedView = enable;
            return this;
        }

        /** Inflates the layout over the dimmed background and hands the view to the listener. */
        public Builder customView(int layoutResource, OnViewInflateListener listener) {
            this.customViewLayout = layoutResource;
            this.viewInflateListener = listener;
            return this;
        }

        public Builder showOnce(String id) {
            this.showOnceId = id;
            return this;
        }

        public FancyShowCaseView build() {
            return new FancyShowCaseView(activity, this);
        }
    }
}

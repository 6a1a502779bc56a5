/*
 * Shows the order confirmation screen. After layout, a Lottie animation plays until 95% of its
 * progress, then it is paused, shrunk and moved up, and the confirmation text, order timeline and
 * continue button are revealed. The ordered date comes from the passed order, or today when there
 * is none. Leaving through close, continue shopping or back first calls CartSync.sync(). Close
 * then opens the orders screen with the order, and continue goes through
 * PremiumAppUtils.goToDashboardAndOpenFoods. Views are fetched through getCachedView, which keeps
 * a per-activity map from id to view.
 */
package com.obvivio.basic.shopify.view.checkout;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.obvivio.basic.BaseActivity4;
import com.obvivio.basic.R;
import com.obvivio.basic.extensions.ViewUtils;
import com.obvivio.basic.shopify.domain.model.Order;
import com.obvivio.basic.shopify.domain.usecase.CartSync;
import com.obvivio.basic.shopify.view.orders.OrdersActivity;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.PremiumAppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CheckoutSuccessActivity extends BaseActivity4 {
    /**
     * Static entry point that builds the launch intent.
     */
    public static final Navigator navigator = new Navigator((DefaultConstructorMarker) null);

    /**
     * Parsed from the order extra; null when the activity is launched without one.
     */
    private Order order;

    /**
     * Measured height of the animation view, read after layout and used for the upward shift.
     */
    private float animationHeight;

    /**
     * Set once the 95% point is reached, so later update callbacks do not repeat the shrink.
     */
    private boolean animationEnded;

    /**
     * Created in the instance initializer and shared by the shrink and the button fade.
     */
    private final AccelerateDecelerateInterpolator interpolator;

    @Override
    protected void readArguments(Bundle arguments) {
        // Throws if arguments is null.
        Intrinsics.checkNotNullParameter(arguments, "arguments");
        this.order = (Order) arguments.getParcelable("order");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView orderedDateView = (TextView) this.getCachedView(R.id.tv_ordered_date);
        Intrinsics.checkNotNullExpressionValue(orderedDateView, "tv_ordered_date");
        Order currentOrder = order;
        Date orderDate;
        // Fall back to today when the order or its date is missing
        if (currentOrder == null || (orderDate = currentOrder.getOrderDate()) == null) {
            orderDate = new Date();
        }
        // Formats as day and short month in the device locale. For example, a date of 5 March
        // prints as 5 Mar.
        orderedDateView.setText((CharSequence) (orderDate != null ? new SimpleDateFormat("d MMM", Locale.getDefault()).format(orderDate) : null));
        ((ImageView) this.getCachedView(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The cart is synced before leaving on each of the three exit paths.
                new CartSync().sync();
                // Passes the order, possibly null, and the source tag post_order.
                OrdersActivity.navigator.launch(CheckoutSuccessActivity.this, CheckoutSuccessActivity.this.order, "post_order");
                CheckoutSuccessActivity.this.finish();
            }
        });
        ((AppCompatButton) this.getCachedView(R.id.btn_continue_shopping))
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                new CartSync().sync();
                PremiumAppUtils.goToDashboardAndOpenFoods(CheckoutSuccessActivity.this);
                CheckoutSuccessActivity.this.finish();
            }
        });
        ((LottieAnimationView) this.getCachedView(R.id.animation_view)).post(new Runnable() {
            @Override
            public final void run() {
                CheckoutSuccessActivity checkoutSuccessActivity = CheckoutSuccessActivity.this;
                LottieAnimationView animationView = (LottieAnimationView) checkoutSuccessActivity.getCachedView(R.id.animation_view);
                Intrinsics.checkNotNullExpressionValue(animationView, "animation_view");
                // Stores the measured height. The following lines hide the button at once with a
                // zero-duration fade to 0 so showContent can fade it in, and they start playback
                // before attaching the update listener.
                checkoutSuccessActivity.animationHeight = (float) animationView.getHeight();
                ((AppCompatButton) CheckoutSuccessActivity.this.getCachedView(R.id.btn_continue_shopping)).animate().alpha(0.0F)
                        .setDuration(0L).start();
                ((LottieAnimationView) CheckoutSuccessActivity.this.getCachedView(R.id.animation_view)).playAnimation();
                ((LottieAnimationView) CheckoutSuccessActivity.this.getCachedView(R.id.animation_view))
                        .addAnimatorUpdateListener((ValueAnimator.AnimatorUpdateListener) (new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public final void onAnimationUpdate(ValueAnimator animator) {
                        if (!CheckoutSuccessActivity.this.animationEnded) {
                            Intrinsics.checkNotNullExpressionValue(animator, "animator");
                            // At 95% the animation is paused, flagged as ended and shrunk. For
                            // example, a fraction of 0.96 fires this, while 0.94 waits.
                            if (animator.getAnimatedFraction() >= 0.95F) {
                                CheckoutSuccessActivity.this.animationEnded = true;
                                ((LottieAnimationView) CheckoutSuccessActivity.this.getCachedView(R.id.animation_view)).pauseAnimation();
                                CheckoutSuccessActivity.this.shrinkAnimation();
                            }

                        }
                    }
                }));
            }
        });
    }

    /**
     * Does nothing once ObvivioUtils.isFinished reports the activity as finished. Otherwise it
     * scales the view to 70% and moves it up by 17% of the measured height over 400 ms, so a 600
     * px view moves 102 px. showContent starts right away, not after the shrink ends.
     */
    private final void shrinkAnimation() {
        if (ObvivioUtils.isFinished((Context) this)) {
            return;
        } else {
            ((LottieAnimationView) this.getCachedView(R.id.animation_view)).animate().scaleX(0.7F).scaleY(0.7F)
                    .translationY(this.animationHeight * -0.17F).setDuration(400L)
                    .setInterpolator((TimeInterpolator) this.interpolator).start();
            this.showContent();
        }
    }

    /**
     * Reveals the headings, the ordered, packed, shipped and delivered steps with their line and
     * background, and the continue button through ViewUtils.show, then fades the button from 0 to
     * 1 over 300 ms.
     */
    private final void showContent() {
        AppCompatTextView successHead = (AppCompatTextView) this.getCachedView(R.id.tv_success_head);
        Intrinsics.checkNotNullExpressionValue(successHead, "tv_success_head");
        ViewUtils.show((View) successHead);
        AppCompatTextView successDesc = (AppCompatTextView) this.getCachedView(R.id.tv_success_desc);
        Intrinsics.checkNotNullExpressionValue(successDesc, "tv_success_desc");
        ViewUtils.show((View) successDesc);
        AppCompatTextView multipleShipments = (AppCompatTextView) this.getCachedView(R.id.tv_multiple_shipments);
        Intrinsics.checkNotNullExpressionValue(multipleShipments, "tv_multiple_shipments");
        ViewUtils.show((View) multipleShipments);
        View line = this.getCachedView(R.id.v_line);
        Intrinsics.checkNotNullExpressionValue(line, "v_line");
        ViewUtils.show(line);
        View whiteBackground = this.getCachedView(R.id.v_white_bg);
        Intrinsics.checkNotNullExpressionValue(whiteBackground, "v_white_bg");
        ViewUtils.show(whiteBackground);
        ImageView orderedIcon = (ImageView) this.getCachedView(R.id.iv_ordered);
        Intrinsics.checkNotNullExpressionValue(orderedIcon, "iv_ordered");
        ViewUtils.show((View) orderedIcon);
        TextView orderedLabel = (TextView) this.getCachedView(R.id.tv_ordered);
        Intrinsics.checkNotNullExpressionValue(orderedLabel, "tv_ordered");
        ViewUtils.show((View) orderedLabel);
        TextView orderedDate = (TextView) this.getCachedView(R.id.tv_ordered_date);
        Intrinsics.checkNotNullExpressionValue(orderedDate, "tv_ordered_date");
        ViewUtils.show((View) orderedDate);
        ImageView packedIcon = (ImageView) this.getCachedView(R.id.iv_packed);
        Intrinsics.checkNotNullExpressionValue(packedIcon, "iv_packed");
        ViewUtils.show((View) packedIcon);
        TextView packedLabel = (TextView) this.getCachedView(R.id.tv_packed);
        Intrinsics.checkNotNullExpressionValue(packedLabel, "tv_packed");
        ViewUtils.show((View) packedLabel);
        ImageView shippedIcon = (ImageView) this.getCachedView(R.id.iv_shipped);
        Intrinsics.checkNotNullExpressionValue(shippedIcon, "iv_shipped");
        ViewUtils.show((View) shippedIcon);
        TextView shippedLabel = (TextView) this.getCachedView(R.id.tv_shipped);
        Intrinsics.checkNotNullExpressionValue(shippedLabel, "tv_shipped");
        ViewUtils.show((View) shippedLabel);
        ImageView deliveredIcon = (ImageView) this.getCachedView(R.id.iv_delivered);
        Intrinsics.checkNotNullExpressionValue(deliveredIcon, "iv_delivered");
        ViewUtils.show((View) deliveredIcon);
        TextView deliveredLabel = (TextView) this.getCachedView(R.id.tv_delivered);
        Intrinsics.checkNotNullExpressionValue(deliveredLabel, "tv_delivered");
        ViewUtils.show((View) deliveredLabel);
        AppCompatButton continueShopping = (AppCompatButton) this.getCachedView(R.id.btn_continue_shopping);
        Intrinsics.checkNotNullExpressionValue(continueShopping, "btn_continue_shopping");
        ViewUtils.show((View) continueShopping);
        ((AppCompatButton) this.getCachedView(R.id.btn_continue_shopping)).animate().alpha(1.0F)
                .setInterpolator((TimeInterpolator) this.interpolator)
                .setDuration(300L).start();
    }

    @Override
    public void onBackPressed() {
        // Syncs the cart before the default back handling finishes the screen.
        new CartSync().sync();
        super.onBackPressed();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.shopify_activity_checkout_success;
    }

    public static final class Navigator {
        /**
         * The order extra is added only when it is non-null, so readArguments then gets null.
         */
        public final void launch(Context context, Order order) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, CheckoutSuccessActivity.class);
            if (order != null) {
                intent.putExtra("order", (Parcelable) order);
            }

            context.startActivity(intent);
        }

        // Drops the order when bit 2 of the mask marks it as defaulted
        public static void launch$default(CheckoutSuccessActivity.Navigator navigator, Context context, Order order,
                int mask, Object marker) {
            // For example, mask 2 sends null even if an order was given, while mask 0 passes it
            // through; marker is ignored.
            if ((mask & 2) != 0) {
                order = null;
            }

            navigator.launch(context, order);
        }

        private Navigator() {
        }

        /**
         * The marker argument is ignored; this just calls the private constructor, as the static
         * field does with null.
         */
        public Navigator(DefaultConstructorMarker marker) {
            this();
        }
    }
    {
        // Instance initializer that runs on construction, before onCreate, so the interpolator is
        // ready for both animations.
        this.interpolator = new AccelerateDecelerateInterpolator();
    }

    /**
     * The map is created on first use. A found view is cached by id. A null result is stored too,
     * but because get then returns null, the lookup is repeated on each call.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view;
        if ((view = (View) this.viewCache.get(id)) == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Lazily created map from view id to view.
     */
    private HashMap viewCache;
}

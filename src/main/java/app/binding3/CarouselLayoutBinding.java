package app.binding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CarouselLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final Carousel carousel;

    /**
     * bind sets this to the root view itself, so it refers to the same object as root and
     * getRoot().
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final LinearLayout linearContainer;

    @NonNull
    public final MotionLayout motionLayout;

    @NonNull
    public final MotionLayout motionLayoutSecondary;

    /**
     * The five item fields hold nested bindings rather than raw views, so each item's own children
     * are reached through them.
     */
    @NonNull
    public final TextViewBinding15 itemFirst;

    @NonNull
    public final TextViewBinding15 itemSecond;

    @NonNull
    public final TextViewBinding15 itemThird;

    @NonNull
    public final TextViewBinding15 itemFourth;

    @NonNull
    public final TextViewBinding15 itemFifth;

    @NonNull
    public final AppCompatTextView textView;

    @NonNull
    public final View divider;

    private CarouselLayoutBinding(@NonNull ConstraintLayout root, @NonNull Carousel carousel,
            @NonNull ConstraintLayout container, @NonNull Guideline guideline,
            @NonNull AppCompatImageView imageView, @NonNull LinearLayout linearContainer,
            @NonNull MotionLayout motionLayout, @NonNull MotionLayout motionLayoutSecondary,
            @NonNull TextViewBinding15 itemFirst, @NonNull TextViewBinding15 itemSecond,
            @NonNull TextViewBinding15 itemThird, @NonNull TextViewBinding15 itemFourth,
            @NonNull TextViewBinding15 itemFifth, @NonNull AppCompatTextView textView,
            @NonNull View divider) {
        this.root = root;
        this.carousel = carousel;
        this.container = container;
        this.guideline = guideline;
        this.imageView = imageView;
        this.linearContainer = linearContainer;
        this.motionLayout = motionLayout;
        this.motionLayoutSecondary = motionLayoutSecondary;
        this.itemFirst = itemFirst;
        this.itemSecond = itemSecond;
        this.itemThird = itemThird;
        this.itemFourth = itemFourth;
        this.itemFifth = itemFifth;
        this.textView = textView;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Expects a view already inflated from the matching layout. A root that is not a
     * ConstraintLayout fails at the cast used for container, before any later lookup runs.
     */
    @NonNull
    public static CarouselLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The search order fixes which id is reported when several views are absent: the
            // Carousel is checked first and the divider last.
            id = R.id.resIdCarousel;
            Carousel carousel = ViewBindings.findChildViewById(rootView, id);
            if (carousel == null) {
                break missingId;
            }

            // container needs no lookup and cannot be missing, because it is rootView cast to
            // ConstraintLayout. A different root type throws ClassCastException here.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.resIdGuideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.resIdCarouselImage;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.resIdLinearContainer;
            LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
            if (linearContainer == null) {
                break missingId;
            }

            id = R.id.resIdMotionLayout;
            MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
            if (motionLayout == null) {
                break missingId;
            }

            id = R.id.resIdMotionLayoutSecondary;
            MotionLayout motionLayoutSecondary = ViewBindings.findChildViewById(rootView, id);
            if (motionLayoutSecondary == null) {
                break missingId;
            }

            id = R.id.resIdItemFirst;
            View itemFirst = ViewBindings.findChildViewById(rootView, id);
            if (itemFirst == null) {
                break missingId;
            }
            // The found view is passed to TextViewBinding15.bind, and only the nested binding is
            // kept. The same find-then-bind step repeats for the second to fifth items, each after
            // its own null check.
            TextViewBinding15 binding_itemFirst = TextViewBinding15.bind(itemFirst);

            id = R.id.resIdItemSecond;
            View itemSecond = ViewBindings.findChildViewById(rootView, id);
            if (itemSecond == null) {
                break missingId;
            }
            TextViewBinding15 binding_itemSecond = TextViewBinding15.bind(itemSecond);

            id = R.id.resIdItemThird;
            View itemThird = ViewBindings.findChildViewById(rootView, id);
            if (itemThird == null) {
                break missingId;
            }
            TextViewBinding15 binding_itemThird = TextViewBinding15.bind(itemThird);

            id = R.id.resIdItemFourth;
            View itemFourth = ViewBindings.findChildViewById(rootView, id);
            if (itemFourth == null) {
                break missingId;
            }
            TextViewBinding15 binding_itemFourth = TextViewBinding15.bind(itemFourth);

            id = R.id.resIdItemFifth;
            View itemFifth = ViewBindings.findChildViewById(rootView, id);
            if (itemFifth == null) {
                break missingId;
            }
            TextViewBinding15 binding_itemFifth = TextViewBinding15.bind(itemFifth);

            id = R.id.resIdText;
            AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.resIdCarouselDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // rootView is passed twice, once as root and once as container. Every other argument
            // was checked non-null above.
            return new CarouselLayoutBinding((ConstraintLayout) rootView, carousel, container, guideline,
                    imageView, linearContainer, motionLayout, motionLayoutSecondary, binding_itemFirst,
                    binding_itemSecond, binding_itemThird, binding_itemFourth, binding_itemFifth, textView,
                    divider);
        }
        // This line is reached only through a break, so id still holds the last id assigned, which
        // is the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the meal card layout, whose ConstraintLayout root holds three buttons, an included header,
 * a card, several nested containers, a Group, five images and eight text views. inflate creates
 * the layout under an optional parent and passes its root to bind. bind walks a fixed chain of
 * lookups and constructs the binding only at the innermost step, when every view exists. The root
 * appears in two fields, so a change made to the root through either field affects the same view.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obvivio.basic.R;

public final class MealCardBinding implements ViewBinding {
    @NonNull
    public final Button buttonOne;
    @NonNull
    public final Button buttonTwo;
    @NonNull
    public final Button buttonThree;
    /**
     * Nested binding for the included header. Its own bind has already checked the views inside
     * the include by the time this field is set.
     */
    @NonNull
    public final CardItemBinding5 headerInclude;
    /**
     * A CardView found inside the root, not the root itself; the root is a ConstraintLayout.
     */
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextView titleText;
    /**
     * Not looked up as a child: bind fills it with the root view, so it is the same object getRoot
     * returns.
     */
    @NonNull
    public final ConstraintLayout containerOne;
    @NonNull
    public final ConstraintLayout containerTwo;
    @NonNull
    public final ConstraintLayout containerThree;
    @NonNull
    public final ConstraintLayout containerFour;
    /**
     * A ConstraintLayout helper that applies its visibility to the views it references. It is
     * found by ID like any other child because it is itself a View.
     */
    @NonNull
    public final Group group;
    @NonNull
    public final RoundedImageView avatarImage;
    /**
     * Declared as AppCompatImageView, so the view at mealIconImage must be that class or a
     * subclass, or the cast in bind fails.
     */
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final ImageView imageOne;
    @NonNull
    public final ImageView imageTwo;
    @NonNull
    public final ImageView imageThree;
    /**
     * Typed as AppCompatTextView, like textTwo; the cast in bind enforces this declared type.
     */
    @NonNull
    public final AppCompatTextView textOne;
    @NonNull
    public final AppCompatTextView textTwo;
    @NonNull
    public final TextView textThree;
    @NonNull
    public final TextView textFour;
    @NonNull
    public final TextView textFive;
    @NonNull
    public final TextView textSix;
    @NonNull
    public final TextView textSeven;
    /**
     * Same object as containerOne; both are the root view passed to bind.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    private MealCardBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button buttonOne,
            @NonNull Button buttonTwo, @NonNull Button buttonThree,
            @NonNull CardItemBinding5 headerInclude, @NonNull CardView cardView,
            @NonNull TextView titleText, @NonNull ConstraintLayout containerOne,
            @NonNull ConstraintLayout containerTwo, @NonNull ConstraintLayout containerThree,
            @NonNull ConstraintLayout containerFour, @NonNull Group group,
            @NonNull RoundedImageView avatarImage, @NonNull AppCompatImageView iconImage,
            @NonNull ImageView imageOne, @NonNull ImageView imageTwo,
            @NonNull ImageView imageThree, @NonNull AppCompatTextView textOne,
            @NonNull AppCompatTextView textTwo, @NonNull TextView textThree, @NonNull TextView textFour,
            @NonNull TextView textFive, @NonNull TextView textSix, @NonNull TextView textSeven) {
        // Each argument is stored as given. bind guarantees none is null, and all fields are
        // final, so none changes after construction.
        this.rootLayout = rootLayout;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.headerInclude = headerInclude;
        this.cardView = cardView;
        this.titleText = titleText;
        this.containerOne = containerOne;
        this.containerTwo = containerTwo;
        this.containerThree = containerThree;
        this.containerFour = containerFour;
        this.group = group;
        this.avatarImage = avatarImage;
        this.iconImage = iconImage;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Performs twenty-two ID lookups plus one direct cast of the root. Each step runs only if the
     * previous one succeeded, so the first failure ends the whole chain and nothing is
     * constructed.
     */
    @NonNull
    public static MealCardBinding bind(@NonNull View rootView) {
        // Children are looked up in order; the first missing one is reported by its resource name.
        int id = R.id.mealButtonOne;
        // Buttons are checked first; if mealButtonOne is missing, the exception names it and no
        // other view is touched.
        Button buttonOne = (Button) ViewBindings.findChildViewById(rootView, id);
        if (buttonOne != null) {
            id = R.id.mealButtonTwo;
            Button buttonTwo = (Button) ViewBindings.findChildViewById(rootView, id);
            if (buttonTwo != null) {
                id = R.id.mealButtonThree;
                Button buttonThree = (Button) ViewBindings.findChildViewById(rootView, id);
                if (buttonThree != null) {
                    id = R.id.mealHeaderInclude;
                    View headerView = ViewBindings.findChildViewById(rootView, id);
                    if (headerView != null) {
                        // The header include is bound before cardView is searched for. A view
                        // missing inside the include fails in CardItemBinding5.bind, and no later
                        // child of this card is checked.
                        CardItemBinding5 headerInclude = CardItemBinding5.bind(headerView);
                        id = R.id.mealCardView;
                        CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
                        if (cardView != null) {
                            id = R.id.mealTitleText;
                            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (titleText != null) {
                                // No lookup and no change to id: the root itself is cast. A root
                                // that is not a ConstraintLayout throws ClassCastException here,
                                // after six children were already found.
                                ConstraintLayout containerOne = (ConstraintLayout) rootView;
                                id = R.id.mealContainerTwo;
                                // From here on, each ConstraintLayout is a descendant found by ID,
                                // unlike containerOne.
                                ConstraintLayout containerTwo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                if (containerTwo != null) {
                                    id = R.id.mealContainerThree;
                                    ConstraintLayout containerThree = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (containerThree != null) {
                                        id = R.id.mealContainerFour;
                                        ConstraintLayout containerFour = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (containerFour != null) {
                                            id = R.id.mealGroup;
                                            // findChildViewById returns a plain View, so only this
                                            // cast checks the type; any other type at mealGroup
                                            // throws ClassCastException.
                                            Group group = (Group) ViewBindings.findChildViewById(rootView, id);
                                            if (group != null) {
                                                id = R.id.mealAvatarImage;
                                                // The view at mealAvatarImage must be a
                                                // RoundedImageView from the makeramen library, not a
                                                // plain ImageView.
                                                RoundedImageView avatarImage = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (avatarImage != null) {
                                                    id = R.id.mealIconImage;
                                                    AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                    if (iconImage != null) {
                                                        id = R.id.mealImageOne;
                                                        // imageOne to imageThree accept any ImageView
                                                        // subclass, unlike avatarImage and iconImage above,
                                                        // which need their specific classes.
                                                        ImageView imageOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                        if (imageOne != null) {
                                                            id = R.id.mealImageTwo;
                                                            ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                            if (imageTwo != null) {
                                                                id = R.id.mealImageThree;
                                                                ImageView imageThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                if (imageThree != null) {
                                                                    id = R.id.mealTextOne;
                                                                    AppCompatTextView textOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (textOne != null) {
                                                                        id = R.id.mealTextTwo;
                                                                        AppCompatTextView textTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (textTwo != null) {
                                                                            id = R.id.mealTextThree;
                                                                            // textThree to textSeven only need to be TextView,
                                                                            // so an AppCompatTextView at those IDs also passes
                                                                            // the cast.
                                                                            TextView textThree = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (textThree != null) {
                                                                                id = R.id.mealTextFour;
                                                                                TextView textFour = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (textFour != null) {
                                                                                    id = R.id.mealTextFive;
                                                                                    TextView textFive = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (textFive != null) {
                                                                                        id = R.id.mealTextSix;
                                                                                        TextView textSix = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (textSix != null) {
                                                                                            id = R.id.mealTextSeven;
                                                                                            TextView textSeven = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (textSeven != null) {
                                                                                                // containerOne is passed both as the root and as the
                                                                                                // public containerOne field, which the constructor
                                                                                                // stores separately as rootLayout and containerOne.
                                                                                                return new MealCardBinding(containerOne, buttonOne, buttonTwo, buttonThree, headerInclude, cardView, titleText, containerOne, containerTwo, containerThree, containerFour, group, avatarImage, iconImage, imageOne, imageTwo, imageThree, textOne, textTwo, textThree, textFour, textFive, textSix, textSeven);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if mealTextFour is absent, id was last set to it and the chain stops after
        // textThree. The message names mealTextFour, and textFive to textSeven are never searched
        // for.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static MealCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false, so the parent only provides layout parameters. The separate
        // addView attaches the root when asked and needs a non-null parent in that case.
        View root = inflater.inflate(R.layout.meal_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

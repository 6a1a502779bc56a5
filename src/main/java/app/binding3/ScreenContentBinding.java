/*
 * Wraps an already inflated view tree whose root is a ConstraintLayout and holds typed, final
 * references to forty-three of its descendants, each found by resource id. The static bind method
 * is the only way to build an instance. It looks the ids up one after another in a fixed order,
 * stops at the first id that yields null, and throws a NullPointerException naming that id's
 * resource. Ten of the lookups return plain views that go straight to FourLabelsBinding.bind or
 * RowItemBinding.bind, and the nested bindings they return are stored instead of the views. Every
 * field is final, so the references never change after construction, and getRoot hands back the
 * view that was passed to bind.
 */
package app.binding3;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * View binding whose required child views are looked up by id when bound.
 */
public final class ScreenContentBinding implements ViewBinding {
    /**
     * Holds the very view given to bind, cast to ConstraintLayout, rather than a child found by
     * id. It is private and reachable only through getRoot, which satisfies the ViewBinding
     * contract.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Filled by the first lookup in bind, from R.id.resIdContentLayout.
     * ViewBindings.findChildViewById searches below the bound view and skips the view itself, so
     * this must be a descendant distinct from rootLayout even though both are ConstraintLayouts.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * The four CardView fields come from the second to fifth lookups, in the order first, second,
     * third, fourth. A missing card is reported before any later view is checked.
     */
    @NonNull
    public final CardView cardFirst;

    @NonNull
    public final CardView cardSecond;

    @NonNull
    public final CardView cardThird;

    @NonNull
    public final CardView cardFourth;

    @NonNull
    public final EditText inputField;

    /**
     * Any FrameLayout subclass passes the cast in bind, including ScrollView, which extends
     * FrameLayout.
     */
    @NonNull
    public final FrameLayout frameContainer;

    /**
     * The cast in bind requires an AppCompatTextView or a subclass. A plain framework TextView
     * under R.id.resIdTitleText would fail at this lookup with ClassCastException.
     */
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Last direct lookup before the included section header. If it is absent, neither the header
     * nor any of the nine rows is examined.
     */
    @NonNull
    public final ImageButton closeButton;

    /**
     * A nested binding built by FourLabelsBinding.bind from the view under R.id.resIdFourLabels,
     * rather than a View. The raw view it came from is never stored in a field of this class.
     */
    @NonNull
    public final FourLabelsBinding sectionHeader;

    /**
     * Nine RowItemBinding instances, one per id from R.id.resIdRowOne through R.id.resIdRowNine,
     * created in that order during bind. Each is built from the single view found for its own id,
     * so the nine are separate objects even though they share a type.
     */
    @NonNull
    public final RowItemBinding rowOne;

    @NonNull
    public final RowItemBinding rowTwo;

    @NonNull
    public final RowItemBinding rowThree;

    @NonNull
    public final RowItemBinding rowFour;

    @NonNull
    public final RowItemBinding rowFive;

    @NonNull
    public final RowItemBinding rowSix;

    @NonNull
    public final RowItemBinding rowSeven;

    @NonNull
    public final RowItemBinding rowEight;

    @NonNull
    public final RowItemBinding rowNine;

    /**
     * Looked up right after the ninth row, when the chain goes back to direct views. The ImageView
     * cast also accepts subclasses such as ImageButton.
     */
    @NonNull
    public final ImageView iconImage;

    /**
     * The four ImageButton fields are not looked up one after another. actionButtonOne comes right
     * after iconImage, and the other three come only after avatarImage and photoImage. This order
     * decides which id the exception names when several are absent.
     */
    @NonNull
    public final ImageButton actionButtonOne;

    /**
     * avatarImage and photoImage are typed as RoundedImageView from the makeramen library. The
     * layout must declare that class or a subclass under these ids, because a plain ImageView
     * there fails the cast in bind.
     */
    @NonNull
    public final RoundedImageView avatarImage;

    @NonNull
    public final RoundedImageView photoImage;

    @NonNull
    public final ImageButton actionButtonTwo;

    @NonNull
    public final ImageButton actionButtonThree;

    @NonNull
    public final ImageButton actionButtonFour;

    /**
     * Looked up after the fourth action button. A LinearLayout subclass is also accepted by the
     * cast.
     */
    @NonNull
    public final LinearLayout detailLayout;

    /**
     * valueTextOne and valueTextTwo are looked up back to back right after detailLayout. Only
     * dividerView sits between them and the two label texts.
     */
    @NonNull
    public final AppCompatTextView valueTextOne;

    @NonNull
    public final AppCompatTextView valueTextTwo;

    /**
     * Typed only as View, so bind stores whatever view carries R.id.resIdDividerView without a
     * cast. Only its absence can make this lookup fail, not its class.
     */
    @NonNull
    public final View dividerView;

    /**
     * labelTextOne and labelTextTwo are checked one after the other after dividerView. Like every
     * AppCompatTextView field, each must be that class or a subclass.
     */
    @NonNull
    public final AppCompatTextView labelTextOne;

    @NonNull
    public final AppCompatTextView labelTextTwo;

    /**
     * Must be a ScrollView or a subclass. HorizontalScrollView does not extend ScrollView, so it
     * would fail this cast.
     */
    @NonNull
    public final ScrollView scrollContainer;

    /**
     * Nine hint fields, filled from R.id.resIdHintTextOne through R.id.resIdHintTextNine and
     * checked consecutively near the end of bind. If two of them are absent, the lower-numbered
     * one is named in the exception.
     */
    @NonNull
    public final AppCompatTextView hintTextOne;

    @NonNull
    public final AppCompatTextView hintTextTwo;

    @NonNull
    public final AppCompatTextView hintTextThree;

    @NonNull
    public final AppCompatTextView hintTextFour;

    @NonNull
    public final AppCompatTextView hintTextFive;

    @NonNull
    public final AppCompatTextView hintTextSix;

    @NonNull
    public final AppCompatTextView hintTextSeven;

    @NonNull
    public final AppCompatTextView hintTextEight;

    @NonNull
    public final AppCompatTextView hintTextNine;

    /**
     * The last lookup, also an untyped View. Only when it is found does bind reach the constructor
     * call.
     */
    @NonNull
    public final View footerDivider;

    /**
     * Private, so bind is the only way to create an instance. It takes the root and the
     * forty-three looked-up references in field order and stores each one unchanged. Adding a view
     * means changing the field, this signature, the assignments and the argument list in bind
     * together. Many neighbouring parameters share a type, so a swapped position would still
     * compile and silently wire the wrong view.
     */
    private ScreenContentBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout contentLayout,
            @NonNull CardView cardFirst, @NonNull CardView cardSecond, @NonNull CardView cardThird,
            @NonNull CardView cardFourth, @NonNull EditText inputField, @NonNull FrameLayout frameContainer,
            @NonNull AppCompatTextView titleText, @NonNull ImageButton closeButton,
            @NonNull FourLabelsBinding sectionHeader, @NonNull RowItemBinding rowOne,
            @NonNull RowItemBinding rowTwo, @NonNull RowItemBinding rowThree, @NonNull RowItemBinding rowFour,
            @NonNull RowItemBinding rowFive, @NonNull RowItemBinding rowSix, @NonNull RowItemBinding rowSeven,
            @NonNull RowItemBinding rowEight, @NonNull RowItemBinding rowNine, @NonNull ImageView iconImage,
            @NonNull ImageButton actionButtonOne, @NonNull RoundedImageView avatarImage,
            @NonNull RoundedImageView photoImage, @NonNull ImageButton actionButtonTwo,
            @NonNull ImageButton actionButtonThree, @NonNull ImageButton actionButtonFour,
            @NonNull LinearLayout detailLayout, @NonNull AppCompatTextView valueTextOne,
            @NonNull AppCompatTextView valueTextTwo, @NonNull View dividerView,
            @NonNull AppCompatTextView labelTextOne, @NonNull AppCompatTextView labelTextTwo,
            @NonNull ScrollView scrollContainer, @NonNull AppCompatTextView hintTextOne,
            @NonNull AppCompatTextView hintTextTwo, @NonNull AppCompatTextView hintTextThree,
            @NonNull AppCompatTextView hintTextFour, @NonNull AppCompatTextView hintTextFive,
            @NonNull AppCompatTextView hintTextSix, @NonNull AppCompatTextView hintTextSeven,
            @NonNull AppCompatTextView hintTextEight, @NonNull AppCompatTextView hintTextNine,
            @NonNull View footerDivider) {
        // The @NonNull annotations are not checked at run time. Non-null values here rest on the
        // checks in bind, and those checks do not cover rootLayout or the nested bindings returned
        // by the inner bind calls.
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.cardFirst = cardFirst;
        this.cardSecond = cardSecond;
        this.cardThird = cardThird;
        this.cardFourth = cardFourth;
        this.inputField = inputField;
        this.frameContainer = frameContainer;
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.sectionHeader = sectionHeader;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.rowFive = rowFive;
        this.rowSix = rowSix;
        this.rowSeven = rowSeven;
        this.rowEight = rowEight;
        this.rowNine = rowNine;
        this.iconImage = iconImage;
        this.actionButtonOne = actionButtonOne;
        this.avatarImage = avatarImage;
        this.photoImage = photoImage;
        this.actionButtonTwo = actionButtonTwo;
        this.actionButtonThree = actionButtonThree;
        this.actionButtonFour = actionButtonFour;
        this.detailLayout = detailLayout;
        this.valueTextOne = valueTextOne;
        this.valueTextTwo = valueTextTwo;
        this.dividerView = dividerView;
        this.labelTextOne = labelTextOne;
        this.labelTextTwo = labelTextTwo;
        this.scrollContainer = scrollContainer;
        this.hintTextOne = hintTextOne;
        this.hintTextTwo = hintTextTwo;
        this.hintTextThree = hintTextThree;
        this.hintTextFour = hintTextFour;
        this.hintTextFive = hintTextFive;
        this.hintTextSix = hintTextSix;
        this.hintTextSeven = hintTextSeven;
        this.hintTextEight = hintTextEight;
        this.hintTextNine = hintTextNine;
        this.footerDivider = footerDivider;
    }

    /**
     * The view passed in must be the root of the inflated layout, not a child, because every id is
     * searched beneath it and the root itself is cast to ConstraintLayout at the end. The nested
     * ifs form a chain in which each lookup runs only when all earlier ones succeeded. Leaving any
     * if without returning falls through to the shared throw after the chain. Callers must supply
     * an already inflated view.
     */
    @NonNull
    public static ScreenContentBinding bind(@NonNull View view) {
        // id is reassigned just before every lookup and never after it, so when the chain breaks
        // it still holds the id that failed. The error message relies on this. For example, if the
        // content layout and all four cards exist but R.id.resIdInputField does not, id equals
        // R.id.resIdInputField at the throw.
        int id = R.id.resIdContentLayout;
        // findChildViewById returns null when no descendant has the id. Casting null succeeds, so
        // a missing view reaches the null check below instead of failing at the cast.
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (contentLayout != null) {
            id = R.id.resIdCardFirst;
            CardView cardFirst = (CardView) ViewBindings.findChildViewById(view, id);
            if (cardFirst != null) {
                id = R.id.resIdCardSecond;
                CardView cardSecond = (CardView) ViewBindings.findChildViewById(view, id);
                if (cardSecond != null) {
                    id = R.id.resIdCardThird;
                    CardView cardThird = (CardView) ViewBindings.findChildViewById(view, id);
                    if (cardThird != null) {
                        id = R.id.resIdCardFourth;
                        CardView cardFourth = (CardView) ViewBindings.findChildViewById(view, id);
                        if (cardFourth != null) {
                            id = R.id.resIdInputField;
                            // If the id exists but belongs to a view of another class, this cast
                            // throws ClassCastException at once. The missing-view message is then
                            // never produced, and no later lookup runs.
                            EditText inputField = (EditText) ViewBindings.findChildViewById(view, id);
                            if (inputField != null) {
                                id = R.id.resIdFrameContainer;
                                FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                if (frameContainer != null) {
                                    id = R.id.resIdTitleText;
                                    AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                            id);
                                    if (titleText != null) {
                                        id = R.id.resIdCloseButton;
                                        ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(view, id);
                                        if (closeButton != null) {
                                            id = R.id.resIdFourLabels;
                                            // Kept as an untyped View with no cast, because it is
                                            // only passed to FourLabelsBinding.bind and is never
                                            // stored in a field.
                                            View sectionHeaderView = ViewBindings.findChildViewById(view, id);
                                            if (sectionHeaderView != null) {
                                                // The nested binding is built as soon as its view is
                                                // found, before any later lookup. An exception
                                                // thrown from inside FourLabelsBinding.bind
                                                // therefore leaves this method with the outer chain
                                                // unfinished and without the outer missing-view
                                                // message.
                                                FourLabelsBinding sectionHeader = FourLabelsBinding.bind(sectionHeaderView);
                                                id = R.id.resIdRowOne;
                                                View rowOneView = ViewBindings.findChildViewById(view, id);
                                                if (rowOneView != null) {
                                                    // Same pattern as the section header, repeated for
                                                    // each of the nine rows. Every found view and nested
                                                    // binding stays in a local variable until the
                                                    // constructor call, so a failure further down leaves
                                                    // no partly built ScreenContentBinding behind.
                                                    RowItemBinding rowOne = RowItemBinding.bind(rowOneView);
                                                    id = R.id.resIdRowTwo;
                                                    View rowTwoView = ViewBindings.findChildViewById(view, id);
                                                    if (rowTwoView != null) {
                                                        RowItemBinding rowTwo = RowItemBinding.bind(rowTwoView);
                                                        id = R.id.resIdRowThree;
                                                        View rowThreeView = ViewBindings.findChildViewById(view, id);
                                                        if (rowThreeView != null) {
                                                            RowItemBinding rowThree = RowItemBinding.bind(rowThreeView);
                                                            id = R.id.resIdRowFour;
                                                            View rowFourView = ViewBindings.findChildViewById(view, id);
                                                            if (rowFourView != null) {
                                                                RowItemBinding rowFour = RowItemBinding.bind(rowFourView);
                                                                id = R.id.resIdRowFive;
                                                                View rowFiveView = ViewBindings.findChildViewById(view, id);
                                                                if (rowFiveView != null) {
                                                                    RowItemBinding rowFive = RowItemBinding.bind(rowFiveView);
                                                                    id = R.id.resIdRowSix;
                                                                    View rowSixView = ViewBindings.findChildViewById(view, id);
                                                                    if (rowSixView != null) {
                                                                        RowItemBinding rowSix = RowItemBinding.bind(rowSixView);
                                                                        id = R.id.resIdRowSeven;
                                                                        View rowSevenView = ViewBindings.findChildViewById(view, id);
                                                                        if (rowSevenView != null) {
                                                                            RowItemBinding rowSeven = RowItemBinding.bind(rowSevenView);
                                                                            id = R.id.resIdRowEight;
                                                                            View rowEightView = ViewBindings.findChildViewById(view, id);
                                                                            if (rowEightView != null) {
                                                                                RowItemBinding rowEight = RowItemBinding.bind(rowEightView);
                                                                                id = R.id.resIdRowNine;
                                                                                View rowNineView = ViewBindings.findChildViewById(view, id);
                                                                                if (rowNineView != null) {
                                                                                    // The ninth and last nested binding. From here on,
                                                                                    // every remaining lookup stores its view directly.
                                                                                    RowItemBinding rowNine = RowItemBinding.bind(rowNineView);
                                                                                    id = R.id.resIdIconImage;
                                                                                    ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                    if (iconImage != null) {
                                                                                        id = R.id.resIdActionButtonOne;
                                                                                        ImageButton actionButtonOne = (ImageButton) ViewBindings.findChildViewById(view, id);
                                                                                        if (actionButtonOne != null) {
                                                                                            id = R.id.resIdAvatarImage;
                                                                                            RoundedImageView avatarImage = (RoundedImageView) ViewBindings.findChildViewById(view, id);
                                                                                            if (avatarImage != null) {
                                                                                                id = R.id.resIdPhotoImage;
                                                                                                RoundedImageView photoImage = (RoundedImageView) ViewBindings.findChildViewById(view, id);
                                                                                                if (photoImage != null) {
                                                                                                    id = R.id.resIdActionButtonTwo;
                                                                                                    ImageButton actionButtonTwo = (ImageButton) ViewBindings.findChildViewById(view, id);
                                                                                                    if (actionButtonTwo != null) {
                                                                                                        id = R.id.resIdActionButtonThree;
                                                                                                        ImageButton actionButtonThree = (ImageButton) ViewBindings.findChildViewById(view, id);
                                                                                                        if (actionButtonThree != null) {
                                                                                                            id = R.id.resIdActionButtonFour;
                                                                                                            ImageButton actionButtonFour = (ImageButton) ViewBindings.findChildViewById(view, id);
                                                                                                            if (actionButtonFour != null) {
                                                                                                                id = R.id.resIdDetailLayout;
                                                                                                                LinearLayout detailLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                if (detailLayout != null) {
                                                                                                                    id = R.id.resIdValueTextOne;
                                                                                                                    AppCompatTextView valueTextOne = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                    if (valueTextOne != null) {
                                                                                                                        id = R.id.resIdValueTextTwo;
                                                                                                                        AppCompatTextView valueTextTwo = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                        if (valueTextTwo != null) {
                                                                                                                            id = R.id.resIdDividerView;
                                                                                                                            View dividerView = ViewBindings.findChildViewById(view, id);
                                                                                                                            if (dividerView != null) {
                                                                                                                                id = R.id.resIdLabelTextOne;
                                                                                                                                AppCompatTextView labelTextOne = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                if (labelTextOne != null) {
                                                                                                                                    id = R.id.resIdLabelTextTwo;
                                                                                                                                    AppCompatTextView labelTextTwo = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (labelTextTwo != null) {
                                                                                                                                        id = R.id.resIdScrollContainer;
                                                                                                                                        ScrollView scrollContainer = (ScrollView) ViewBindings.findChildViewById(view, id);
                                                                                                                                        if (scrollContainer != null) {
                                                                                                                                            id = R.id.resIdHintTextOne;
                                                                                                                                            AppCompatTextView hintTextOne = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                            if (hintTextOne != null) {
                                                                                                                                                id = R.id.resIdHintTextTwo;
                                                                                                                                                AppCompatTextView hintTextTwo = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                if (hintTextTwo != null) {
                                                                                                                                                    id = R.id.resIdHintTextThree;
                                                                                                                                                    AppCompatTextView hintTextThree = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                    if (hintTextThree != null) {
                                                                                                                                                        id = R.id.resIdHintTextFour;
                                                                                                                                                        AppCompatTextView hintTextFour = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                        if (hintTextFour != null) {
                                                                                                                                                            id = R.id.resIdHintTextFive;
                                                                                                                                                            AppCompatTextView hintTextFive = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                            if (hintTextFive != null) {
                                                                                                                                                                id = R.id.resIdHintTextSix;
                                                                                                                                                                AppCompatTextView hintTextSix = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                if (hintTextSix != null) {
                                                                                                                                                                    id = R.id.resIdHintTextSeven;
                                                                                                                                                                    AppCompatTextView hintTextSeven = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                    if (hintTextSeven != null) {
                                                                                                                                                                        id = R.id.resIdHintTextEight;
                                                                                                                                                                        AppCompatTextView hintTextEight = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                        if (hintTextEight != null) {
                                                                                                                                                                            id = R.id.resIdHintTextNine;
                                                                                                                                                                            AppCompatTextView hintTextNine = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                            if (hintTextNine != null) {
                                                                                                                                                                                id = R.id.resIdFooterDivider;
                                                                                                                                                                                // The final lookup. Failing it still discards
                                                                                                                                                                                // everything found so far, because nothing is kept
                                                                                                                                                                                // outside these locals.
                                                                                                                                                                                View footerDivider = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                if (footerDivider != null) {
                                                                                                                                                                                    // The root is cast only here, after all forty-three
                                                                                                                                                                                    // lookups have succeeded. A bound view of another
                                                                                                                                                                                    // class therefore passes every lookup and then fails
                                                                                                                                                                                    // with ClassCastException instead of the
                                                                                                                                                                                    // missing-view exception. The arguments must follow
                                                                                                                                                                                    // the constructor's parameter order exactly.
                                                                                                                                                                                    return new ScreenContentBinding((ConstraintLayout) view, contentLayout,
                                                                                                                                                                                            cardFirst, cardSecond, cardThird, cardFourth, inputField,
                                                                                                                                                                                            frameContainer, titleText, closeButton, sectionHeader, rowOne,
                                                                                                                                                                                            rowTwo, rowThree, rowFour, rowFive, rowSix,
                                                                                                                                                                                            rowSeven, rowEight, rowNine, iconImage, actionButtonOne,
                                                                                                                                                                                            avatarImage, photoImage, actionButtonTwo, actionButtonThree,
                                                                                                                                                                                            actionButtonFour, detailLayout, valueTextOne, valueTextTwo,
                                                                                                                                                                                            dividerView, labelTextOne, labelTextTwo, scrollContainer,
                                                                                                                                                                                            hintTextOne, hintTextTwo, hintTextThree, hintTextFour,
                                                                                                                                                                                            hintTextFive, hintTextSix, hintTextSeven, hintTextEight,
                                                                                                                                                                                            hintTextNine, footerDivider);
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
        // Reached only when some lookup returned null, because the single success path returns
        // inside the chain. getResourceName turns the numeric id held in id into its full
        // package:type/entry name for the message.
        String resourceName = view.getResources().getResourceName(id);
        // The method throws rather than returning null, so callers never receive a binding with
        // empty fields. Code that treats the layout as optional has to catch this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the stored root without any lookup. Narrowing the return type to
        // ConstraintLayout is a covariant override of ViewBinding.getRoot, which returns View.
        return rootLayout;
    }
}

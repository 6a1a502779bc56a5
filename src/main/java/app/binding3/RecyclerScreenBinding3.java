/*
 * Holds typed references to the sixteen child views of the recycler_screen3 layout, whose root is
 * a ConstraintLayout. The children include a Barrier, three buttons, six text views, two images,
 * three linear layouts and a RecyclerView. inflate creates the layout and passes the root to bind.
 * bind looks up every child by id in a fixed order and passes them to the private constructor. A
 * failed lookup ends the process with a NullPointerException naming that id, so a holder only
 * exists when every child was found.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class RecyclerScreenBinding3 implements ViewBinding {
    /**
     * Barrier is a ConstraintLayout helper whose position follows the views it references. It is
     * exposed here like any other child and is found by id in the same way.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final AppCompatButton firstButton;

    @NonNull
    public final AppCompatButton secondButton;

    @NonNull
    public final AppCompatButton thirdButton;

    @NonNull
    public final AppCompatTextView firstText;

    @NonNull
    public final AppCompatImageView firstImage;

    @NonNull
    public final AppCompatImageView secondImage;

    @NonNull
    public final LinearLayout firstLayout;

    /**
     * Looked up by the unprefixed id linear_container, which ShimmerLoadingBinding also resolves.
     * The lookup succeeds as long as a view with that id exists anywhere below this root.
     */
    @NonNull
    public final LinearLayout linearContainer;

    @NonNull
    public final LinearLayout thirdLayout;

    /**
     * Filled from recycler_screen_list. This binding only holds the reference, so adapter and
     * layout manager must be set by the caller.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView secondText;

    @NonNull
    public final AppCompatTextView thirdText;

    @NonNull
    public final AppCompatTextView fourthText;

    @NonNull
    public final AppCompatTextView fifthText;

    @NonNull
    public final AppCompatTextView sixthText;

    /**
     * Returned by getRoot typed as ConstraintLayout instead of View, so callers can use it without
     * a cast.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * The argument order must match the call at the end of bind. Several adjacent parameters share
     * a type, such as the text views and the linear layouts. Swapping two of them would still
     * compile and would silently bind the wrong view.
     */
    private RecyclerScreenBinding3(@NonNull ConstraintLayout rootLayout, @NonNull Barrier barrier, @NonNull AppCompatButton firstButton, @NonNull AppCompatButton secondButton, @NonNull AppCompatButton thirdButton, @NonNull AppCompatTextView firstText, @NonNull AppCompatImageView firstImage, @NonNull AppCompatImageView secondImage, @NonNull LinearLayout firstLayout, @NonNull LinearLayout linearContainer, @NonNull LinearLayout thirdLayout, @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView secondText, @NonNull AppCompatTextView thirdText, @NonNull AppCompatTextView fourthText, @NonNull AppCompatTextView fifthText, @NonNull AppCompatTextView sixthText) {
        this.rootLayout = rootLayout;
        this.barrier = barrier;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.firstText = firstText;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstLayout = firstLayout;
        this.linearContainer = linearContainer;
        this.thirdLayout = thirdLayout;
        this.recyclerView = recyclerView;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull

    public static RecyclerScreenBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the parent only shapes the layout params. Attaching is
        // done by addView, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.recycler_screen3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull

    public static RecyclerScreenBinding3 bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Each of the sixteen lookups stores its id before searching, so a break leaves id set to
        // the failed one. For example, if the barrier and three buttons are found but
        // recycler_screen_first_text is not, the message names recycler_screen_first_text and no
        // later child is searched.
        missingId:  {
            // The barrier is checked first, so its absence is reported ahead of any other child
            // that is also absent.
            id = R.id.recycler_screen_barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.recycler_screen_first_button;
            AppCompatButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.recycler_screen_second_button;
            AppCompatButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.recycler_screen_third_button;
            AppCompatButton thirdButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }

            id = R.id.recycler_screen_first_text;
            AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.recycler_screen_first_image;
            AppCompatImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = R.id.recycler_screen_second_image;
            AppCompatImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            id = R.id.recycler_screen_first_layout;
            LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }

            // This is the only id in this method without the recycler_screen_ prefix.
            id = R.id.linear_container;
            LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
            if (linearContainer == null) {
                break missingId;
            }

            id = R.id.recycler_screen_third_layout;
            LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
            if (thirdLayout == null) {
                break missingId;
            }

            // The id recycler_screen_list feeds the field named recyclerView.
            id = R.id.recycler_screen_list;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.recycler_screen_second_text;
            AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.recycler_screen_third_text;
            AppCompatTextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = R.id.recycler_screen_fourth_text;
            AppCompatTextView fourthText = ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }

            id = R.id.recycler_screen_fifth_text;
            AppCompatTextView fifthText = ViewBindings.findChildViewById(rootView, id);
            if (fifthText == null) {
                break missingId;
            }

            id = R.id.recycler_screen_sixth_text;
            AppCompatTextView sixthText = ViewBindings.findChildViewById(rootView, id);
            if (sixthText == null) {
                break missingId;
            }

            // This point is reached only when all sixteen lookups are non-null. The cast requires
            // the layout root to be a ConstraintLayout, otherwise it throws ClassCastException.
            return new RecyclerScreenBinding3((ConstraintLayout) rootView, barrier, firstButton, secondButton, thirdButton, firstText, firstImage, secondImage, firstLayout, linearContainer, thirdLayout, recyclerView, secondText, thirdText, fourthText, fifthText, sixthText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

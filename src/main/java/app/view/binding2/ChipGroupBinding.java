/*
 * Binds the twenty-five Chip views of the chip_group layout, which sit under a NestedScrollView
 * root, so callers reach each chip through a typed field instead of repeated view lookups. Both
 * inflate overloads end in bind. bind looks up every chip by its R.id in numeric order and builds
 * the object only once all of them are found. The first missing chip stops the lookup with a
 * NullPointerException naming that chip's resource, so no instance can exist with a null field.
 */
package app.view.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.obvivio.basic.R;

/**
 * An instance can only be obtained through inflate or bind because the constructor is private, and
 * both paths check every view before constructing.
 */
public final class ChipGroupBinding implements ViewBinding {

    /**
     * Kept private and exposed through getRoot, which returns it typed as a NestedScrollView
     * rather than a plain View.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Each chipN field holds the view found under R.id.chipN. The fields are final, so they keep
     * pointing at the views found at bind time even if the hierarchy changes later.
     */
    @NonNull
    public final Chip chip1;

    @NonNull
    public final Chip chip2;

    @NonNull
    public final Chip chip3;

    @NonNull
    public final Chip chip4;

    @NonNull
    public final Chip chip5;

    @NonNull
    public final Chip chip6;

    @NonNull
    public final Chip chip7;

    @NonNull
    public final Chip chip8;

    @NonNull
    public final Chip chip9;

    @NonNull
    public final Chip chip10;

    @NonNull
    public final Chip chip11;

    @NonNull
    public final Chip chip12;

    @NonNull
    public final Chip chip13;

    @NonNull
    public final Chip chip14;

    @NonNull
    public final Chip chip15;

    @NonNull
    public final Chip chip16;

    @NonNull
    public final Chip chip17;

    @NonNull
    public final Chip chip18;

    @NonNull
    public final Chip chip19;

    @NonNull
    public final Chip chip20;

    @NonNull
    public final Chip chip21;

    @NonNull
    public final Chip chip22;

    @NonNull
    public final Chip chip23;

    @NonNull
    public final Chip chip24;

    @NonNull
    public final Chip chip25;

    /**
     * bind passes the chips positionally in chip1 to chip25 order. All parameters share the Chip
     * type, so reordering them here without matching the call in bind would still compile but put
     * views in the wrong fields.
     */
    private ChipGroupBinding(@NonNull NestedScrollView rootView, @NonNull Chip chip1, @NonNull Chip chip2, @NonNull Chip chip3, @NonNull Chip chip4, @NonNull Chip chip5, @NonNull Chip chip6, @NonNull Chip chip7, @NonNull Chip chip8, @NonNull Chip chip9, @NonNull Chip chip10, @NonNull Chip chip11, @NonNull Chip chip12, @NonNull Chip chip13, @NonNull Chip chip14, @NonNull Chip chip15, @NonNull Chip chip16, @NonNull Chip chip17, @NonNull Chip chip18, @NonNull Chip chip19, @NonNull Chip chip20, @NonNull Chip chip21, @NonNull Chip chip22, @NonNull Chip chip23, @NonNull Chip chip24, @NonNull Chip chip25) {
        this.rootView = rootView;
        this.chip1 = chip1;
        this.chip2 = chip2;
        this.chip3 = chip3;
        this.chip4 = chip4;
        this.chip5 = chip5;
        this.chip6 = chip6;
        this.chip7 = chip7;
        this.chip8 = chip8;
        this.chip9 = chip9;
        this.chip10 = chip10;
        this.chip11 = chip11;
        this.chip12 = chip12;
        this.chip13 = chip13;
        this.chip14 = chip14;
        this.chip15 = chip15;
        this.chip16 = chip16;
        this.chip17 = chip17;
        this.chip18 = chip18;
        this.chip19 = chip19;
        this.chip20 = chip20;
        this.chip21 = chip21;
        this.chip22 = chip22;
        this.chip23 = chip23;
        this.chip24 = chip24;
        this.chip25 = chip25;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower NestedScrollView return type, which the cast
     * in bind makes valid.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root's layout_ attributes are not turned
     * into LayoutParams by any container.
     */
    @NonNull
    public static ChipGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Asks LayoutInflater not to attach and attaches by hand afterwards, so the inflater returns
     * the layout's own root rather than the parent. When parent is not null, it is still used to
     * build LayoutParams for that root.
     */
    @NonNull
    public static ChipGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.chip_group, parent, false);
        // Passing true with a null parent throws NullPointerException at addView, before any chip
        // lookup happens.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so if a chip is missing, the exception is thrown with the
        // root already added to parent.
        return bind(root);
    }

    /**
     * Also works on a root inflated by other code, as long as that root is a NestedScrollView with
     * all twenty-five chip ids beneath it.
     */
    @NonNull
    public static ChipGroupBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view, so a failed lookup reports its resource name.
        int id;
        // Every failed lookup breaks out of this labeled block to the shared throw below; only a
        // complete set of chips reaches the return inside it.
        missingId: {
            id = R.id.chip1;
            // findChildViewById searches the views below rootView. Its result is cast to Chip at
            // this assignment, so a view with this id that is not a Chip throws ClassCastException
            // instead of breaking out.
            Chip chip1 = ViewBindings.findChildViewById(rootView, id);
            if (chip1 == null) {
                break missingId;
            }

            // Lookup order decides which missing view is reported: if both chip2 and chip9 are
            // absent, the message names chip2 and chip9 is never checked.
            id = R.id.chip2;
            Chip chip2 = ViewBindings.findChildViewById(rootView, id);
            if (chip2 == null) {
                break missingId;
            }

            id = R.id.chip3;
            Chip chip3 = ViewBindings.findChildViewById(rootView, id);
            if (chip3 == null) {
                break missingId;
            }

            id = R.id.chip4;
            Chip chip4 = ViewBindings.findChildViewById(rootView, id);
            if (chip4 == null) {
                break missingId;
            }

            id = R.id.chip5;
            Chip chip5 = ViewBindings.findChildViewById(rootView, id);
            if (chip5 == null) {
                break missingId;
            }

            id = R.id.chip6;
            Chip chip6 = ViewBindings.findChildViewById(rootView, id);
            if (chip6 == null) {
                break missingId;
            }

            id = R.id.chip7;
            Chip chip7 = ViewBindings.findChildViewById(rootView, id);
            if (chip7 == null) {
                break missingId;
            }

            id = R.id.chip8;
            Chip chip8 = ViewBindings.findChildViewById(rootView, id);
            if (chip8 == null) {
                break missingId;
            }

            id = R.id.chip9;
            Chip chip9 = ViewBindings.findChildViewById(rootView, id);
            if (chip9 == null) {
                break missingId;
            }

            id = R.id.chip10;
            Chip chip10 = ViewBindings.findChildViewById(rootView, id);
            if (chip10 == null) {
                break missingId;
            }

            id = R.id.chip11;
            Chip chip11 = ViewBindings.findChildViewById(rootView, id);
            if (chip11 == null) {
                break missingId;
            }

            id = R.id.chip12;
            Chip chip12 = ViewBindings.findChildViewById(rootView, id);
            if (chip12 == null) {
                break missingId;
            }

            id = R.id.chip13;
            Chip chip13 = ViewBindings.findChildViewById(rootView, id);
            if (chip13 == null) {
                break missingId;
            }

            id = R.id.chip14;
            Chip chip14 = ViewBindings.findChildViewById(rootView, id);
            if (chip14 == null) {
                break missingId;
            }

            id = R.id.chip15;
            Chip chip15 = ViewBindings.findChildViewById(rootView, id);
            if (chip15 == null) {
                break missingId;
            }

            id = R.id.chip16;
            Chip chip16 = ViewBindings.findChildViewById(rootView, id);
            if (chip16 == null) {
                break missingId;
            }

            id = R.id.chip17;
            Chip chip17 = ViewBindings.findChildViewById(rootView, id);
            if (chip17 == null) {
                break missingId;
            }

            id = R.id.chip18;
            Chip chip18 = ViewBindings.findChildViewById(rootView, id);
            if (chip18 == null) {
                break missingId;
            }

            id = R.id.chip19;
            Chip chip19 = ViewBindings.findChildViewById(rootView, id);
            if (chip19 == null) {
                break missingId;
            }

            id = R.id.chip20;
            Chip chip20 = ViewBindings.findChildViewById(rootView, id);
            if (chip20 == null) {
                break missingId;
            }

            id = R.id.chip21;
            Chip chip21 = ViewBindings.findChildViewById(rootView, id);
            if (chip21 == null) {
                break missingId;
            }

            id = R.id.chip22;
            Chip chip22 = ViewBindings.findChildViewById(rootView, id);
            if (chip22 == null) {
                break missingId;
            }

            id = R.id.chip23;
            Chip chip23 = ViewBindings.findChildViewById(rootView, id);
            if (chip23 == null) {
                break missingId;
            }

            id = R.id.chip24;
            Chip chip24 = ViewBindings.findChildViewById(rootView, id);
            if (chip24 == null) {
                break missingId;
            }

            // chip25 is the last check, so passing it means all twenty-five lookups succeeded.
            id = R.id.chip25;
            Chip chip25 = ViewBindings.findChildViewById(rootView, id);
            if (chip25 == null) {
                break missingId;
            }

            // The cast requires the root given to bind to be a NestedScrollView; any other root
            // class fails here with ClassCastException even though every chip was found.
            return new ChipGroupBinding((NestedScrollView) rootView, chip1, chip2, chip3, chip4,
                    chip5, chip6, chip7, chip8, chip9, chip10, chip11, chip12, chip13, chip14, chip15,
                    chip16, chip17, chip18, chip19, chip20, chip21, chip22, chip23, chip24, chip25);
        }
        // Reached only through a break. getResourceName turns the id of the missing view into its
        // full resource name, so if chip7 was the first absent chip, the message ends with the
        // name of R.id.chip7.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps a LinearLayout root holding five image-loading slots, each exposed as its own nested
 * ImageLoadingBinding. The class offers only bind, so callers must already hold the inflated root.
 * bind resolves slots 1 through 5 in turn, binding each slot right after finding it. It throws
 * naming the first slot id that is absent.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ItemsPanelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * One field per slot, filled from the view with id R.id.imageLoading1 through
     * R.id.imageLoading5 in the same numeric order.
     */
    @NonNull
    public final ImageLoadingBinding imageloadng1, imageloadng2, imageloadng3, imageloadng4, imageloadng5;

    private ItemsPanelBinding(@NonNull LinearLayout rootView,
                        @NonNull ImageLoadingBinding imageloadng1,
                        @NonNull ImageLoadingBinding imageloadng2,
                        @NonNull ImageLoadingBinding imageloadng3,
                        @NonNull ImageLoadingBinding imageloadng4,
                        @NonNull ImageLoadingBinding imageloadng5) {
        this.rootView = rootView;
        this.imageloadng1 = imageloadng1;
        this.imageloadng2 = imageloadng2;
        this.imageloadng3 = imageloadng3;
        this.imageloadng4 = imageloadng4;
        this.imageloadng5 = imageloadng5;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemsPanelBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // Each slot is found and then bound before the next lookup. Anything
        // ImageLoadingBinding.bind throws for an earlier slot surfaces before later slot ids are
        // checked, and it bypasses the missing-id message.
        missingId: {
            id = R.id.imageLoading1;
            View imageloadng1 = ViewBindings.findChildViewById(rootView, id);
            if (imageloadng1 == null) {
                break missingId;
            }
            ImageLoadingBinding binding_imageloadng1 = ImageLoadingBinding.bind(imageloadng1);

            id = R.id.imageLoading2;
            View imageloadng2 = ViewBindings.findChildViewById(rootView, id);
            if (imageloadng2 == null) {
                break missingId;
            }
            ImageLoadingBinding binding_imageloadng2 = ImageLoadingBinding.bind(imageloadng2);

            id = R.id.imageLoading3;
            View imageloadng3 = ViewBindings.findChildViewById(rootView, id);
            if (imageloadng3 == null) {
                break missingId;
            }
            ImageLoadingBinding binding_imageloadng3 = ImageLoadingBinding.bind(imageloadng3);

            id = R.id.imageLoading4;
            View imageloadng4 = ViewBindings.findChildViewById(rootView, id);
            if (imageloadng4 == null) {
                break missingId;
            }
            ImageLoadingBinding binding_imageloadng4 = ImageLoadingBinding.bind(imageloadng4);

            id = R.id.imageLoading5;
            View imageloadng5 = ViewBindings.findChildViewById(rootView, id);
            if (imageloadng5 == null) {
                break missingId;
            }
            ImageLoadingBinding binding_imageloadng5 = ImageLoadingBinding.bind(imageloadng5);

            // The root must be a LinearLayout, otherwise the cast throws ClassCastException after
            // all five slots are bound.
            return new ItemsPanelBinding((LinearLayout) rootView, binding_imageloadng1,
                    binding_imageloadng2, binding_imageloadng3, binding_imageloadng4,
                    binding_imageloadng5);
        }
        // Converts the id of the first missing slot into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

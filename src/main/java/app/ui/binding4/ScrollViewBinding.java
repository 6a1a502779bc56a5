package app.ui.binding4;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.widgets.HmeHorizontalScrollView;

import com.obvivio.basic.R;

/**
 * The binding class responsible for binding a scroll view and a linear layout.
 *
 * This class is responsible for binding a scroll view and a linear layout.
 * The scroll view is bound to a HmeHorizontalScrollView and the linear layout
 * is bound to a LinearLayout.
 */
public final class ScrollViewBinding implements ViewBinding {

    /**
     * The root of the layout.
     */
    @NonNull
    private final HmeHorizontalScrollView root;

    /**
     * The scroll view of the layout.
     */
    @NonNull
    public final HmeHorizontalScrollView scrollView;

    /**
     * The linear layout of the layout.
     */
    @NonNull
    public final LinearLayout content;

    /**
     * Constructor for the ScrollViewBinding class.
     *
     * @param rootView The root of the layout.
     * @param scrollView The scroll view of the layout.
     * @param content The linear layout of the layout.
     */
    private ScrollViewBinding(@NonNull HmeHorizontalScrollView rootView,
            @NonNull HmeHorizontalScrollView scrollView, @NonNull LinearLayout content) {
        this.root = rootView;
        this.scrollView = scrollView;
        this.content = content;
    }

    @Override
    @NonNull
    public HmeHorizontalScrollView getRoot() {
        return root;
    }

    /**
     * Binds the layout.
     *
     * @param root The root of the layout.
     *
     * @return The binding of the layout.
     *
     * @throws NullPointerException if any of the views are missing.
     */
    @NonNull
    public static ScrollViewBinding bind(@NonNull View root) {
        // Binds the scroll view.
        int missingId = R.id.scrollContent;
        // The root itself is the scroll view, so it is cast here and passed twice below.
        HmeHorizontalScrollView scrollView = (HmeHorizontalScrollView) root;
        // Binds the linear layout.
        LinearLayout content = ViewBindings.findChildViewById(root, missingId);
        // A missing content view throws at once, and the message carries its resource name.
        if (content == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(missingId)));
        }
        return new ScrollViewBinding(scrollView, scrollView, content);
    }
}

/*
 * Holds the views of the container_stub layout: a FrameLayout root, two included sub-layouts
 * wrapped in their own bindings, and two ViewStub placeholders. inflate creates the layout under
 * an optional parent and hands its root to bind. bind checks every child before the private
 * constructor runs, so a built instance has no null fields.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class ContainerStubBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final ScreenContentBinding toolbarInclude;
    @NonNull
    public final NumberPickerDialogBinding footerInclude;
    /**
     * Refers to the placeholder itself; inflating a ViewStub replaces it in its parent, so this
     * field does not point at the content shown afterwards.
     */
    @NonNull
    public final ViewStub stubOne;
    @NonNull
    public final ViewStub stubTwo;

    private ContainerStubBinding(@NonNull FrameLayout rootLayout,
            @NonNull ScreenContentBinding toolbarInclude,
            @NonNull NumberPickerDialogBinding footerInclude, @NonNull ViewStub stubOne,
            @NonNull ViewStub stubTwo) {
        this.rootLayout = rootLayout;
        this.toolbarInclude = toolbarInclude;
        this.footerInclude = footerInclude;
        this.stubOne = stubOne;
        this.stubTwo = stubTwo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ContainerStubBinding bind(@NonNull View rootView) {
        // Children are looked up in order; the first missing one is reported by its resource name.
        int id = R.id.containerToolbarInclude;
        View toolbarView = ViewBindings.findChildViewById(rootView, id);
        if (toolbarView != null) {
            // Because the include is bound here, a view missing inside it fails in
            // ScreenContentBinding.bind before the footer and stubs are looked up.
            ScreenContentBinding toolbarInclude = ScreenContentBinding.bind(toolbarView);
            id = R.id.containerFooterInclude;
            View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView != null) {
                NumberPickerDialogBinding footerInclude = NumberPickerDialogBinding.bind(footerView);
                id = R.id.containerStubOne;
                ViewStub stubOne = (ViewStub) ViewBindings.findChildViewById(rootView, id);
                if (stubOne != null) {
                    id = R.id.containerStubTwo;
                    ViewStub stubTwo = (ViewStub) ViewBindings.findChildViewById(rootView, id);
                    if (stubTwo != null) {
                        // The FrameLayout cast runs only after all four children were found, so a
                        // root of another type fails with ClassCastException at this last step.
                        return new ContainerStubBinding((FrameLayout) rootView, toolbarInclude, footerInclude, stubOne, stubTwo);
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ContainerStubBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout parameters from it
        // without adding the view. When attachToParent is true, parent must be non-null or addView
        // throws.
        View root = inflater.inflate(R.layout.container_stub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

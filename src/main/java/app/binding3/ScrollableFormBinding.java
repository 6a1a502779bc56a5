/*
 * Binds a NestedScrollView-rooted view holding a button, an image and two texts. The class offers
 * only bind, which finds the children by id and throws, naming the first one absent. The root view
 * serves both as the binding root and as the contentScroll field.
 */
package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ScrollableFormBinding implements ViewBinding {
    /**
     * Same object as contentScroll, because bind passes the one cast view for both.
     */
    @NonNull
    private final NestedScrollView root;
    @NonNull
    public final Button button;
    @NonNull
    public final ImageView image;
    /**
     * Not looked up by id; it is the view passed to bind, so it always equals getRoot().
     */
    @NonNull
    public final NestedScrollView contentScroll;
    @NonNull
    public final TextView text1;
    @NonNull
    public final TextView text2;

    private ScrollableFormBinding(@NonNull NestedScrollView root,
                                  @NonNull Button button,
                                  @NonNull ImageView image,
                                  @NonNull NestedScrollView contentScroll,
                                  @NonNull TextView text1,
                                  @NonNull TextView text2) {
        this.root = root;
        this.button = button;
        this.image = image;
        this.contentScroll = contentScroll;
        this.text1 = text1;
        this.text2 = text2;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return root;
    }

    /**
     * Lookups go button, image, then the texts. If the button and image are found but
     * resIdFormText2 is not, id holds resIdFormText2 when the exception is built.
     */
    @NonNull
    public static ScrollableFormBinding bind(@NonNull View view) {
        int id = R.id.resIdButton;
        Button button = ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = R.id.resIdFormImage;
            ImageView image = ViewBindings.findChildViewById(view, id);
            if (image != null) {
                // This cast happens before the text lookups, so a root that is not a
                // NestedScrollView throws ClassCastException here, even when the texts are missing
                // too.
                NestedScrollView contentScroll = (NestedScrollView) view;
                id = R.id.resIdFormText1;
                TextView text1 = ViewBindings.findChildViewById(view, id);
                if (text1 != null) {
                    id = R.id.resIdFormText2;
                    TextView text2 = ViewBindings.findChildViewById(view, id);
                    if (text2 != null) {
                        return new ScrollableFormBinding(contentScroll, button, image, contentScroll, text1, text2);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

/*
 * Gives typed access to a ScrollView-rooted profile layout made of a button, an image button, a
 * rounded avatar image and five texts. Callers inflate profile_scroll_binding3 through either
 * inflate overload, both of which end in bind, or call bind on a view they already hold. bind
 * checks all eight children in a fixed order and throws on the first one absent, so a returned
 * binding never holds a null view. The avatar type comes from the RoundedImageView library.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ProfileScrollBinding implements ViewBinding {
    @NonNull
    private final ScrollView root;
    @NonNull
    public final Button button;
    /**
     * Looked up under resIdImage1, the same id name CardGridBinding uses for an ImageView; within
     * this layout the view under that id must be an ImageButton, or the assignment in bind throws
     * a ClassCastException.
     */
    @NonNull
    public final ImageButton imageButton;
    /**
     * Typed as RoundedImageView, so the view at resIdAvatar must be of that class, or the
     * assignment in bind throws a ClassCastException.
     */
    @NonNull
    public final RoundedImageView avatar;
    @NonNull
    public final TextView text1;
    @NonNull
    public final TextView text2;
    @NonNull
    public final TextView text3;
    @NonNull
    public final TextView text4;
    @NonNull
    public final TextView text5;

    private ProfileScrollBinding(@NonNull ScrollView root,
                                 @NonNull Button button,
                                 @NonNull ImageButton imageButton,
                                 @NonNull RoundedImageView avatar,
                                 @NonNull TextView text1,
                                 @NonNull TextView text2,
                                 @NonNull TextView text3,
                                 @NonNull TextView text4,
                                 @NonNull TextView text5) {
        this.root = root;
        this.button = button;
        this.imageButton = imageButton;
        this.avatar = avatar;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    /**
     * Shortcut for inflating with no parent and no attach; the caller adds the returned root to a
     * container later.
     */
    @NonNull
    public static ProfileScrollBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attach false so bind receives the ScrollView root itself rather than
     * parent. Attaching is a separate addView that needs a non-null parent.
     */
    @NonNull
    public static ProfileScrollBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        View root = inflater.inflate(R.layout.profile_scroll_binding3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is updated before every lookup. So if the button, image button, avatar and first two
     * texts are found but resIdProfileText3 is not, the exception names resIdProfileText3 and the
     * later texts are never searched.
     */
    @NonNull
    public static ProfileScrollBinding bind(@NonNull View view) {
        int id = R.id.resIdProfileButton;
        Button button = ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = R.id.resIdImage1;
            ImageButton imageButton = ViewBindings.findChildViewById(view, id);
            if (imageButton != null) {
                id = R.id.resIdAvatar;
                RoundedImageView avatar = ViewBindings.findChildViewById(view, id);
                if (avatar != null) {
                    id = R.id.resIdProfileText1;
                    TextView text1 = ViewBindings.findChildViewById(view, id);
                    if (text1 != null) {
                        id = R.id.resIdProfileText2;
                        TextView text2 = ViewBindings.findChildViewById(view, id);
                        if (text2 != null) {
                            id = R.id.resIdProfileText3;
                            TextView text3 = ViewBindings.findChildViewById(view, id);
                            if (text3 != null) {
                                id = R.id.resIdProfileText4;
                                TextView text4 = ViewBindings.findChildViewById(view, id);
                                if (text4 != null) {
                                    id = R.id.resIdProfileText5;
                                    TextView text5 = ViewBindings.findChildViewById(view, id);
                                    if (text5 != null) {
                                        // The ScrollView cast runs only after all eight children
                                        // were found.
                                        return new ProfileScrollBinding((ScrollView) view, button, imageButton, avatar, text1, text2, text3, text4, text5);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

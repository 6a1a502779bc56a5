/*
 * Binds the button_included layout: inflate builds the view tree and hands its root to bind, which
 * looks up four required children by ID and returns them as final typed fields. One child is the
 * root of an included layout, whose own children are bound by ImageTripleBinding.bind and exposed
 * as a nested binding. Field names differ from the layout IDs: btnResendEmail holds mainButton,
 * tvEmailInfo holds buttonLayoutText1 and tvEmailInfoSub holds buttonLayoutText2.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ButtonIncludedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnResendEmail;

    @NonNull
    public final ImageTripleBinding includedBinding;

    @NonNull
    public final TextView tvEmailInfo;

    @NonNull
    public final TextView tvEmailInfoSub;

    private ButtonIncludedBinding(@NonNull LinearLayout rootView, @NonNull Button button, @NonNull ImageTripleBinding includedImageText, @NonNull TextView tv1, @NonNull TextView tv2) {
        this.rootView = rootView;
        this.btnResendEmail = button;
        this.includedBinding = includedImageText;
        this.tvEmailInfo = tv1;
        this.tvEmailInfoSub = tv2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so the parent only supplies layout parameters, then
     * attaches by hand; when attachToParent is true the parent must be non-null.
     */
    @NonNull
    public static ButtonIncludedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.button_included, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonIncludedBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out to the error below.
        int id;
        // id is set just before each lookup, so after a break the error below names the first
        // missing view; with mainButton present and includedImageText absent, the message names
        // includedImageText.
        missingId: {
            id = R.id.mainButton;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.includedImageText;
            View includedImageText = ViewBindings.findChildViewById(rootView, id);
            if (includedImageText == null) {
                break missingId;
            }
            ImageTripleBinding binding_includedImageText = ImageTripleBinding.bind(includedImageText);

            id = R.id.buttonLayoutText1;
            TextView tv1 = ViewBindings.findChildViewById(rootView, id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.buttonLayoutText2;
            TextView tv2 = ViewBindings.findChildViewById(rootView, id);
            if (tv2 == null) {
                break missingId;
            }

            return new ButtonIncludedBinding((LinearLayout) rootView, button, binding_includedImageText, tv1,
                    tv2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

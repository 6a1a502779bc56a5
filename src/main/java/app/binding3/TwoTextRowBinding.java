/*
 * Binds an already inflated LinearLayout row holding two texts. bind finds both by id and returns
 * the binding, or throws naming the one it could not find.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class TwoTextRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;

    private TwoTextRowBinding(@NonNull LinearLayout root,
                              @NonNull TextView firstText,
                              @NonNull TextView secondText) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * resIdFirstText is checked first, so when both texts are absent only that id appears in the
     * message. The LinearLayout cast runs only after both texts are found.
     */
    @NonNull
    public static TwoTextRowBinding bind(@NonNull View view) {
        int id = R.id.resIdFirstText;
        TextView firstText = ViewBindings.findChildViewById(view, id);
        if (firstText != null) {
            id = R.id.resIdSecondText;
            TextView secondText = ViewBindings.findChildViewById(view, id);
            if (secondText != null) {
                return new TwoTextRowBinding((LinearLayout) view, firstText, secondText);
            }
        }
        // getResourceName gives the full name of the failed id for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

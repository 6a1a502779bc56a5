/*
 * Wraps the text_view layout, whose root is itself a TextView. inflate builds it and passes it to
 * bind. bind casts the root and stores that same object in both the root field and the textView
 * field.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvivio.basic.R;

public final class TextViewBinding11 implements ViewBinding {
    @NonNull
    private final TextView root;

    @NonNull
    public final TextView textView;

    private TextViewBinding11(@NonNull TextView root, @NonNull TextView textView) {
        this.root = root;
        this.textView = textView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return root;
    }

    @NonNull
    public static TextViewBinding11 inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attached only when attachToParent is true, which then needs a non-null parent.
        View root = layoutInflater.inflate(R.layout.text_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextViewBinding11 bind(@NonNull View rootView) {
        // The @NonNull annotation does not stop a null at runtime, so the check is explicit and
        // names the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView view = (TextView) rootView;

        // The same view fills both fields, so getRoot() and textView always refer to one object.
        return new TextViewBinding11(view, view);
    }
}

/*
 * Wraps the text_view12 layout, whose root is itself a TextView. The root and the textview field
 * hold the same object, and bind does no child lookup at all.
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

public final class TextViewBinding12 implements ViewBinding {
    @NonNull
    private final TextView rootView;
    @NonNull
    public final TextView textview;

    private TextViewBinding12(@NonNull TextView rootView, @NonNull TextView textview) {
        this.rootView = rootView;
        this.textview = textview;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static TextViewBinding12 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent gives layout params only, and attachToParent true requires a non-null parent for
        // addView.
        View root = inflater.inflate(R.layout.text_view12, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextViewBinding12 bind(@NonNull View rootView) {
        // @NonNull is not enforced at run time, so a null root is rejected here with the message
        // rootView rather than failing later.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is any view other than a TextView.
        TextView textview = (TextView) rootView;
      
        return new TextViewBinding12((TextView) rootView, textview);
    }
}

/*
 * Wraps a layout whose root is itself a radio button and exposes it both as the root and as
 * radioButton. There are no child lookups, so binding only checks for null and casts.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;

import com.obvivio.basic.R;

public final class RadioButtonBinding3 implements ViewBinding {
   @NonNull
   private final AppCompatRadioButton rootView;

   @NonNull
   public final AppCompatRadioButton radioButton;

   private RadioButtonBinding3(@NonNull AppCompatRadioButton rootView,
       @NonNull AppCompatRadioButton radioButton) {
      this.rootView = rootView;
      this.radioButton = radioButton;
   }

   @Override
   @NonNull
   public AppCompatRadioButton getRoot() {
      return rootView;
   }

   @NonNull
   public static RadioButtonBinding3 inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating unattached first keeps root pointing at the radio button itself, which bind then
      // casts directly.
      View root = inflater.inflate(R.layout.radio_button3, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

   @NonNull
   public static RadioButtonBinding3 bind(@NonNull View rootView) {
      // With no child ids to look up, a null root is the only failure reported by name. A view of
      // any other type throws ClassCastException at the cast below.
      if (rootView == null) {
        throw new NullPointerException("rootView");
      }

      AppCompatRadioButton radioButton = (AppCompatRadioButton) rootView;

      return new RadioButtonBinding3((AppCompatRadioButton) rootView, radioButton);
    }
}

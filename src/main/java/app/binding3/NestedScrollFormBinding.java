/*
 * Inflates or binds a scrollable form whose root is a NestedScrollView. It gathers an input field,
 * a clear button, a seek bar with five labels, an options container and a save button. bind checks
 * the ten child ids in a fixed order and throws on the first one that is missing. The root itself
 * is stored twice, as rootView and as contentScroll, and inflate only creates the view tree before
 * handing it to bind.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class NestedScrollFormBinding implements ViewBinding {
   /**
    * Once bind succeeds this is the same object as contentScroll, and getRoot returns it.
    */
   @NonNull
   private final NestedScrollView rootView;

   @NonNull
   public final AppCompatEditText inputField;

   @NonNull
   public final AppCompatImageButton clearButton;

   @NonNull
   public final SeekBar seekBar;

   @NonNull
   public final AppCompatTextView valueLabel;

   @NonNull
   public final AppCompatTextView minLabel;

   @NonNull
   public final AppCompatTextView midLabel;

   @NonNull
   public final AppCompatTextView maxLabel;

   @NonNull
   public final AppCompatTextView unitLabel;

   /**
    * Not a child lookup: bind fills this with the root view itself, so changes made through it
    * affect the whole scroll container.
    */
   @NonNull
   public final NestedScrollView contentScroll;

   @NonNull
   public final LinearLayout optionsLayout;

   @NonNull
   public final AppCompatButton saveButton;

   private NestedScrollFormBinding(@NonNull NestedScrollView rootView,
       @NonNull AppCompatEditText inputField, @NonNull AppCompatImageButton clearButton,
       @NonNull SeekBar seekBar, @NonNull AppCompatTextView valueLabel,
       @NonNull AppCompatTextView minLabel, @NonNull AppCompatTextView midLabel,
       @NonNull AppCompatTextView maxLabel, @NonNull AppCompatTextView unitLabel,
       @NonNull NestedScrollView contentScroll, @NonNull LinearLayout optionsLayout,
       @NonNull AppCompatButton saveButton) {
      this.rootView = rootView;
      this.inputField = inputField;
      this.clearButton = clearButton;
      this.seekBar = seekBar;
      this.valueLabel = valueLabel;
      this.minLabel = minLabel;
      this.midLabel = midLabel;
      this.maxLabel = maxLabel;
      this.unitLabel = unitLabel;
      this.contentScroll = contentScroll;
      this.optionsLayout = optionsLayout;
      this.saveButton = saveButton;
   }

   @Override
   @NonNull
   public NestedScrollView getRoot() {
      return rootView;
   }

   @NonNull
   public static NestedScrollFormBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToRoot false keeps the returned view as the form's root, which is
      // what bind expects. Passing true would make inflate return parent instead.
      View root = inflater.inflate(R.layout.nested_scroll_form, parent, false);
      // When attachToParent is true, parent must not be null, because addView is called on it.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

   @NonNull
   public static NestedScrollFormBinding bind(@NonNull View rootView) {
      int id;
      // Lookup order differs from field order: saveButton is checked first, and optionsLayout
      // comes before seekBar. So if both saveButton and seekBar are missing, the exception names
      // saveButton.
      missingId: {
        id = R.id.saveButton;
        AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
        if (saveButton == null) {
          break missingId;
        }

        // The cast happens after the first lookup. A root that is not a NestedScrollView and also
        // lacks saveButton therefore reports the missing id rather than a ClassCastException.
        NestedScrollView contentScroll = (NestedScrollView) rootView;

        id = R.id.inputField;
        AppCompatEditText inputField = ViewBindings.findChildViewById(rootView, id);
        if (inputField == null) {
          break missingId;
        }

        id = R.id.clearButton;
        AppCompatImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
        if (clearButton == null) {
          break missingId;
        }

        id = R.id.optionsLayout;
        LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
        if (optionsLayout == null) {
          break missingId;
        }

        id = R.id.seekBar;
        SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
        if (seekBar == null) {
          break missingId;
        }

        id = R.id.valueLabel;
        AppCompatTextView valueLabel = ViewBindings.findChildViewById(rootView, id);
        if (valueLabel == null) {
          break missingId;
        }

        id = R.id.minLabel;
        AppCompatTextView minLabel = ViewBindings.findChildViewById(rootView, id);
        if (minLabel == null) {
          break missingId;
        }

        id = R.id.midLabel;
        AppCompatTextView midLabel = ViewBindings.findChildViewById(rootView, id);
        if (midLabel == null) {
          break missingId;
        }

        id = R.id.maxLabel;
        AppCompatTextView maxLabel = ViewBindings.findChildViewById(rootView, id);
        if (maxLabel == null) {
          break missingId;
        }

        id = R.id.unitLabel;
        AppCompatTextView unitLabel = ViewBindings.findChildViewById(rootView, id);
        if (unitLabel == null) {
          break missingId;
        }

        // contentScroll appears near the end of the argument list because arguments follow
        // constructor order, not the order in which the views were found.
        return new NestedScrollFormBinding((NestedScrollView) rootView, inputField, clearButton,
            seekBar, valueLabel, minLabel, midLabel, maxLabel, unitLabel, contentScroll,
            optionsLayout, saveButton);
      }
      // id holds whichever lookup broke out of the block, so the message is the prefix followed by
      // that resource's full name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

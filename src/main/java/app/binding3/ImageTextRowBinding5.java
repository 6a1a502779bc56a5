/*
 * Binds the image_text_row5 layout: a LinearLayout row with an icon, three text views and an
 * included header wrapped by SingleTextBinding5. inflate builds the tree and passes its root to
 * bind. bind checks five ids in the order icon, label, value, detail, header and stops at the
 * first one not found, naming it in a NullPointerException. Only when all five are present is the
 * header bound in turn and the row object created.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class ImageTextRowBinding5 implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final SingleTextBinding5 header;

  private ImageTextRowBinding5(@NonNull LinearLayout rootLayout, @NonNull ImageView icon,
      @NonNull AppCompatTextView labelText, @NonNull AppCompatTextView valueText,
      @NonNull AppCompatTextView detailText, @NonNull SingleTextBinding5 header) {
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.labelText = labelText;
    this.valueText = valueText;
    this.detailText = detailText;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ImageTextRowBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses the parent for layout params. When
    // attachToParent is true the parent must be non-null, since it is called directly.
    View root = inflater.inflate(R.layout.image_text_row5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextRowBinding5 bind(@NonNull View rootView) {
    // Any missing view leaves the block and reports its id below.
    int id;
    missingId: {
      id = R.id.rowIcon;
      // findChildViewById takes its target type from the assignment, so a view with this id but of
      // another class fails with ClassCastException rather than returning null.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.labelText;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.valueText;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.detailText;
      AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.rowHeader;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header view becomes its own binding, so its inner views are looked up relative to it
      // rather than to the row root.
      SingleTextBinding5 binding_header = SingleTextBinding5.bind(header);

      return new ImageTextRowBinding5((LinearLayout) rootView, icon, labelText, valueText,
          detailText, binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

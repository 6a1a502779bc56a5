/*
 * Inflates or binds a LinearLayout row that contains an included header plus two text views. bind
 * finds the header's root view by id and wraps it in an ImageTripleBinding through that class's
 * bind, so the header's own children are resolved there. It then finds the two texts. Any absent
 * view that is looked up by id here ends in a NullPointerException naming it.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class IncludedHeaderRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageTripleBinding includedHeader;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private IncludedHeaderRowBinding(@NonNull LinearLayout rootLayout,
      @NonNull ImageTripleBinding includedHeader, @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.rootLayout = rootLayout;
    this.includedHeader = includedHeader;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static IncludedHeaderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; addView below does the
    // attaching and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.included_header_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedHeaderRowBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.headerRowIncludedHeader;
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      // The nested binding is built as soon as the header view is found, before the two text
      // lookups, and is stored as the includedHeader field in place of the raw view.
      ImageTripleBinding binding_includedHeader = ImageTripleBinding.bind(includedHeader);

      id = R.id.headerRowFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.headerRowSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new IncludedHeaderRowBinding((LinearLayout) rootView, binding_includedHeader,
          firstText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

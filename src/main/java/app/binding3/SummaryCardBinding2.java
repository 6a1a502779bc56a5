/*
 * Binds an already-inflated LinearLayout card made of a header, an inner LinearLayout, title and
 * subtitle text views, a status badge and a value text view. The header and status badge are found
 * as plain views and passed to RootLayoutBinding.bind and TextViewBinding5.bind, so those two
 * fields are nested bindings while the rest are views. Lookups follow that order, and the first
 * missing id ends binding with a NullPointerException naming it.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class SummaryCardBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RootLayoutBinding header;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextViewBinding5 statusBadge;

  @NonNull
  public final TextView value;

  private SummaryCardBinding2(@NonNull LinearLayout root, @NonNull RootLayoutBinding header,
      @NonNull LinearLayout layout, @NonNull TextView title, @NonNull TextView subtitle,
      @NonNull TextViewBinding5 statusBadge, @NonNull TextView value) {
    this.root = root;
    this.header = header;
    this.layout = layout;
    this.title = title;
    this.subtitle = subtitle;
    this.statusBadge = statusBadge;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SummaryCardBinding2 bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.summary_header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is bound before the layout, title and subtitle are searched. An exception
      // thrown inside RootLayoutBinding.bind therefore ends binding before any of them is checked.
      RootLayoutBinding binding_header = RootLayoutBinding.bind(header);

      id = R.id.summary_layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.summary_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.summary_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.summary_status_badge;
      // Looked up as a plain View because only its presence is tested here. Its inner views are
      // left to TextViewBinding5.bind on the next line.
      View statusBadge = ViewBindings.findChildViewById(rootView, id);
      if (statusBadge == null) {
        break missingId;
      }
      TextViewBinding5 binding_statusBadge = TextViewBinding5.bind(statusBadge);

      id = R.id.summary_value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all six lookups have succeeded.
      return new SummaryCardBinding2((LinearLayout) rootView, binding_header, layout, title,
          subtitle, binding_statusBadge, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a row rooted in a LinearLayout that contains a content LinearLayout and an included block,
 * which it wraps in a nested SummaryCardBinding2. inflate creates the layout and calls bind. bind
 * finds both children by id, hands the included view to SummaryCardBinding2.bind and keeps the
 * result, so callers reach the inner views through innerBinding.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class IncludeRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final SummaryCardBinding2 innerBinding;

  private IncludeRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull SummaryCardBinding2 innerBinding) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.innerBinding = innerBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.summaryCard;
      // The included view is fetched as a plain View, and only its presence is checked here. Its
      // own children are resolved by the nested bind.
      View innerBinding = ViewBindings.findChildViewById(rootView, id);
      if (innerBinding == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates unchanged, so an incomplete included layout
      // aborts this bind before a binding is built.
      SummaryCardBinding2 bindingInnerBinding = SummaryCardBinding2.bind(innerBinding);

      return new IncludeRowBinding((LinearLayout) rootView, contentLayout, bindingInnerBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

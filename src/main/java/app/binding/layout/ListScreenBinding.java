/*
 * Binds a screen whose ConstraintLayout root contains a RecyclerView together with a title and a
 * footer text view. bind resolves the list, then the title, then the footer. Any miss ends the
 * labelled block with the current id, and the code after it turns that id into a
 * NullPointerException. A full set is passed to the private constructor in field order rather than
 * lookup order.
 */
package app.binding.layout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ListScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView titleView;

  private ListScreenBinding(@NonNull ConstraintLayout rootView_, @NonNull TextView footerView,
      @NonNull RecyclerView list, @NonNull TextView titleView) {
    this.rootView_ = rootView_;
    this.footerView = footerView;
    this.list = list;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The constructor takes footer, list, title, so the arguments are reordered from the lookup
    // sequence. Only the lookup sequence decides which id is named when several are absent.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.listTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.listFooter;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      return new ListScreenBinding((ConstraintLayout) rootView, footerView, list, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

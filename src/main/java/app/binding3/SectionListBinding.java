/*
 * Binds an already-inflated LinearLayout made of five rows and a footer TextView. Each row is
 * found by id as a plain View and then handed to ImageTextBinding16.bind, so row1 to row5 hold
 * nested bindings rather than views. Lookups run in row order and end with the footer. The first
 * missing view stops binding with a NullPointerException naming its id.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class SectionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * A nested binding for the view with id section_row1. Reach the row's own views through this
   * object.
   */
  @NonNull
  public final ImageTextBinding16 row1;

  @NonNull
  public final ImageTextBinding16 row2;

  @NonNull
  public final ImageTextBinding16 row3;

  @NonNull
  public final ImageTextBinding16 row4;

  @NonNull
  public final ImageTextBinding16 row5;

  @NonNull
  public final TextView footer;

  private SectionListBinding(@NonNull LinearLayout root, @NonNull ImageTextBinding16 row1,
      @NonNull ImageTextBinding16 row2, @NonNull ImageTextBinding16 row3,
      @NonNull ImageTextBinding16 row4, @NonNull ImageTextBinding16 row5,
      @NonNull TextView footer) {
    this.root = root;
    this.row1 = row1;
    this.row2 = row2;
    this.row3 = row3;
    this.row4 = row4;
    this.row5 = row5;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SectionListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.section_row1;
      // Only the row's presence goes through the missing-id path. Any exception thrown inside
      // ImageTextBinding16.bind propagates from that call and skips the message built below.
      View row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }
      // Each row is bound right after it is found, so an exception in row1's bind ends binding
      // before row2 is searched.
      ImageTextBinding16 binding_row1 = ImageTextBinding16.bind(row1);

      id = R.id.section_row2;
      View row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }
      ImageTextBinding16 binding_row2 = ImageTextBinding16.bind(row2);

      id = R.id.section_row3;
      View row3 = ViewBindings.findChildViewById(rootView, id);
      if (row3 == null) {
        break missingId;
      }
      ImageTextBinding16 binding_row3 = ImageTextBinding16.bind(row3);

      id = R.id.section_row4;
      View row4 = ViewBindings.findChildViewById(rootView, id);
      if (row4 == null) {
        break missingId;
      }
      ImageTextBinding16 binding_row4 = ImageTextBinding16.bind(row4);

      id = R.id.section_row5;
      View row5 = ViewBindings.findChildViewById(rootView, id);
      if (row5 == null) {
        break missingId;
      }
      ImageTextBinding16 binding_row5 = ImageTextBinding16.bind(row5);

      id = R.id.section_footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // rootView must be a LinearLayout. The five nested bindings are passed in row order,
      // matching the constructor's parameters.
      return new SectionListBinding((LinearLayout) rootView, binding_row1, binding_row2,
          binding_row3, binding_row4, binding_row5, footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

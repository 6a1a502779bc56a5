/*
 * Binds the three_item layout, whose ConstraintLayout root contains three included item views,
 * several text views and a View under R.id.lineView. Each included item is found by ID and then
 * handed to IconPairBinding.bind, so the returned binding exposes nested bindings whose own
 * children are checked too. inflate builds the tree and passes the root to bind. A missing ID at
 * either level ends in a NullPointerException that names it.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ThreeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, cast, and the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout brtgLayout2;

  /**
   * Nested binding over the view found under R.id.brtgLayout2Item1. Its content, date and text
   * views are reached through it.
   */
  @NonNull
  public final IconPairBinding brtgLayout2Item1;

  @NonNull
  public final IconPairBinding brtgLayout2Item2;

  @NonNull
  public final IconPairBinding brtgLayout2Item3;

  @NonNull
  public final TextView caretIcn;

  @NonNull
  public final TextView contentTxt;

  @NonNull
  public final TextView dateTxt;

  @NonNull
  public final AppCompatTextView txtIcd;

  @NonNull
  public final View v;

  private ThreeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout brtgLayout2, @NonNull IconPairBinding brtgLayout2Item1,
      @NonNull IconPairBinding brtgLayout2Item2, @NonNull IconPairBinding brtgLayout2Item3,
      @NonNull TextView caretIcn, @NonNull TextView contentTxt, @NonNull TextView dateTxt,
      @NonNull AppCompatTextView txtIcd, @NonNull View v) {
    this.rootView = rootView;
    this.brtgLayout2 = brtgLayout2;
    this.brtgLayout2Item1 = brtgLayout2Item1;
    this.brtgLayout2Item2 = brtgLayout2Item2;
    this.brtgLayout2Item3 = brtgLayout2Item3;
    this.caretIcn = caretIcn;
    this.contentTxt = contentTxt;
    this.dateTxt = dateTxt;
    this.txtIcd = txtIcd;
    this.v = v;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root for bind. Attaching is done by hand when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.three_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreeItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taken before any lookup, so a root that is not a ConstraintLayout fails here with
      // ClassCastException while id is still unassigned.
      ConstraintLayout brtgLayout2 = (ConstraintLayout) rootView;

      id = R.id.brtgLayout2Item1;
      View brtgLayout2Item1View = ViewBindings.findChildViewById(rootView, id);
      if (brtgLayout2Item1View == null) {
        break missingId;
      }
      // If this item lacks content, date or text, IconPairBinding.bind throws from here with that
      // inner ID. The remaining children of this layout are then never searched.
      IconPairBinding brtgLayout2Item1 = IconPairBinding.bind(brtgLayout2Item1View);

      id = R.id.brtgLayout2Item2;
      View brtgLayout2Item2View = ViewBindings.findChildViewById(rootView, id);
      if (brtgLayout2Item2View == null) {
        break missingId;
      }
      IconPairBinding brtgLayout2Item2 = IconPairBinding.bind(brtgLayout2Item2View);

      id = R.id.brtgLayout2Item3;
      View brtgLayout2Item3View = ViewBindings.findChildViewById(rootView, id);
      if (brtgLayout2Item3View == null) {
        break missingId;
      }
      IconPairBinding brtgLayout2Item3 = IconPairBinding.bind(brtgLayout2Item3View);

      id = R.id.caretIcn;
      TextView caretIcn = ViewBindings.findChildViewById(rootView, id);
      if (caretIcn == null) {
        break missingId;
      }

      id = R.id.contentTxt;
      TextView contentTxt = ViewBindings.findChildViewById(rootView, id);
      if (contentTxt == null) {
        break missingId;
      }

      id = R.id.dateTxt;
      TextView dateTxt = ViewBindings.findChildViewById(rootView, id);
      if (dateTxt == null) {
        break missingId;
      }

      id = R.id.txtIcd;
      AppCompatTextView txtIcd = ViewBindings.findChildViewById(rootView, id);
      if (txtIcd == null) {
        break missingId;
      }

      // The field v receives the view with ID lineView, so an error at this step names lineView.
      id = R.id.lineView;
      View v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      return new ThreeItemBinding((ConstraintLayout) rootView, brtgLayout2, brtgLayout2Item1,
          brtgLayout2Item2, brtgLayout2Item3, caretIcn, contentTxt, dateTxt, txtIcd, v);
    }
    // Reached only through a break at this level. A failure inside an item's own bind never
    // reaches this line, because that bind has already thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

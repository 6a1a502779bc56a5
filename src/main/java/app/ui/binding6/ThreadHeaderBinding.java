/*
 * Exposes the views of the thread_header layout, whose root is a ConstraintLayout, as typed
 * fields. inflate builds the layout detached, adds it to the parent only on request, and passes
 * the root to bind. bind resolves ten required children in a fixed order and throws a
 * NullPointerException naming the first id it cannot find; on success the root is cast and all
 * fields are set once.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ThreadHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four card fields come from ids L, M, N and O in that order, so cardView holds L and
   * cardView3 holds O.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cardView1;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Typed as a HorizontalScrollView; a view with id G3 that is not one makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTo;

  private ThreadHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull CardView cardView1, @NonNull CardView cardView2, @NonNull CardView cardView3,
      @NonNull LinearLayout linearLayout, @NonNull HorizontalScrollView scrollView,
      @NonNull TextView tvSubject, @NonNull TextView tvFrom, @NonNull TextView tvDate,
      @NonNull TextView tvTo) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cardView1 = cardView1;
    this.cardView2 = cardView2;
    this.cardView3 = cardView3;
    this.linearLayout = linearLayout;
    this.scrollView = scrollView;
    this.tvSubject = tvSubject;
    this.tvFrom = tvFrom;
    this.tvDate = tvDate;
    this.tvTo = tvTo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreadHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false gives the root layout params from the parent;
    // only the addView below actually attaches it.
    View root = inflater.inflate(R.layout.thread_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreadHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so a break out of this block leaves it on the absent view;
    // with c1 missing, the four cards have been found, G3 through l4 are skipped, and the error
    // names c1.
    missingId: {
      id = R.id.L;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.M;
      CardView cardView1 = ViewBindings.findChildViewById(rootView, id);
      if (cardView1 == null) {
        break missingId;
      }

      id = R.id.N;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.O;
      CardView cardView3 = ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.c1;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.G3;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.i4;
      TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      id = R.id.j4;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.k4;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.l4;
      TextView tvTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTo == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view; the root cast here throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ThreadHeaderBinding((ConstraintLayout) rootView, cardView, cardView1, cardView2,
          cardView3, linearLayout, scrollView, tvSubject, tvFrom, tvDate, tvTo);
    }
    // getResourceName maps the failing id to its full resource name so the exception text
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

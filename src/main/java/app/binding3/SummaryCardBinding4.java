/*
 * Binds the summary card layout to typed fields: two LinearLayout containers, a title, primary and
 * secondary values, and an info value with its title. inflate builds the layout and passes its
 * root to bind. bind resolves the seven children by id in a fixed order and throws a
 * NullPointerException naming the first one absent. The root is cast to ConstraintLayout only
 * after all seven are found.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class SummaryCardBinding4 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final TextView primaryValue;

  @NonNull
  public final TextView secondaryValue;

  @NonNull
  public final TextView infoVal;

  @NonNull
  public final AppCompatTextView infoTitle;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view.
   */
  private SummaryCardBinding4(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout leftContainer, @NonNull LinearLayout rightContainer,
      @NonNull AppCompatTextView title, @NonNull TextView primaryValue,
      @NonNull TextView secondaryValue, @NonNull TextView infoVal,
      @NonNull AppCompatTextView infoTitle) {
    this.rootView = rootView;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.title = title;
    this.primaryValue = primaryValue;
    this.secondaryValue = secondaryValue;
    this.infoVal = infoVal;
    this.infoTitle = infoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryCardBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false plus addView below keeps bind working on the layout root rather than the
    // parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.summary_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryCardBinding4 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.leftContainer;
      LinearLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.rightContainer;
      LinearLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      // Bound to the summaryTitle id, so a missing title is reported under that name rather than
      // the field name.
      id = R.id.summaryTitle;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.primaryValue;
      TextView primaryValue = ViewBindings.findChildViewById(rootView, id);
      if (primaryValue == null) {
        break missingId;
      }

      id = R.id.secondaryValue;
      TextView secondaryValue = ViewBindings.findChildViewById(rootView, id);
      if (secondaryValue == null) {
        break missingId;
      }

      // infoVal and infoTitle are checked last, so if leftContainer is also missing the message
      // names leftContainer and neither info view.
      id = R.id.infoVal;
      TextView infoVal = ViewBindings.findChildViewById(rootView, id);
      if (infoVal == null) {
        break missingId;
      }

      id = R.id.infoTitle;
      AppCompatTextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      // A root of another type reaches this cast only after all seven lookups succeed, then fails
      // with ClassCastException.
      return new SummaryCardBinding4((ConstraintLayout) rootView, leftContainer, rightContainer,
          title, primaryValue, secondaryValue, infoVal, infoTitle);
    }
    // The package-qualified name of the absent id forms the exception text, for example one ending
    // in id/infoVal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import app.binding3.LinearImageTextBinding;

/**
 * Binds a scroll view holding two header rows, four text rows, a stats block and two texts; it has
 * no inflate, so it is only reached through bind on an included layout.
 */
public final class ScrollDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Both headers are RowDetailBinding instances bound from separate included views.
   */
  @NonNull
  public final RowDetailBinding headerOne;

  @NonNull
  public final RowDetailBinding headerTwo;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final LinearFourTextBinding rowFour;

  @NonNull
  public final LinearFourTextBinding rowOne;

  @NonNull
  public final LinearFourTextBinding rowThree;

  @NonNull
  public final LinearFourTextBinding rowTwo;

  /**
   * The same view as the root; bind takes it from rootView rather than a lookup.
   */
  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final LinearImageTextBinding statsBinding;

  @NonNull
  public final TextView summaryText;

  private ScrollDetailBinding(@NonNull ScrollView rootView, @NonNull RowDetailBinding headerOne,
      @NonNull RowDetailBinding headerTwo, @NonNull LinearLayout bodyLayout,
      @NonNull TextView footerText, @NonNull LinearFourTextBinding rowFour,
      @NonNull LinearFourTextBinding rowOne, @NonNull LinearFourTextBinding rowThree,
      @NonNull LinearFourTextBinding rowTwo, @NonNull ScrollView scrollContent,
      @NonNull LinearImageTextBinding statsBinding, @NonNull TextView summaryText) {
    this.rootView = rootView;
    this.headerOne = headerOne;
    this.headerTwo = headerTwo;
    this.bodyLayout = bodyLayout;
    this.footerText = footerText;
    this.rowFour = rowFour;
    this.rowOne = rowOne;
    this.rowThree = rowThree;
    this.rowTwo = rowTwo;
    this.scrollContent = scrollContent;
    this.statsBinding = statsBinding;
    this.summaryText = summaryText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollDetailBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named.
    int id;
    // The first failed lookup breaks to the shared throw, with id naming that view.
    missingId: {
      id = R.id.headerOne;
      View headerOne = ViewBindings.findChildViewById(rootView, id);
      if (headerOne == null) {
        break missingId;
      }
      // Binding the nested row also checks its own children, so a missing view there throws from
      // RowDetailBinding.bind.
      RowDetailBinding headerOne1 = RowDetailBinding.bind(headerOne);

      id = R.id.headerTwo;
      View headerTwo = ViewBindings.findChildViewById(rootView, id);
      if (headerTwo == null) {
        break missingId;
      }
      RowDetailBinding headerTwo1 = RowDetailBinding.bind(headerTwo);

      id = R.id.detailBodyLayout;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      // Takes the root directly, so this step cannot fail on a missing id, only on a cast.
      ScrollView scrollContent = (ScrollView) rootView;

      // The rows are looked up in the order one, two, three and later four; the constructor takes
      // them in a different order, so arguments must be matched by name.
      id = R.id.rowOne;
      View rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }
      LinearFourTextBinding rowOne1 = LinearFourTextBinding.bind(rowOne);

      id = R.id.rowTwo;
      View rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }
      LinearFourTextBinding rowTwo1 = LinearFourTextBinding.bind(rowTwo);

      id = R.id.rowThree;
      View rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }
      LinearFourTextBinding rowThree1 = LinearFourTextBinding.bind(rowThree);

      id = R.id.summaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      // Nested bindings throw on their own missing views before the next lookup here.
      id = R.id.detailStats;
      View statsBinding = ViewBindings.findChildViewById(rootView, id);
      if (statsBinding == null) {
        break missingId;
      }
      LinearImageTextBinding statsBinding1 = LinearImageTextBinding.bind(statsBinding);

      id = R.id.rowFour;
      View rowFour = ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }
      LinearFourTextBinding rowFour1 = LinearFourTextBinding.bind(rowFour);

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root must be a ScrollView or the casts throw.
      return new ScrollDetailBinding((ScrollView) rootView, headerOne1, headerTwo1, bodyLayout,
          footerText, rowFour1, rowOne1, rowThree1, rowTwo1, scrollContent, statsBinding1,
          summaryText);
    }
    // Names the missing view in the message using the id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

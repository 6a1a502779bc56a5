/*
 * Binds a scrolling form whose root is a ScrollView. The form holds six nested sections, each
 * bound by its own class, along with two dividers, an inner LinearLayout and six TextViews. bind
 * looks these up in a fixed order, binds each section as soon as it is found, and builds the
 * object only after the last label is found. ProgressAppBarBinding.bind calls it on the view it
 * finds as formContent. The form binds a HeaderRowBinding, which binds an IconRowBinding, so one
 * call here walks three levels of layout. The root is stored both as rootView and as scrollView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ScrollFormBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final IncludedRowBinding carbRow;

  @NonNull
  public final ConstraintImageThreeTextBinding fibreRow;

  @NonNull
  public final IncludedRowBinding fatRow;

  @NonNull
  public final IncludedRowBinding proteinRow;

  @NonNull
  public final MaterialCardItemBinding bannerCard;

  @NonNull
  public final HeaderRowBinding calorieSection;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTotalMacros;

  @NonNull
  public final TextView tvDietType;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters carry the names of the ids they come from and are stored under other field names:
   * sectionOne becomes bannerCard, sectionTwo calorieSection, sectionThree proteinRow, sectionFour
   * carbRow, sectionFive fibreRow and sectionSix fatRow. Three of them share IncludedRowBinding
   * and six share TextView, so a swapped argument in bind still compiles.
   */
  private ScrollFormBinding(@NonNull ScrollView rootView, @NonNull View divider,
      @NonNull View divider2, @NonNull IncludedRowBinding sectionFour,
      @NonNull ConstraintImageThreeTextBinding sectionFive,
      @NonNull IncludedRowBinding sectionSix, @NonNull IncludedRowBinding sectionThree,
      @NonNull MaterialCardItemBinding sectionOne, @NonNull HeaderRowBinding sectionTwo,
      @NonNull ScrollView scrollView, @NonNull LinearLayout bodyLayout,
      @NonNull TextView labelFive, @NonNull TextView labelFour, @NonNull TextView labelOne,
      @NonNull TextView labelThree, @NonNull TextView labelTwo, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.divider = divider;
    this.divider2 = divider2;
    this.carbRow = sectionFour;
    this.fibreRow = sectionFive;
    this.fatRow = sectionSix;
    this.proteinRow = sectionThree;
    this.bannerCard = sectionOne;
    this.calorieSection = sectionTwo;
    this.scrollView = scrollView;
    this.bodyLayout = bodyLayout;
    // labelFour, labelOne, labelThree and labelTwo land in tvNotice, tvStatus, tvTotalMacros and
    // tvDietType, in that order, while labelFive keeps its name.
    this.labelFive = labelFive;
    this.tvNotice = labelFour;
    this.tvStatus = labelOne;
    this.tvTotalMacros = labelThree;
    this.tvDietType = labelTwo;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named.
    int id;
    missingId: {
      id = R.id.sectionOne;
      View sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }
      // Section one is bound as a MaterialCardItemBinding straight away, so a view missing inside
      // the card is reported before anything else in the form is checked.
      MaterialCardItemBinding sectionOne1 = MaterialCardItemBinding.bind(sectionOne);

      id = R.id.sectionTwo;
      View sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }
      HeaderRowBinding sectionTwo1 = HeaderRowBinding.bind(sectionTwo);

      id = R.id.sectionThree;
      View sectionThree = ViewBindings.findChildViewById(rootView, id);
      if (sectionThree == null) {
        break missingId;
      }
      IncludedRowBinding sectionThree1 = IncludedRowBinding.bind(sectionThree);

      // bodyLayout is looked up between sections three and four. The lookup order only decides
      // which missing id is reported first; it does not affect the result when every view is
      // present.
      id = R.id.formBodyLayout;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.sectionFour;
      View sectionFour = ViewBindings.findChildViewById(rootView, id);
      if (sectionFour == null) {
        break missingId;
      }
      IncludedRowBinding sectionFour1 = IncludedRowBinding.bind(sectionFour);

      id = R.id.sectionFive;
      View sectionFive = ViewBindings.findChildViewById(rootView, id);
      if (sectionFive == null) {
        break missingId;
      }
      ConstraintImageThreeTextBinding sectionFive1 = ConstraintImageThreeTextBinding.bind(sectionFive);

      id = R.id.sectionSix;
      View sectionSix = ViewBindings.findChildViewById(rootView, id);
      if (sectionSix == null) {
        break missingId;
      }
      IncludedRowBinding sectionSix1 = IncludedRowBinding.bind(sectionSix);

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      // This is the same object as rootView. The cast throws ClassCastException if the root is not
      // a ScrollView, and it does so before the title and labels are looked up.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.formTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.labelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.labelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.labelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.labelFour;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.labelFive;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, not the lookup order. sectionFour1 comes before
      // sectionFive1, sectionSix1 and sectionThree1, and among the labels labelFive is passed
      // first, ahead of labelFour, labelOne, labelThree and labelTwo.
      return new ScrollFormBinding((ScrollView) rootView, divider, divider2, sectionFour1,
          sectionFive1, sectionSix1, sectionThree1, sectionOne1, sectionTwo1, scrollView, bodyLayout,
          labelFive, labelFour, labelOne, labelThree, labelTwo, titleText);
    }
    // Only a failed direct lookup on rootView reaches this line, because the nested bind calls
    // above throw their own exceptions.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

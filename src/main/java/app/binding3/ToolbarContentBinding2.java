/*
 * Wraps a large ConstraintLayout-rooted screen: a container, a content frame, a constraint Group,
 * an included header bound through its own binding class, eight images, three divider views, a
 * Toolbar and eighteen labels. Only bind is provided, so the root must already be inflated. bind
 * resolves every child by id in declaration order and delegates the included header to
 * GuidelineCardBinding2.bind. It then passes all thirty-four results plus the root to the private
 * constructor. The first absent id aborts the whole lookup with an exception naming it.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class ToolbarContentBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child container found by id, distinct from rootView even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * A ConstraintLayout Group is a helper that controls the visibility of the views it references.
   * Like the other fields, it must exist in the layout for bind to succeed.
   */
  @NonNull
  public final Group optionsGroup;

  /**
   * Holds a binding object, not a view; the included layout's own views are reached through it.
   */
  @NonNull
  public final GuidelineCardBinding2 includedHeader;

  /**
   * The eight image fields are typed ImageView, so the casts in bind accept any ImageView subclass
   * under each id.
   */
  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final ImageView imageFive;

  @NonNull
  public final ImageView imageSix;

  @NonNull
  public final ImageView imageSeven;

  @NonNull
  public final ImageView imageEight;

  /**
   * Dividers are kept as plain View, so bind performs no cast on them and accepts any view type
   * under these ids.
   */
  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final TextView label6;

  @NonNull
  public final TextView label7;

  @NonNull
  public final TextView label8;

  @NonNull
  public final TextView label9;

  @NonNull
  public final TextView label10;

  @NonNull
  public final TextView label11;

  @NonNull
  public final TextView label12;

  @NonNull
  public final TextView label13;

  @NonNull
  public final TextView label14;

  @NonNull
  public final TextView label15;

  @NonNull
  public final TextView label16;

  @NonNull
  public final TextView label17;

  @NonNull
  public final TextView label18;

  /**
   * Takes its arguments in the exact order bind passes them. Because many parameters share a type,
   * a swapped pair would still compile but would wire the wrong views.
   */
  private ToolbarContentBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainContainer, @NonNull FrameLayout contentFrame,
      @NonNull Group optionsGroup, @NonNull GuidelineCardBinding2 includedHeader,
      @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
      @NonNull ImageView imageFour, @NonNull ImageView imageFive, @NonNull ImageView imageSix,
      @NonNull ImageView imageSeven, @NonNull ImageView imageEight, @NonNull View dividerOne,
      @NonNull View dividerTwo, @NonNull View dividerThree, @NonNull Toolbar toolbar,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3,
      @NonNull TextView label4, @NonNull TextView label5, @NonNull TextView label6,
      @NonNull TextView label7, @NonNull TextView label8, @NonNull TextView label9,
      @NonNull TextView label10, @NonNull TextView label11, @NonNull TextView label12,
      @NonNull TextView label13, @NonNull TextView label14, @NonNull TextView label15,
      @NonNull TextView label16, @NonNull TextView label17, @NonNull TextView label18) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.contentFrame = contentFrame;
    this.optionsGroup = optionsGroup;
    this.includedHeader = includedHeader;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.imageFive = imageFive;
    this.imageSix = imageSix;
    this.imageSeven = imageSeven;
    this.imageEight = imageEight;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.toolbar = toolbar;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.label8 = label8;
    this.label9 = label9;
    this.label10 = label10;
    this.label11 = label11;
    this.label12 = label12;
    this.label13 = label13;
    this.label14 = label14;
    this.label15 = label15;
    this.label16 = label16;
    this.label17 = label17;
    this.label18 = label18;
  }

  /**
   * Returns the root passed to bind, not mainContainer.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException, an unchecked exception, on the first missing required child.
   * Callers that may receive an incomplete layout must catch it themselves.
   */
  @NonNull
  public static ToolbarContentBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // For example, if everything through label4 is found but label5 is absent, id holds
    // toolbarContentLabel5 when the break runs. The message names that resource, and label6
    // through label18 are never looked up.
    missingId: {
      id = R.id.toolbarContentContainer;
      ConstraintLayout mainContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.toolbarContentFrame;
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.toolbarContentOptionsGroup;
      Group optionsGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (optionsGroup == null) {
        break missingId;
      }

      id = R.id.toolbarContentHeader;
      // Looked up as a plain View with no cast, because the included layout is bound separately on
      // the next step.
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      // The nested bind runs right away, before the images are searched. Anything it throws
      // propagates out of this method, and a later missing view discards the header binding
      // already built.
      GuidelineCardBinding2 binding_includedHeader = GuidelineCardBinding2.bind(includedHeader);

      id = R.id.toolbarContentImageOne;
      ImageView imageOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.toolbarContentImageTwo;
      ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.toolbarContentImageThree;
      ImageView imageThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.toolbarContentImageFour;
      ImageView imageFour = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = R.id.toolbarContentImageFive;
      ImageView imageFive = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageFive == null) {
        break missingId;
      }

      // imageSix is found under the shared iconView id, not a toolbarContent-prefixed one.
      // Renaming that id therefore affects this lookup as well as CheckableItemBinding7, which
      // finds its check icon by the same id.
      id = R.id.iconView;
      ImageView imageSix = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageSix == null) {
        break missingId;
      }

      id = R.id.toolbarContentImageSeven;
      ImageView imageSeven = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageSeven == null) {
        break missingId;
      }

      id = R.id.toolbarContentImageEight;
      ImageView imageEight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageEight == null) {
        break missingId;
      }

      // Each divider check still breaks on null even though no cast is applied, since all three
      // dividers are required.
      id = R.id.toolbarContentDividerOne;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.toolbarContentDividerTwo;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.toolbarContentDividerThree;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      // This is the AppCompat Toolbar, so the view under this id must be an androidx Toolbar or
      // the cast fails.
      id = R.id.toolbarContentToolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The eighteen labels are checked strictly in numeric order, which decides which id is
      // reported when several are absent.
      id = R.id.toolbarContentLabel1;
      TextView label1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.toolbarContentLabel2;
      TextView label2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.toolbarContentLabel3;
      TextView label3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.toolbarContentLabel4;
      TextView label4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.toolbarContentLabel5;
      TextView label5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.toolbarContentLabel6;
      TextView label6 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = R.id.toolbarContentLabel7;
      TextView label7 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }

      id = R.id.toolbarContentLabel8;
      TextView label8 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label8 == null) {
        break missingId;
      }

      id = R.id.toolbarContentLabel9;
      TextView label9 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label9 == null) {
        break missingId;
      }

      id = R.id.toolbarContentLabel10;
      TextView label10 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label10 == null) {
        break missingId;
      }

      id = R.id.toolbarContentLabel11;
      TextView label11 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label11 == null) {
        break missingId;
      }

      id = R.id.toolbarContentLabel12;
      TextView label12 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label12 == null) {
        break missingId;
      }

      id = R.id.toolbarContentLabel13;
      TextView label13 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label13 == null) {
        break missingId;
      }

      id = R.id.toolbarContentLabel14;
      TextView label14 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label14 == null) {
        break missingId;
      }

      id = R.id.toolbarContentLabel15;
      TextView label15 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label15 == null) {
        break missingId;
      }

      id = R.id.toolbarContentLabel16;
      TextView label16 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label16 == null) {
        break missingId;
      }

      id = R.id.toolbarContentLabel17;
      TextView label17 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label17 == null) {
        break missingId;
      }

      id = R.id.toolbarContentLabel18;
      TextView label18 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label18 == null) {
        break missingId;
      }

      // The arguments mirror the constructor order. The root cast comes only after every lookup,
      // so a root that is not a ConstraintLayout fails with ClassCastException rather than with
      // the missing-view message.
      return new ToolbarContentBinding2((ConstraintLayout) rootView, mainContainer, contentFrame,
          optionsGroup, binding_includedHeader, imageOne, imageTwo, imageThree, imageFour,
          imageFive, imageSix, imageSeven, imageEight, dividerOne, dividerTwo, dividerThree,
          toolbar, label1, label2, label3, label4, label5, label6, label7, label8, label9, label10,
          label11, label12, label13, label14, label15, label16, label17, label18);
    }
    // getResourceName turns the integer id into its full resource name so that the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to a scrolling detail screen. A NestedScrollView root holds a button, a card,
 * a frame container, two image buttons, an image, an included header, a content column, six text
 * views and a divider. Instances come only from bind, which takes a root that is already inflated,
 * looks up every child and wraps the included header in its own binding. bind then either returns
 * the filled holder or throws, naming the first child it could not find. The root and the
 * nestedScrollView field are the same object.
 */
package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ScrollableDetailBinding2 implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final CardView card;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageButton firstImageButton;

  @NonNull
  public final AppCompatImageButton firstImageButton2;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * Holds a SingleTextBinding11 built from the included header view, not the view itself.
   */
  @NonNull
  public final SingleTextBinding11 includeHeader;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Same object as the root; bind sets it by a cast, not by a lookup.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final AppCompatTextView text1;

  @NonNull
  public final AppCompatTextView text2;

  @NonNull
  public final AppCompatTextView text3;

  @NonNull
  public final AppCompatTextView text4;

  @NonNull
  public final AppCompatTextView text5;

  @NonNull
  public final AppCompatTextView text6;

  /**
   * Typed as a plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View vDivider;

  private ScrollableDetailBinding2(@NonNull NestedScrollView rootView, @NonNull Button button,
      @NonNull CardView card, @NonNull FrameLayout container,
      @NonNull AppCompatImageButton firstImageButton,
      @NonNull AppCompatImageButton firstImageButton2, @NonNull AppCompatImageView imageView,
      @NonNull SingleTextBinding11 includeHeader, @NonNull LinearLayout llContent,
      @NonNull NestedScrollView nestedScrollView, @NonNull AppCompatTextView text1,
      @NonNull AppCompatTextView text2, @NonNull AppCompatTextView text3,
      @NonNull AppCompatTextView text4, @NonNull AppCompatTextView text5,
      @NonNull AppCompatTextView text6, @NonNull View vDivider) {
    // The constructor only stores references; all checking happens in bind before it is called.
    this.rootView = rootView;
    this.button = button;
    this.card = card;
    this.container = container;
    this.firstImageButton = firstImageButton;
    this.firstImageButton2 = firstImageButton2;
    this.imageView = imageView;
    this.includeHeader = includeHeader;
    this.llContent = llContent;
    this.nestedScrollView = nestedScrollView;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order, from button through vDivider, and stop at the first absent one.
   * For instance, with text3 and vDivider both absent, the error names text3 only.
   */
  @NonNull
  public static ScrollableDetailBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.firstImageButton;
      AppCompatImageButton firstImageButton = ViewBindings.findChildViewById(rootView, id);
      if (firstImageButton == null) {
        break missingId;
      }

      id = R.id.firstImageButton2;
      AppCompatImageButton firstImageButton2 = ViewBindings.findChildViewById(rootView, id);
      if (firstImageButton2 == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.include_header;
      // Fetched as a plain View and then passed to SingleTextBinding11.bind. This absence check
      // runs first, so a missing header is reported as include_header.
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      // Runs before llContent and the text views are checked, so this call happens even if a later
      // lookup then fails.
      SingleTextBinding11 binding_includeHeader = SingleTextBinding11.bind(includeHeader);

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView throws ClassCastException here, after the first
      // eight lookups succeed.
      NestedScrollView nestedScrollView = (NestedScrollView) rootView;

      id = R.id.text1;
      AppCompatTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      AppCompatTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      AppCompatTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      AppCompatTextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.text5;
      AppCompatTextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = R.id.text6;
      AppCompatTextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new ScrollableDetailBinding2((NestedScrollView) rootView, button, card, container,
          firstImageButton, firstImageButton2, imageView, binding_includeHeader, llContent,
          nestedScrollView, text1, text2, text3, text4, text5, text6, vDivider);
    }
    // getResourceName gives the full resource name, for example one ending in id/text3 in the case
    // above, so the message shows a name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

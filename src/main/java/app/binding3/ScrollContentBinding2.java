/*
 * Maps a scrolling screen layout onto typed fields: a button, header, card, reveal frame, three
 * images, a list container with two lists, a toolbar, eight text views, three plain separator
 * views, and an included row bound through RadioGroupBinding2. inflate turns the layout resource
 * into views and hands the root to bind. bind checks twenty-three ids in a fixed order, builds the
 * nested row binding from the last one, and only then creates the instance. Every field is final
 * and non-null once constructed, and the root is always a NestedScrollView because bind casts it.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.circularreveal.CircularRevealFrameLayout;
import com.obvivio.basic.R;

public final class ScrollContentBinding2 implements ViewBinding {
  /**
   * Declared as NestedScrollView, so getRoot returns the scroll container itself and callers can
   * scroll it without a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CircularRevealFrameLayout revealLayout;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final View separator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * Some texts are declared as plain TextView and others as AppCompatTextView; each declared type
   * is the class bind requires under that id.
   */
  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final AppCompatTextView buttonLabel;

  @NonNull
  public final AppCompatTextView badgeText;

  @NonNull
  public final TextView footnoteText;

  @NonNull
  public final AppCompatTextView counterText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  /**
   * Holds the nested binding for the included row rather than its root View; the row's own views
   * are reached through this object.
   */
  @NonNull
  public final RadioGroupBinding2 summaryRow;

  /**
   * Private, so instances come only from bind. Several parameters share a type (two lists, three
   * images, three plain views, several text views), so the order here must match the call in bind
   * exactly; a swap would compile and mislabel views.
   */
  private ScrollContentBinding2(@NonNull NestedScrollView rootView, @NonNull Button actionButton,
      @NonNull ConstraintLayout headerLayout, @NonNull CardView cardView,
      @NonNull CircularRevealFrameLayout revealLayout, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull ImageView imageThird,
      @NonNull LinearLayout listContainer, @NonNull RecyclerView firstList,
      @NonNull RecyclerView secondList, @NonNull View separator, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull TextView captionText, @NonNull TextView detailText,
      @NonNull AppCompatTextView buttonLabel, @NonNull AppCompatTextView badgeText,
      @NonNull TextView footnoteText, @NonNull AppCompatTextView counterText,
      @NonNull View topDivider, @NonNull View bottomDivider,
      @NonNull RadioGroupBinding2 summaryRow) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.headerLayout = headerLayout;
    this.cardView = cardView;
    this.revealLayout = revealLayout;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.listContainer = listContainer;
    this.firstList = firstList;
    this.secondList = secondList;
    this.separator = separator;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.detailText = detailText;
    this.buttonLabel = buttonLabel;
    this.badgeText = badgeText;
    this.footnoteText = footnoteText;
    this.counterText = counterText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.summaryRow = summaryRow;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollContentBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so a given parent only supplies layout parameters;
    // attachToParent true with a null parent fails at addView, and a bind failure leaves the root
    // already attached.
    View root = inflater.inflate(R.layout.scroll_content2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollContentBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run top to bottom and the first null exits with id set. For example, with the
    // toolbar and counterText both absent, only the toolbar id is reported.
    missingId: {
      id = R.id.scroll_content_action_button;
      // Each typed assignment casts the found view. A view with this id but an unrelated class
      // fails here with ClassCastException rather than being reported as missing.
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.scroll_content_header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.scroll_content_card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.scroll_content_reveal_layout;
      CircularRevealFrameLayout revealLayout = ViewBindings.findChildViewById(rootView, id);
      if (revealLayout == null) {
        break missingId;
      }

      id = R.id.scroll_content_image_first;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.scroll_content_image_second;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.scroll_content_image_third;
      ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = R.id.scroll_content_list_container;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.scroll_content_first_list;
      RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
      if (firstList == null) {
        break missingId;
      }

      id = R.id.scroll_content_second_list;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = R.id.scroll_content_separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.scroll_content_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.scroll_content_title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.scroll_content_subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.scroll_content_caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.scroll_content_detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.scroll_content_button_label;
      AppCompatTextView buttonLabel = ViewBindings.findChildViewById(rootView, id);
      if (buttonLabel == null) {
        break missingId;
      }

      id = R.id.scroll_content_badge_text;
      AppCompatTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.scroll_content_footnote_text;
      TextView footnoteText = ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      id = R.id.scroll_content_counter_text;
      AppCompatTextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.scroll_content_top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.scroll_content_bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // Found as plain View because only its presence is checked at this level; its own children
      // are bound separately below.
      id = R.id.scroll_content_summary_row;
      View summaryRow = ViewBindings.findChildViewById(rootView, id);
      if (summaryRow == null) {
        break missingId;
      }
      // Runs only after every other lookup succeeded. Anything RadioGroupBinding2.bind throws
      // propagates out of this method as is, bypassing the missing-id message below.
      RadioGroupBinding2 binding__summaryRow = RadioGroupBinding2.bind(summaryRow);

      // The cast requires the root to be a NestedScrollView; any other root throws
      // ClassCastException even though all children were found.
      return new ScrollContentBinding2((NestedScrollView) rootView, actionButton, headerLayout,
          cardView, revealLayout, imageFirst, imageSecond, imageThird, listContainer, firstList,
          secondList, separator, toolbar, titleText, subtitleText, captionText, detailText,
          buttonLabel, badgeText, footnoteText, counterText, topDivider, bottomDivider,
          binding__summaryRow);
    }
    // getResourceName converts the numeric id into its full resource name for the message; an id
    // unknown to these resources would raise Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

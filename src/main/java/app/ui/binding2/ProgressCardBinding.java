/*
 * Binds a progress card layout whose root is a MaterialCardView. It gives typed, final access to
 * its circular progress view, icons, separators, captions, title and value text, and to several
 * included layouts. The included action row, triple text block and four progress text blocks are
 * wrapped in their own bindings as they are found, so the card's bind also runs theirs. bind
 * checks children in a fixed order and throws a NullPointerException naming the first absent one.
 * A returned binding has every field set, and its cardView field and getRoot() give the same root
 * view.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import com.github.lzyzsd.circleprogress.CircleProgress;
import com.google.android.material.card.MaterialCardView;
import app.ui.binding6.TripleTextBinding;

public final class ProgressCardBinding implements ViewBinding {
  /**
   * The root passed to bind, returned by getRoot. cardView points at this same view.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ConstraintLayout progressLayout;

  /**
   * Made by ActionRowBinding.bind on the actionRow child, so its button, icons and text sit one
   * level down, reached through this field.
   */
  @NonNull
  public final ActionRowBinding actionRow;

  /**
   * View class from the circleprogress library, stored as found without being wrapped.
   */
  @NonNull
  public final CircleProgress circleProgress;

  @NonNull
  public final View firstSeparator;

  @NonNull
  public final View secondSeparator;

  @NonNull
  public final ImageView progressIcon;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final ImageView cardIcon;

  @NonNull
  public final TripleTextBinding tripleText;

  /**
   * Same instance as rootView. bind casts the passed view once for this field and again for the
   * root.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView progressLabel;

  @NonNull
  public final AppCompatTextView progressValue;

  @NonNull
  public final AppCompatTextView cardTitle;

  @NonNull
  public final TextView firstCaption;

  @NonNull
  public final TextView secondCaption;

  @NonNull
  public final TextView thirdCaption;

  @NonNull
  public final View bottomSeparator;

  /**
   * Each of the four ProgressTextBinding fields wraps a different child view. Their names match
   * the ids they were found under, from firstProgressText to fourthProgressText.
   */
  @NonNull
  public final ProgressTextBinding firstProgressText;

  @NonNull
  public final ProgressTextBinding secondProgressText;

  @NonNull
  public final ProgressTextBinding thirdProgressText;

  @NonNull
  public final ProgressTextBinding fourthProgressText;

  /**
   * Private, so every instance comes from bind after all its lookups and nested binds have passed.
   */
  private ProgressCardBinding(@NonNull MaterialCardView rootView, @NonNull FrameLayout frameContainer,
      @NonNull ConstraintLayout progressLayout, @NonNull ActionRowBinding actionRow, @NonNull CircleProgress circleProgress,
      @NonNull View firstSeparator, @NonNull View secondSeparator, @NonNull ImageView progressIcon, @NonNull ImageView statusIcon,
      @NonNull ImageView cardIcon, @NonNull TripleTextBinding tripleText, @NonNull MaterialCardView cardView,
      @NonNull TextView progressLabel, @NonNull AppCompatTextView progressValue, @NonNull AppCompatTextView cardTitle,
      @NonNull TextView firstCaption, @NonNull TextView secondCaption, @NonNull TextView thirdCaption, @NonNull View bottomSeparator,
      @NonNull ProgressTextBinding firstProgressText, @NonNull ProgressTextBinding secondProgressText,
      @NonNull ProgressTextBinding thirdProgressText, @NonNull ProgressTextBinding fourthProgressText) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.progressLayout = progressLayout;
    this.actionRow = actionRow;
    this.circleProgress = circleProgress;
    this.firstSeparator = firstSeparator;
    this.secondSeparator = secondSeparator;
    this.progressIcon = progressIcon;
    this.statusIcon = statusIcon;
    this.cardIcon = cardIcon;
    this.tripleText = tripleText;
    this.cardView = cardView;
    this.progressLabel = progressLabel;
    this.progressValue = progressValue;
    this.cardTitle = cardTitle;
    this.firstCaption = firstCaption;
    this.secondCaption = secondCaption;
    this.thirdCaption = thirdCaption;
    this.bottomSeparator = bottomSeparator;
    this.firstProgressText = firstProgressText;
    this.secondProgressText = secondProgressText;
    this.thirdProgressText = thirdProgressText;
    this.fourthProgressText = fourthProgressText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The block ends in a return. Control only gets past it through a break, which leaves id set
    // to the child that was not found.
    missingId: {
      id = R.id.frameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      ConstraintLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.actionRow;
      View actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }
      // ActionRowBinding.bind casts actionRow to ConstraintLayout and looks up its button, two
      // icons and text inside it. If one of those is missing, its own NullPointerException escapes
      // here before circleProgress is checked. The message then names that inner view, not
      // actionRow.
      ActionRowBinding binding_actionRow = ActionRowBinding.bind(actionRow);

      id = R.id.circleProgress;
      // findChildViewById returns a generic type, so the cast happens at this assignment. A view
      // of another class under this id would throw ClassCastException instead of the missing-view
      // message.
      CircleProgress circleProgress = ViewBindings.findChildViewById(rootView, id);
      if (circleProgress == null) {
        break missingId;
      }

      id = R.id.firstSeparator;
      View firstSeparator = ViewBindings.findChildViewById(rootView, id);
      if (firstSeparator == null) {
        break missingId;
      }

      id = R.id.secondSeparator;
      View secondSeparator = ViewBindings.findChildViewById(rootView, id);
      if (secondSeparator == null) {
        break missingId;
      }

      id = R.id.progressIcon;
      ImageView progressIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressIcon == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.cardIcon;
      ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.tripleText;
      View tripleText = ViewBindings.findChildViewById(rootView, id);
      if (tripleText == null) {
        break missingId;
      }
      // Runs before the root cast and the remaining lookups, so a failure inside the nested bind
      // stops the card's bind at this point.
      TripleTextBinding binding_tripleText = TripleTextBinding.bind(tripleText);

      // Cast, not looked up, so id keeps R.id.tripleText. If the root is not a MaterialCardView,
      // this throws ClassCastException before progressLabel is tried.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.progressLabel;
      TextView progressLabel = ViewBindings.findChildViewById(rootView, id);
      if (progressLabel == null) {
        break missingId;
      }

      id = R.id.progressValue;
      AppCompatTextView progressValue = ViewBindings.findChildViewById(rootView, id);
      if (progressValue == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      AppCompatTextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.firstCaption;
      TextView firstCaption = ViewBindings.findChildViewById(rootView, id);
      if (firstCaption == null) {
        break missingId;
      }

      id = R.id.secondCaption;
      TextView secondCaption = ViewBindings.findChildViewById(rootView, id);
      if (secondCaption == null) {
        break missingId;
      }

      id = R.id.thirdCaption;
      TextView thirdCaption = ViewBindings.findChildViewById(rootView, id);
      if (thirdCaption == null) {
        break missingId;
      }

      id = R.id.bottomSeparator;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      // The four progress text children are found and bound in order, first to fourth. The first
      // one absent stops the rest, so a card lacking the third and fourth reports only the third.
      id = R.id.firstProgressText;
      View firstProgressText = ViewBindings.findChildViewById(rootView, id);
      if (firstProgressText == null) {
        break missingId;
      }
      ProgressTextBinding binding_firstProgressText = ProgressTextBinding.bind(firstProgressText);

      id = R.id.secondProgressText;
      View secondProgressText = ViewBindings.findChildViewById(rootView, id);
      if (secondProgressText == null) {
        break missingId;
      }
      ProgressTextBinding binding_secondProgressText = ProgressTextBinding.bind(secondProgressText);

      id = R.id.thirdProgressText;
      View thirdProgressText = ViewBindings.findChildViewById(rootView, id);
      if (thirdProgressText == null) {
        break missingId;
      }
      ProgressTextBinding binding_thirdProgressText = ProgressTextBinding.bind(thirdProgressText);

      id = R.id.fourthProgressText;
      View fourthProgressText = ViewBindings.findChildViewById(rootView, id);
      if (fourthProgressText == null) {
        break missingId;
      }
      ProgressTextBinding binding_fourthProgressText = ProgressTextBinding.bind(fourthProgressText);

      // Arguments must match the constructor's parameter order. Many share a type: ImageView three
      // times, plain View three times, ProgressTextBinding four times, TextView five times.
      // Swapping two of them would still compile but point the fields at the wrong views.
      return new ProgressCardBinding((MaterialCardView) rootView, frameContainer, progressLayout, binding_actionRow, circleProgress, firstSeparator, secondSeparator, progressIcon, statusIcon, cardIcon, binding_tripleText, cardView, progressLabel, progressValue, cardTitle, firstCaption, secondCaption, thirdCaption, bottomSeparator, binding_firstProgressText, binding_secondProgressText, binding_thirdProgressText, binding_fourthProgressText);
    }
    // Worked case: if secondCaption is missing, the break comes right after id is set to
    // R.id.secondCaption. getResourceName then gives that id's full name, and the exception
    // message ends with it. thirdCaption and the views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, non-null access to the views of the form layout. inflate builds the view tree from
 * the layout resource and hands its root to bind. bind looks up each required child by id, binds
 * the nested row through ButtonProgressBinding, and builds the holder. A caller either inflates a
 * fresh tree or binds one it already has, and a missing child ends in an exception, never in a
 * holder with null fields.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class IncludeFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ButtonProgressBinding includedRow;

  @NonNull
  public final TextView titleText;

  private IncludeFormBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull FrameLayout contentFrame, @NonNull ButtonProgressBinding includedRow,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentFrame = contentFrame;
    this.includedRow = includedRow;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent, which bind
    // needs. Attaching happens separately below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.include_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFormBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path when its view is missing.
    int id;
    // Lookups run in a fixed order and id always holds the id just tried, so the first missing
    // view is the one reported. If actionButton is found but contentFrame is not, id is
    // R.id.resIdContentFrame at the break and the message names that resource.
    missingId: {
      id = R.id.resIdPrimaryButton;

      Button actionButton = ViewBindings.findChildViewById(rootView, id);

      if (actionButton == null) {

        break missingId;
      }

      id = R.id.resIdContentFrame;

      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);

      if (contentFrame == null) {

        break missingId;
      }

      id = R.id.resIdIncludedRow;

      View includedRowView = ViewBindings.findChildViewById(rootView, id);

      if (includedRowView == null) {

        break missingId;
      }

      // The included row's own children are bound by ButtonProgressBinding.bind, and any exception
      // it raises propagates before titleText is looked up.
      ButtonProgressBinding includedRow = ButtonProgressBinding.bind(includedRowView);

      id = R.id.resIdTextSecondary;

      TextView titleText = ViewBindings.findChildViewById(rootView, id);

      if (titleText == null) {

        break missingId;
      }

      // The cast assumes the layout's top-level element is a ConstraintLayout, and any other root
      // type fails here with ClassCastException.
      return new IncludeFormBinding((ConstraintLayout) rootView, actionButton, contentFrame,
          includedRow, titleText);
    }

    String missingId = rootView.getResources().getResourceName(id);

    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

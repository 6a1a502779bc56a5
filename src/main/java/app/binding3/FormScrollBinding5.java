/*
 * Gives typed access to the R.layout.form_scroll layout: a NestedScrollView root plus an edit
 * text, two check boxes, a RecyclerView, a radio group, a plain divider view and two text views.
 * inflate creates the tree, adds it to the parent only when asked, and passes the root to bind.
 * bind looks up the eight children by id in order and builds the instance only if every lookup
 * succeeds; otherwise it throws, naming the first id that came back null. There is no one-argument
 * inflate, so callers always pass a parent, which may be null when attachToParent is false.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class FormScrollBinding5 implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, cast once when the binding is built.
   */
  @NonNull
  private final NestedScrollView rootScrollView;

  @NonNull
  public final AppCompatEditText inputText;

  @NonNull
  public final CheckBox firstCheckBox;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final View divider;

  @NonNull
  public final CheckBox secondCheckBox;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  private FormScrollBinding5(@NonNull NestedScrollView rootScrollView,
      @NonNull AppCompatEditText inputText, @NonNull CheckBox firstCheckBox,
      @NonNull RecyclerView recyclerView, @NonNull RadioGroup radioGroup, @NonNull View divider,
      @NonNull CheckBox secondCheckBox, @NonNull TextView firstLabel,
      @NonNull TextView secondLabel) {
    this.rootScrollView = rootScrollView;
    this.inputText = inputText;
    this.firstCheckBox = firstCheckBox;
    this.recyclerView = recyclerView;
    this.radioGroup = radioGroup;
    this.divider = divider;
    this.secondCheckBox = secondCheckBox;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }

  @NonNull
  @Override
  public NestedScrollView getRoot() {
    return rootScrollView;
  }

  @NonNull
  public static FormScrollBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params and attaching is done by hand below, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.form_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because bind runs after addView, a failed lookup throws with the root already inside the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FormScrollBinding5 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.comment_edit_text;
      // If a view with this id exists but is of another class, the assignment fails with
      // ClassCastException rather than breaking out to the NullPointerException below.
      AppCompatEditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.default_cb;
      CheckBox firstCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (firstCheckBox == null) {
        break missingId;
      }

      id = R.id.esi_recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.profile_gender_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.profile_gender_separator;
      // Typed as plain View, so any view class with this id passes the lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.profile_spam_mail_cb;
      CheckBox secondCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (secondCheckBox == null) {
        break missingId;
      }

      id = R.id.title_change_pwd;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.rew_text;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a NestedScrollView fails with
      // ClassCastException after all eight lookups have succeeded.
      return new FormScrollBinding5((NestedScrollView) rootView, inputText, firstCheckBox,
          recyclerView, radioGroup, divider, secondCheckBox, firstLabel, secondLabel);
    }
    // id still holds the failing lookup. For example, if default_cb is absent, the message ends in
    // ":id/default_cb".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

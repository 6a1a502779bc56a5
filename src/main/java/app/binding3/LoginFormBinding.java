/*
 * Holds typed references to the views of the login_form layout, so callers can reach them without
 * repeated id lookups. inflate builds the tree from R.layout.login_form, can add it to a parent,
 * and then hands the root to bind. bind looks up each required child by id in a fixed order. It
 * either builds the holder or throws with the name of the first id it could not find. All fields
 * are final and set once in the private constructor, so an instance keeps pointing at one view
 * tree.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvivio.basic.R;

public final class LoginFormBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind also stores this same object in
   * formActionsContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final AppCompatButton continueButton;

  @NonNull
  public final AppCompatButton create;

  @NonNull
  public final AppCompatButton facebookLogin;

  /**
   * Not found by id: bind casts the root view into this field, so it is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout formActionsContainer;

  /**
   * Each of the three Group ids must be present below the root, like the visible widgets; a layout
   * without one makes bind throw.
   */
  @NonNull
  public final Group groupEmailGroup;

  @NonNull
  public final Group groupPasswordGroup;

  @NonNull
  public final Group groupPrepopLayout;

  @NonNull
  public final ContentLoadingProgressBar loading;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final TextInputLayout passwordRoot;

  @NonNull
  public final AppCompatTextView signInWith;

  @NonNull
  public final AppCompatTextView skeletonHiMessage;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private, so only bind creates instances, after checking that no view is null. Argument order
   * must match the call in bind exactly: several neighbours share a type, such as the four
   * AppCompatButtons, so a swap would still compile but bind the wrong views.
   */
  private LoginFormBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton actionButton,
      @NonNull AppCompatButton continueButton, @NonNull AppCompatButton create,
      @NonNull AppCompatButton facebookLogin, @NonNull ConstraintLayout formActionsContainer,
      @NonNull Group groupEmailGroup, @NonNull Group groupPasswordGroup,
      @NonNull Group groupPrepopLayout, @NonNull ContentLoadingProgressBar loading,
      @NonNull TextInputEditText passwordInput, @NonNull TextInputLayout passwordRoot,
      @NonNull AppCompatTextView signInWith, @NonNull AppCompatTextView skeletonHiMessage,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.continueButton = continueButton;
    this.create = create;
    this.facebookLogin = facebookLogin;
    this.formActionsContainer = formActionsContainer;
    this.groupEmailGroup = groupEmailGroup;
    this.groupPasswordGroup = groupPasswordGroup;
    this.groupPrepopLayout = groupPrepopLayout;
    this.loading = loading;
    this.passwordInput = passwordInput;
    this.passwordRoot = passwordRoot;
    this.signInWith = signInWith;
    this.skeletonHiMessage = skeletonHiMessage;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a ConstraintLayout, since it is cast twice. A root of another type fails that
   * cast only after the four button ids were found; a missing button breaks out of the block
   * before the cast runs.
   */
  @NonNull
  public static LoginFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // This label and the String named missingId after the block don't clash, because Java keeps
    // labels and variables in separate namespaces.
    missingId: {
      id = R.id.action_button;
      // The lookup is generic, so assigning to AppCompatButton adds an implicit cast. A view with
      // this id but of an unrelated class makes bind throw ClassCastException instead of reporting
      // the id as missing.
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.continue_button;
      AppCompatButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.create;
      AppCompatButton create = ViewBindings.findChildViewById(rootView, id);
      if (create == null) {
        break missingId;
      }

      id = R.id.facebook_login;
      AppCompatButton facebookLogin = ViewBindings.findChildViewById(rootView, id);
      if (facebookLogin == null) {
        break missingId;
      }

      ConstraintLayout formActionsContainer = (ConstraintLayout) rootView;

      id = R.id.group_email_group;
      Group groupEmailGroup = ViewBindings.findChildViewById(rootView, id);
      if (groupEmailGroup == null) {
        break missingId;
      }

      id = R.id.group_password_group;
      Group groupPasswordGroup = ViewBindings.findChildViewById(rootView, id);
      if (groupPasswordGroup == null) {
        break missingId;
      }

      id = R.id.group_prepop_layout;
      Group groupPrepopLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupPrepopLayout == null) {
        break missingId;
      }

      id = R.id.loading;
      ContentLoadingProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.password_input;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.password_root;
      TextInputLayout passwordRoot = ViewBindings.findChildViewById(rootView, id);
      if (passwordRoot == null) {
        break missingId;
      }

      id = R.id.sign_in_with;
      AppCompatTextView signInWith = ViewBindings.findChildViewById(rootView, id);
      if (signInWith == null) {
        break missingId;
      }

      id = R.id.skeleton_hi_message;
      AppCompatTextView skeletonHiMessage = ViewBindings.findChildViewById(rootView, id);
      if (skeletonHiMessage == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; rootView and formActionsContainer passed
      // here are the same object.
      return new LoginFormBinding((ConstraintLayout) rootView, actionButton, continueButton, create,
          facebookLogin, formActionsContainer, groupEmailGroup, groupPasswordGroup,
          groupPrepopLayout, loading, passwordInput, passwordRoot, signInWith, skeletonHiMessage,
          title);
    }
    // Turns the id left by the failed check into a resource name of the form package:id/entry.
    // Example: if create and title are both missing, create is checked third, so the message names
    // create.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it. false keeps the
    // root detached until the explicit addView below.
    View root = inflater.inflate(R.layout.login_form, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id still throws after the root has already been
    // added to parent.
    return bind(root);
  }
}

/*
 * Collects an email address inside the calendar bottom sheet: the next button is enabled only
 * while the view model accepts the typed text, and a click saves the email and moves to the
 * limited time slots screen. After layout, the enclosing sheet is sized to this view's measured
 * height. bindViews needs the view model from initViewModel, because it wires listeners that call
 * it and reads the saved email.
 */
package com.freshchat.consumer.sdk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.freshchat.consumer.sdk.R;
import com.freshchat.consumer.sdk.util.TextChangeWatcher;
import com.freshchat.consumer.sdk.util.StringUtils;
import com.freshchat.consumer.sdk.viewmodel.EmailEntryViewModel;

public class EmailEntryFragment extends NavigableFragment {

  private EmailEntryViewModel viewModel;

  private AppCompatEditText emailEditText;

  private AppCompatButton nextButton;

  @Nullable
  @Override
  public View onCreateView(
  @NonNull LayoutInflater inflater,
  @Nullable ViewGroup container,
  @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.freshchat_fragment_calendar_email_entry, container, false);
  }

  @Override
  public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    bindViews(view);
    // Posted so it runs after the view has been measured; setContentHeight adds the sheet's title
    // height and limits the result to the available screen height.
    view.post(new Runnable() {
      @Override
      public void run() {
        BaseBottomSheetFragment baseBottomSheetFragment = getBottomSheetFragment();
        if (baseBottomSheetFragment != null) {
          baseBottomSheetFragment.setContentHeight(view.getMeasuredHeight());
        }
      }
    });
  }

  @Override
  protected void initViewModel(@NonNull Context context) {
    viewModel = new EmailEntryViewModel(context);
  }

  private void bindViews(@NonNull View view) {
    emailEditText = view.findViewById(R.ViewIds.freshchat_calendar_email_edittext);
    nextButton = view.findViewById(R.ViewIds.freshchat_calendar_next_button);
    // Starts disabled; only the text watcher below turns it on.
    nextButton.setEnabled(false);

    emailEditText.addTextChangedListener(new TextChangeWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text never reaches the view model and leaves the button disabled.
        boolean isEmailValid = false;
        if (StringUtils.isNotEmpty(s)) {
          isEmailValid = viewModel.isValidEmail(s.toString());
        }
        nextButton.setEnabled(isEmailValid);
      }
    });

    nextButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Guards against an empty field, so nothing is saved and no navigation happens without
        // text.
        if (StringUtils.isNotEmpty(emailEditText.getText())) {
          String email = emailEditText.getText().toString();
          viewModel.saveEmail(email);
          navigateTo(NavigableFragment.FragmentDestination.CALENDAR_LIMITED_TIMESLOTS_VIEW_FRAGMENT);
        }
      }
    });

    // Done after the watcher is registered so that setText fires onTextChanged, and a cached email
    // the view model accepts enables the button at once.
    String cachedEmail = viewModel.getSavedEmail();
    if (StringUtils.isNotEmpty((CharSequence) cachedEmail)) {
      emailEditText.setText(cachedEmail);
    }
  }

}

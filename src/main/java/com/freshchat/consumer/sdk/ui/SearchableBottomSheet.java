/*
 * Base bottom-sheet dialog with a title, a search field, a result list and a no-result message.
 * Subclasses fill the list and react to searches through searchListener. The sheet opens fully
 * expanded, and it is dismissed on any configuration change or when dragged to hidden. The
 * keyboard is hidden during dragging, and the search field is cleared on cancel and dismiss. A
 * scroll listener shows a divider only when the list is scrolled away from its first item.
 */
package com.freshchat.consumer.sdk.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.freshchat.consumer.sdk.R;
import com.freshchat.consumer.sdk.common.DisplayUtils;
import com.freshchat.consumer.sdk.util.BaseProfile;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class SearchableBottomSheet extends BottomSheetDialogFragment {
    /**
     * Option count at which updateSearchLayoutVisibility shows the search field. For example, 9
     * options hide it and 10 show it.
     */
    public final int minItemsForSearch = 10;
    /**
     * Marks the search layout selected while the field has focus. Losing focus also hides the
     * clear button.
     */
    private final View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                searchLayout.setSelected(true);
            } else {
                DisplayUtils.hide(clearSearchButton);
                searchLayout.setSelected(false);
            }
        }
    };
    /**
     * Set by subclasses to receive search queries.
     */
    public OnSearchQueryListener searchListener;
    RecyclerView recyclerView;
    @Nullable
    private FrameLayout bottomSheetContainer;
    ImageView clearSearchButton;
    private TextView titleView;
    private EditText searchEditText;
    private TextView noResultText;
    private ImageView closeButton;
    private View searchLayout;
    private View scrollDivider;

    /**
     * Clearing the text fires the search watcher, so the next opening starts with an empty query
     * and the full list.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        searchEditText.getText().clear();
        DisplayUtils.hideKeyboard(getContext(), getView());
        searchEditText.clearFocus();
    }

    /**
     * Hides the keyboard before dismissing, so it does not stay open after the sheet is gone.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayUtils.hideKeyboard(getContext(), getView());
        dismiss();
    }


    /**
     * setStyle must run here, before the dialog is created, for the bottom-sheet style to take
     * effect.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int styleID = R.style.Widget_Freshchat_BottomSheetStyle;
        setStyle(STYLE_NORMAL, styleID);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // The bottom-sheet container exists only once the dialog is shown, so expansion and the
        // callback are set up in the show listener.
        dialog.setOnShowListener(
                new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        bottomSheetContainer = dialog.findViewById(
                                com.google.android.material.R.id.design_bottom_sheet);
                        if (bottomSheetContainer != null) {
                            // Opens fully expanded and skips the collapsed state on the way down.
                            // The container is stretched to at least the height
                            // BaseProfile.getScreenHeight returns.
                            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetContainer);
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                            bottomSheetBehavior.setSkipCollapsed(true);
                            bottomSheetContainer.setMinimumHeight(
                                    BaseProfile.getScreenHeight(SearchableBottomSheet.this.getContext()));
                            bottomSheetBehavior.setBottomSheetCallback(
                                    new BottomSheetBehavior.BottomSheetCallback() {
                                        @Override
                                        public void onStateChanged(@NonNull View bottomSheet, int newState) {
                                            // Dragging the sheet to hidden dismisses the fragment.
                                            // Dragging also hides the keyboard.
                                            switch (newState) {
                                                case BottomSheetBehavior.STATE_HIDDEN:
                                                    dismiss();
                                                    break;
                                                case BottomSheetBehavior.STATE_DRAGGING:
                                                    DisplayUtils.hideKeyboard(getContext(), bottomSheet);
                                                    break;
                                            }
                                        }

                                        // Hides the keyboard on every slide step as the sheet
                                        // moves.
                                        @Override
                                        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                                            DisplayUtils.hideKeyboard(getContext(), bottomSheet);
                                        }
                                    });
                        }
                    }
                });
        return dialog;
    }

    /**
     * Views are bound and listeners attached as soon as the layout is inflated, before subclasses
     * use them in onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.freshchat_bottomsheet_layout, container, false);
        bindViews(view);
        return view;
    }

    /**
     * Same cleanup as onCancel, so the field is empty and unfocused however the sheet closes.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        searchEditText.getText().clear();
        DisplayUtils.hideKeyboard(getContext(), getView());
        searchEditText.clearFocus();
    }

    private void setupListeners() {
        searchEditText.setHint(R.string.freshchat_bottomsheet_search_hint);
        searchEditText.setOnFocusChangeListener(focusChangeListener);
        // manage keyboard ime options.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The done, previous, next and unspecified actions only hide the keyboard and
                // consume the event. Other actions fall through to default handling.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                    case EditorInfo.IME_ACTION_PREVIOUS:
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_UNSPECIFIED: {
                        DisplayUtils.hideKeyboard(
                                getContext().getApplicationContext(), getView());
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        // Clearing the text goes through the watcher, which restores the full list.
        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.getText().clear();
            }
        });
        // Added last, after the focus and editor listeners are in place.
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Looks up the views by id in the inflated layout, then attaches the close, scroll and search
     * listeners.
     */
    private void bindViews(@NonNull View view) {
        titleView =
                view.findViewById(R.id.freshchat_bottomsheet_title_textView);
        recyclerView =
                view.findViewById(R.id.freshchat_bottomsheet_recyclerview);
        searchEditText = view.findViewById(R.id.freshchat_bottomsheet_search_edittext);
        noResultText = view.findViewById(R.id.no_search_result_text_view);
        clearSearchButton = view.findViewById(R.id.freschat_bottomsheet_clear_search_button);
        closeButton = view.findViewById(R.id.freshchat_bottomsheet_close);
        searchLayout = view.findViewById(R.id.freshchat_bottomsheet_search_layout);
        scrollDivider = view.findViewById(R.id.freshchat_bottomsheet_scroll_divider);

        closeButton.setOnClickListener((View.OnClickListener) view1 -> {
            DisplayUtils.hideKeyboard(getContext(), view1);
            dismiss();
        });

        // Assumes the list uses a LinearLayoutManager. The check only runs once both a layout
        // manager and an adapter are set.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() != null && recyclerView.getAdapter() != null) {
                    int scrolledFirstItemPosition =
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    int scrolledLastItemPosition =
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();

                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // While dragging, the divider is hidden when every item is fully visible.
                        // For example, with 3 items and positions 0 through 2 all visible, there
                        // is nothing to scroll.
                        if (scrolledFirstItemPosition == 0 && scrolledLastItemPosition == recyclerView.getAdapter().getItemCount() - 1) {
                            DisplayUtils.makeInvisible(scrollDivider);
                        } else {
                            DisplayUtils.show(scrollDivider);
                        }
                    } else {
                        // When scrolling stops, the divider is hidden at the top. It is also
                        // hidden when no item is fully visible, which gives a position of -1.
                        if (scrolledFirstItemPosition == 0 || scrolledFirstItemPosition == -1) {
                            DisplayUtils.makeInvisible(scrollDivider);
                        } else {
                            DisplayUtils.show(scrollDivider);
                        }
                    }
                }
            }
        });
        setupListeners();
    }

    /**
     * true hides the list and shows the no-result text, and also hides the divider. false does the
     * reverse.
     */
    public void setResultsVisible(boolean noResults) {
        if (noResults) {
            DisplayUtils.hide(recyclerView);
            DisplayUtils.show(noResultText);
            if (DisplayUtils.isVisible(scrollDivider)) {
                DisplayUtils.hide(scrollDivider);
            }
        } else {
            DisplayUtils.hide(noResultText);
            DisplayUtils.show(recyclerView);
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void updateSearchLayoutVisibility(int itemCount) {
        if (itemCount >= minItemsForSearch) {
            DisplayUtils.show(searchLayout);
        } else {
            DisplayUtils.hide(searchLayout);
        }
    }

    // Receives the search query typed into the sheet
    public interface OnSearchQueryListener {
        void onSearch(String query);
    }
}

/*
 * Runs a searchable bottom sheet that lists quick-reply options either as a dropdown or as
 * multi-select buttons, in single-select or multi-select mode. newInstance serializes the
 * fragments, dropdown type, quick-reply type and message id into arguments. onViewCreated
 * deserializes them, rebuilds the button selection held in the MultiSelectButtonCache singleton,
 * and builds a QuickReplyDropDownAdapter wired to the host activity's three listener interfaces.
 * The adapter reports selection changes back through selectionListener, which keeps item flags,
 * the cache and the counter bar in step. Search text from the base sheet reaches filter through
 * searchListener, which narrows the adapter's items by label.
 */
package com.freshchat.consumer.sdk.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.freshchat.consumer.sdk.R;
import com.freshchat.consumer.sdk.adapter.QuickReplyDropDownAdapter;
import com.freshchat.consumer.sdk.beans.QuickReplyOptions.DropdownType;
import com.freshchat.consumer.sdk.beans.QuickReplyOptions.QuickReplyMessageType;
import com.freshchat.consumer.sdk.beans.fragment.CallbackButtonFragment;
import com.freshchat.consumer.sdk.beans.fragment.MessageFragment;
import com.freshchat.consumer.sdk.beans.fragment.MultiSelectCheckedButtonFragment;
import com.freshchat.consumer.sdk.beans.fragment.QuickReplyButtonFragment;
import com.freshchat.consumer.sdk.beans.fragment.SectionKey;
import com.freshchat.consumer.sdk.common.DisplayUtils;
import com.freshchat.consumer.sdk.common.MultiSelectButtonCache;
import com.freshchat.consumer.sdk.util.CountryListUtils;
import com.freshchat.consumer.sdk.util.MedicineDetailSection;
import com.freshchat.consumer.sdk.util.StringUtils;
import com.freshchat.consumer.sdk.viewmodel.DoseTime;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class QuickReplyBottomSheet extends SearchableBottomSheet {

    /**
     * Argument keys shared by createArguments and onViewCreated. The three string entries hold
     * serialized values that must be read back with matching TypeTokens.
     */
    private static final String EXTRA_MESSAGE_FRAGMENTS = "EXTRA_MESSAGE_FRAGMENTS";
    private static final String EXTRA_DROPDOWN_TYPE = "EXTRA_DROPDOWN_TYPE";
    private static final String EXTRA_QUICK_REPLY_TYPE = "EXTRA_QUICK_REPLY_TYPE";
    private static final String EXTRA_QUICK_REPLY_MESSAGE_ID = "EXTRA_QUICK_REPLY_MESSAGE_ID";
    /**
     * Full unfiltered option list. filter always searches this list and restores it on an empty
     * query, whatever subset the adapter is currently showing.
     */
    private List<MessageFragment> fragments;
    private DropdownType dropdownType;
    private QuickReplyMessageType quickReplyType;
    private TextView counterText;
    private TextView sendButton;
    private TextView unselectButton;
    private LinearLayout selectionLayout;
    private RelativeLayout headerLayout;
    private QuickReplyDropDownAdapter adapter;
    /**
     * Callback the adapter uses to report selection changes. Each branch updates the selected
     * flags and the counter, then redraws the list.
     */
    private final QuickReplyDropDownAdapter.SelectionListener selectionListener =
            new QuickReplyDropDownAdapter.SelectionListener() {
                @Override
                public void onItemSelectionChanged(List<MessageFragment> selectedList, MessageFragment item, boolean selected, boolean remove) {
                    // remove deselects just this item and drops it from the list. For example, 3
                    // selected items minus one gives a counter of 2.
                    if (remove) {
                        ((QuickReplyButtonFragment) item).setSelected(false);
                        selectedList.remove(item);
                        QuickReplyBottomSheet.this.updateCounter(selectedList.size());
                    } else {
                        // Bulk path: every item already in selectedList is set to the same state.
                        // The counter is the list size when selecting and 0 when clearing.
                        for (int i = 0; i < selectedList.size(); i++) {
                            ((QuickReplyButtonFragment) selectedList.get(i)).setSelected(selected);
                        }
                        if (selected) {
                            QuickReplyBottomSheet.this.updateCounter(selectedList.size());
                        } else {
                            QuickReplyBottomSheet.this.updateCounter(0);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onButtonSelectionChanged(List<MultiSelectCheckedButtonFragment> itemFragments, MessageFragment fragment, boolean selectAll, boolean deselectAll, boolean isDeselected) {
                    // Single deselect removes the button from itemFragments. The counter is then
                    // read from the cache's selected list rather than from itemFragments.
                    if (isDeselected) {
                        ((MultiSelectCheckedButtonFragment) fragment).setSelected(false);
                        itemFragments.remove(fragment);
                        QuickReplyBottomSheet.this.updateCounter(MultiSelectButtonCache.getInstance().getSelectedButtons().size());
                    } else {
                        QuickReplyBottomSheet.this.updateCounter(MultiSelectButtonCache.getInstance().getSelectedButtons().size());
                        // Select-all clears the cached selection before re-adding every cached
                        // button, so no button is counted twice. With 5 cached buttons the counter
                        // ends at 5.
                        if (selectAll) {
                            MultiSelectButtonCache.getInstance().clearSelectedButtons();
                            for (int i = 0; i < MultiSelectButtonCache.getInstance().getButtons().size(); i++) {
                                ((MultiSelectCheckedButtonFragment) MultiSelectButtonCache.getInstance().getButtons().get(i)).setSelected(true);
                                MultiSelectButtonCache.getInstance().getSelectedButtons().add((MultiSelectCheckedButtonFragment) MultiSelectButtonCache.getInstance().getButtons().get(i));
                            }
                            QuickReplyBottomSheet.this.updateCounter(MultiSelectButtonCache.getInstance().getSelectedButtons().size());
                            adapter.notifyDataSetChanged();
                        } else if (deselectAll) {
                            // Deselect-all clears each button's flag and empties the cached
                            // selection, so the counter reads 0 and the toggle label returns to
                            // select-all.
                            for (int i = 0; i < MultiSelectButtonCache.getInstance().getButtons().size(); i++) {
                                ((MultiSelectCheckedButtonFragment) MultiSelectButtonCache.getInstance().getButtons().get(i)).setSelected(false);
                            }
                            MultiSelectButtonCache.getInstance().clearSelectedButtons();
                            QuickReplyBottomSheet.this.updateCounter(0);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            };

    /**
     * Sets the adapter only once both the adapter and the list view exist. The adapter is built in
     * onViewCreated, after the base sheet has bound the list view.
     */
    private void applyAdapter() {
        if (adapter != null && getRecyclerView() != null) {
            getRecyclerView().setAdapter(adapter);
        }
    }

    /**
     * The host is told about the dismissal only for multi-select buttons, and only if it
     * implements OnSelectionDismissListener. This happens before the base class clears the search
     * field.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        FragmentActivity fragmentActivity = getActivity();
        if (quickReplyType == QuickReplyMessageType.MULTI_SELECT_BUTTONS && fragmentActivity != null
                && fragmentActivity instanceof OnSelectionDismissListener) {
            ((OnSelectionDismissListener) fragmentActivity).onDismissed();
        }
        super.onDismiss(dialog);
    }

    /**
     * Relies on the base sheet having inflated the layout and bound its views in onCreateView. The
     * ids looked up here belong to that same layout.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        counterText = view.findViewById(R.id.freshchat_bottomsheet_counter);
        sendButton = view.findViewById(R.id.freshchat_bottomsheet_send_button);
        unselectButton = view.findViewById(R.id.freshchat_bottomsheet_unselect_button);
        selectionLayout = view.findViewById(R.id.freshchat_selection_layout);
        headerLayout = view.findViewById(R.id.freshchat_bottomsheet_header);

        Bundle arguments = getArguments();
        if (arguments != null) {
            String messageFragments = arguments.getString(EXTRA_MESSAGE_FRAGMENTS);
            String dropDownType = arguments.getString(EXTRA_DROPDOWN_TYPE);
            String quickReplyMessageType = arguments.getString(EXTRA_QUICK_REPLY_TYPE);

            // The types are decoded first because they decide where the option list comes from and
            // how the header is set up.
            quickReplyType = (QuickReplyMessageType) MedicineDetailSection.getInstance()
                    .fromJson(quickReplyMessageType, new TypeToken<QuickReplyMessageType>() {
                    }.getType());
            dropdownType = (DropdownType) MedicineDetailSection.getInstance()
                    .fromJson(dropDownType, new TypeToken<DropdownType>() {
                    }.getType());
            // Multi-select buttons (unless the dropdown type is SINGLE_SELECT) take the option
            // list straight from MultiSelectButtonCache. All other cases decode it from the
            // serialized argument.
            if (quickReplyType == QuickReplyMessageType.MULTI_SELECT_BUTTONS && dropdownType != DropdownType.SINGLE_SELECT) {
                fragments = MultiSelectButtonCache.getInstance().getButtons();
            } else {
                fragments = (List<MessageFragment>) MedicineDetailSection.getInstance()
                        .fromJson(messageFragments, new TypeToken<List<MessageFragment>>() {
                        }.getType());
            }
            // Adds to the cached selection each cached button flagged as selected. This is skipped
            // when the type is MULTI_SELECT_BUTTONS and CountryListUtils.isNotEmpty holds for the
            // existing selection.
            if (quickReplyType != QuickReplyMessageType.MULTI_SELECT_BUTTONS ||
                    !CountryListUtils.isNotEmpty(MultiSelectButtonCache.getInstance().getSelectedButtons())) {
                for (MessageFragment fragment : MultiSelectButtonCache.getInstance().getButtons()) {
                    if (fragment instanceof MultiSelectCheckedButtonFragment) {
                        MultiSelectCheckedButtonFragment multiSelectCheckedButtonFragment = (MultiSelectCheckedButtonFragment) fragment;
                        if (multiSelectCheckedButtonFragment.isSelected()) {
                            MultiSelectButtonCache.getInstance().addSelectedButton(multiSelectCheckedButtonFragment);
                        }
                    }
                }
            }
            // Dropdown items always open unselected, whatever flags they carried when they were
            // serialized. Multi-select buttons keep their flags.
            for (MessageFragment fragment : fragments) {
                if (fragment instanceof QuickReplyButtonFragment) {
                    QuickReplyButtonFragment buttonFragment = (QuickReplyButtonFragment) fragment;
                    buttonFragment.setSelected(false);
                }
            }
            // For multi-select buttons the counter starts from the cached selection size. For
            // example, 2 cached selections enable send and show the deselect-all label.
            if (quickReplyType == QuickReplyMessageType.MULTI_SELECT_BUTTONS) {
                updateCounter(MultiSelectButtonCache.getInstance().getSelectedButtons().size());
            }
            // Bundle.getLong returns 0 if the id was never stored.
            long messageId = arguments.getLong(EXTRA_QUICK_REPLY_MESSAGE_ID);

            QuickReplyDropDownAdapter.OnItemSelectedListener itemSelectedListener;
            QuickReplyDropDownAdapter.OnMultipleItemSelectedListener multipleItemSelectedListener;
            QuickReplyDropDownAdapter.OnMultipleButtonsSelectedListener multipleButtonsSelectedListener;

            // The host activity must implement all three adapter listener interfaces. Any one
            // missing throws a RuntimeException while the view is being created.
            if (getActivity() instanceof QuickReplyDropDownAdapter.OnItemSelectedListener) {
                itemSelectedListener = (QuickReplyDropDownAdapter.OnItemSelectedListener) getActivity();
            } else {
                throw new RuntimeException("Host Activity need to implement QuickReplyDropDownAdapter.OnItemSelectedListener");
            }

            if (getActivity() instanceof QuickReplyDropDownAdapter.OnMultipleItemSelectedListener) {
                multipleItemSelectedListener = (QuickReplyDropDownAdapter.OnMultipleItemSelectedListener) getActivity();
            } else {
                throw new RuntimeException("Host Activity need to implement QuickReplyDropDownAdapter.OnMultipleItemSelectedListener");
            }

            if (getActivity() instanceof QuickReplyDropDownAdapter.OnMultipleButtonsSelectedListener) {
                multipleButtonsSelectedListener = (QuickReplyDropDownAdapter.OnMultipleButtonsSelectedListener) getActivity();
            } else {
                throw new RuntimeException("Host Activity need to implement QuickReplyDropDownAdapter.OnMultipleButtonsSelectedListener");
            }

            adapter = new QuickReplyDropDownAdapter(
                    requireActivity(),
                    fragments,
                    itemSelectedListener,
                    messageId,
                    dropdownType,
                    selectionListener,
                    multipleItemSelectedListener,
                    multipleButtonsSelectedListener,
                    quickReplyType);
        }

        // The search field appears only when there are at least minItemsForSearch options.
        updateSearchLayoutVisibility(fragments.size());

        // Only MULTI_SELECT shows the send button and the selection bar. The title text depends on
        // whether the options are dropdown items or buttons.
        if (dropdownType == DropdownType.MULTI_SELECT) {
            if (quickReplyType == QuickReplyMessageType.DROPDOWN) {
                getTitleView().setText(R.string.freshchat_multi_select_drop_down_hint_text);
            } else {
                getTitleView().setText(R.string.freshchat_multi_select_button_hint_text);
            }
            DisplayUtils.show(sendButton);
            DisplayUtils.show(selectionLayout);
            if (quickReplyType == QuickReplyMessageType.DROPDOWN) {
                // The dropdown counter starts at 0 here. The button counter was already set from
                // the cache above.
                counterText.setText(getString(R.string.freshchat_selected_counter , 0));
            }
            // Sends the current selection through the adapter method that matches the quick-reply
            // type.
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (quickReplyType == QuickReplyMessageType.DROPDOWN) {
                        adapter.sendSelectedItems();
                    } else {
                        adapter.sendSelectedButtons();
                    }
                }
            });
            // One button toggles between select-all and deselect-all. updateCounter keeps its
            // label in step with the selection count.
            unselectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (quickReplyType == QuickReplyMessageType.DROPDOWN) {
                        adapter.toggleSelectAllItems();
                    } else {
                        adapter.toggleSelectAllButtons();
                    }
                }
            });
        } else {
            if (quickReplyType == QuickReplyMessageType.MULTI_SELECT_BUTTONS) {
                getTitleView().setText(R.string.freshchat_multi_select_button_hint_text);
            } else {
                getTitleView().setText(R.string.freshchat_drop_down_hint_text);
            }
        }
        // The adapter is attached only after the titles, buttons and counter are configured.
        applyAdapter();

        // Assigned last, so searches run against a fully initialised adapter and fragments list.
        searchListener = new OnSearchQueryListener() {
            @Override
            public void onSearch(String query) {
                QuickReplyBottomSheet.this.filter(query);
            }
        };
    }

    /**
     * Serializes the arguments now, so the sheet can rebuild its state from them when
     * onViewCreated runs.
     */
    public static QuickReplyBottomSheet newInstance(@NonNull List<MessageFragment> fragments, @NonNull DropdownType DropdownType, long messageId , @NonNull QuickReplyMessageType quickReplyType) {
        QuickReplyBottomSheet quickReplyBottomSheet = new QuickReplyBottomSheet();
        quickReplyBottomSheet.setArguments(createArguments(fragments, DropdownType, messageId , quickReplyType));
        return quickReplyBottomSheet;
    }

    /**
     * Each value is stored as a serialized string, except the message id, which is stored as a
     * long.
     */
    private static Bundle createArguments(@NonNull List<MessageFragment> fragments, @NonNull DropdownType DropdownType, long messageId , @NonNull QuickReplyMessageType quickReplyType) {
        Bundle bundle = new Bundle();

        String messageFragments = MedicineDetailSection.getInstance().toJson(fragments);
        String dropDownType = MedicineDetailSection.getInstance().toJson(DropdownType);
        String quickReplymessageType = MedicineDetailSection.getInstance().toJson(quickReplyType);

        bundle.putString(EXTRA_MESSAGE_FRAGMENTS, messageFragments);
        bundle.putString(EXTRA_DROPDOWN_TYPE, dropDownType);
        bundle.putLong(EXTRA_QUICK_REPLY_MESSAGE_ID, messageId);
        bundle.putString(EXTRA_QUICK_REPLY_TYPE , quickReplymessageType);

        return bundle;
    }

    /**
     * Must be called only after onViewCreated has bound the counter and buttons. Any positive
     * count enables send and offers deselect-all; 0 disables send and offers select-all.
     */
    public void updateCounter(int counter) {
        if (counter > 0) {
            sendButton.setEnabled(true);
            unselectButton.setText(getString(R.string.freshchat_deselect_all));
        } else {
            sendButton.setEnabled(false);
            unselectButton.setText(getString(R.string.freshchat_select_all));
        }
        counterText.setText(getString(R.string.freshchat_selected_counter, counter));
    }

    /**
     * An empty query restores the full list and the header. The selection bar returns only in
     * MULTI_SELECT mode, which matches how onViewCreated first showed it.
     */
    private void filter(String searchQuery) {
        if (StringUtils.isEmpty((CharSequence) searchQuery)) {
            adapter.setItems(fragments);
            DisplayUtils.show(headerLayout);
            if (dropdownType == DropdownType.MULTI_SELECT) {
                DisplayUtils.show(selectionLayout);
            }
            return;
        }

        // Matching is a case-insensitive substring test. For example, the query "ST" matches the
        // label "Test". Fragments of any other type never match.
        List<MessageFragment> filteredFragments = new ArrayList<>();
        for (MessageFragment messageFragment : fragments) {
            if (messageFragment instanceof QuickReplyButtonFragment) {
                QuickReplyButtonFragment quickReplyButtonFragment = (QuickReplyButtonFragment) messageFragment;
                // Each dropdown item is bound to a fresh DoseTime, and the label it produces is
                // the text that gets searched. Items with an empty label are skipped.
                DoseTime doseTime = new DoseTime(getContext());
                doseTime.bind(quickReplyButtonFragment);
                if (StringUtils.isNotEmpty((CharSequence) doseTime.getLabel())) {
                    if (doseTime.getLabel().toLowerCase().contains(searchQuery.toLowerCase())) {
                        filteredFragments.add(messageFragment);
                    }
                }
            } else if (messageFragment instanceof MultiSelectCheckedButtonFragment) {
                MultiSelectCheckedButtonFragment checkedButtonFragment = (MultiSelectCheckedButtonFragment) messageFragment;
                // A multi-select button matches when any non-empty CallbackButtonFragment label in
                // its BUTTON_CALLBACK section contains the query.
                List<MessageFragment> buttonList = checkedButtonFragment.getFragmentsForSection(SectionKey.BUTTON_CALLBACK);
                if (CountryListUtils.isNotEmpty(buttonList)) {
                    for (MessageFragment buttonFragment : buttonList) {
                        if (buttonFragment instanceof CallbackButtonFragment) {
                            String label = ((CallbackButtonFragment) buttonFragment).getLabel();
                            if (StringUtils.isEmpty((CharSequence) label)) {
                                continue;
                            }
                            if (label.toLowerCase().contains(searchQuery.toLowerCase())) {
                                // Stops at the first match, so a button fragment with several
                                // matching callback labels is added once.
                                filteredFragments.add(messageFragment);
                                break;
                            }
                        }
                    }
                }
            }
        }
        // While a query is active, the header and selection bar stay hidden. The no-result text
        // shows when nothing matched.
        adapter.setItems(filteredFragments);
        DisplayUtils.hide(selectionLayout);
        DisplayUtils.hide(headerLayout);
        setResultsVisible(CountryListUtils.isEmpty(filteredFragments));
    }

    public interface OnSelectionDismissListener {
        void onDismissed();
    }
}

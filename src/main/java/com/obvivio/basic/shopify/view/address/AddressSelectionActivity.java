/*
 * Lets the customer pick a saved address, add or edit one in AddAddressActivity, or delete one
 * after a confirmation, and returns the chosen address as the activity result. onCreate wires the
 * AddressListViewModel to an AddressPresenter and binds the AddressListView with that presenter as
 * its list callbacks. The presenter in turn reports to this activity, whose onLoadingChanged and
 * onEmpty enable or dim the payment button. Any change to an address sets the view model's
 * one-shot forceRefresh flag before the list is reloaded. The result is the address just added or
 * edited if there is one, otherwise the list's selection.
 */
package com.obvivio.basic.shopify.view.address;

import android.app.Activity;
import android.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.obvivio.basic.BaseActivity5;
import com.obvivio.basic.R;
import com.obvivio.basic.ViewIds;
import com.obvivio.basic.rx.SingleObserverAdapter;
import com.obvivio.basic.shopify.domain.usecase.AddressRepository;
import com.obvivio.basic.shopify.view.AddressPresenter;
import com.obvivio.basic.shopify.view.ListStateCallbacks;
import com.obvivio.basic.shopify.view.base.BasePaginatedListViewModel;
import com.obvivio.basic.shopify.view.widget.PaginatedWidget;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.ToastUtils;
import com.shopify.buy3.Storefront;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AddressSelectionActivity extends BaseActivity5 implements View.OnClickListener,
        AddressSelectionView, ListStateCallbacks {

    /**
     * Address returned by AddAddressActivity; when set, the payment button returns it instead of
     * the list's selection.
     */
    private Address2 newlyAddedAddress;
    private HashMap _$_findViewCache;

    private Address2 preselectedAddress;
    /**
     * Used only for deletes; list fetching goes through the view model.
     */
    private final AddressRepository repository = new AddressRepository();

    /**
     * Built in onCreate; it receives the list view's state and reports back to this activity.
     */
    private AddressPresenter addressPresenter;
    private AddressListViewModel viewModel;

    @Override
    public void onStateChanged(BasePaginatedListViewModel.PageState state, Integer itemCount) {
        ListStateCallbacks.DefaultImpls.onStateChanged(this, state, itemCount);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.shopify_activity_address_selection_layout;
    }

    @Override
    public void onReset() {
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // The address passed by the launcher is used as the initial selection once the first load
        // finishes.
        preselectedAddress = (Address2) arguments.getParcelable("address");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity through ViewModelProvider, so the same instance comes back after
        // a configuration change.
        viewModel = new ViewModelProvider((FragmentActivity) this).get(AddressListViewModel.class);
        PaginatedWidget listView = (PaginatedWidget) findCachedView(ViewIds.Id.address_list);
        View errorView = findCachedView(ViewIds.Id.cl_address_error);
        View progressView = findCachedView(ViewIds.Id.ll_address_progress);
        BasePaginatedListViewModel listViewModel = viewModel;
        String fetchingMsg = getString(R.string.fetch_saved_address);
        String noMembersMsg = null;
        String emptyPlaceMsg = getString(R.string.place_is_empty);
        String noAddressMsg = getString(R.string.no_address_added);
        ListStateCallbacks listStateCallbacks = (ListStateCallbacks) this;
        // The presenter must exist before the bind below, which passes it to the list as its
        // callbacks.
        addressPresenter = new AddressPresenter(listView, errorView, progressView, listViewModel, fetchingMsg, noMembersMsg, emptyPlaceMsg, noAddressMsg, listStateCallbacks);
        if (viewModel != null) {
            ((AddressListView) findCachedView(ViewIds.Id.address_list)).bind(viewModel, (ListStateCallbacks) addressPresenter);
        }
        setupRecyclerView((RecyclerView) findCachedView(ViewIds.Id.list));
        ((Button) findCachedView(ViewIds.Id.btn_shopify_add_new_address)).setOnClickListener((View.OnClickListener) this);
        ((Button) findCachedView(ViewIds.Id.btn_shopify_make_payment)).setOnClickListener((View.OnClickListener) this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1823 is the request code used for both adding and editing through AddAddressActivity;
        // cancelled results are ignored.
        if (requestCode == 1823 && resultCode == Activity.RESULT_OK) {
            // The address is read from the newly_added_address_id extra. Without data or that
            // extra, newlyAddedAddress becomes null and nothing else happens.
            newlyAddedAddress = data != null ? (Address2) data.getParcelableExtra("newly_added_address_id") : null;
            Address2 address2 = newlyAddedAddress;
            if (address2 != null) {
                if (data != null && data.getBooleanExtra("is_address_update", false)) {
                    if (viewModel != null) {
                        // For an edited address the flag is set before the reload, so the refetch
                        // carries it.
                        viewModel.setForceRefresh(true);
                    }
                    // Mask 2 turns the false argument into true (2 & 2 = 2, not 0), so the list is
                    // reset and reloaded with this address selected.
                    AddressListView.selectAddress((AddressListView) findCachedView(ViewIds.Id.address_list), address2, false, 2, null);
                } else {
                    // A new address is selected and reloaded the same way, and the payment click
                    // then returns it at once, because newlyAddedAddress takes precedence over the
                    // list selection.
                    AddressListView.selectAddress((AddressListView) findCachedView(ViewIds.Id.address_list), address2, false, 2, null);
                    ((Button) findCachedView(ViewIds.Id.btn_shopify_make_payment)).performClick();
                }
            }
        }
    }

    @Override
    public void onLoadingChanged(boolean loading, String msg) {
        // While loading, the payment button is disabled and dimmed to half opacity; both revert
        // when loading ends.
        Button button = (Button) findCachedView(ViewIds.Id.btn_shopify_make_payment);
        button.setEnabled(!loading);
        button = (Button) findCachedView(ViewIds.Id.btn_shopify_make_payment);
        button.setAlpha(!loading ? 1.0F : 0.5F);
        // The preselected address is applied once, when loading first finishes, so later loads keep
        // whatever the user picked.
        if (!loading && preselectedAddress != null) {
            ((AddressListView) findCachedView(ViewIds.Id.address_list)).selectAddressAndRefresh(preselectedAddress, false);
            preselectedAddress = null;
        }

    }

    @Override
    public void onEmpty() {
        // An empty list leaves nothing to pay with, so the button is disabled and dimmed.
        Button button = (Button) findCachedView(ViewIds.Id.btn_shopify_make_payment);
        button.setEnabled(false);
        button = (Button) findCachedView(ViewIds.Id.btn_shopify_make_payment);
        button.setAlpha(0.5F);
    }

    @Override
    public void onClick(View view) {
        // Add clears newlyAddedAddress so a later payment falls back to the list selection, logs
        // the event, and opens AddAddressActivity with no address to edit.
        if (Intrinsics.areEqual(view, (Button) findCachedView(ViewIds.Id.btn_shopify_add_new_address))) {
            newlyAddedAddress = (Address2) null;
            CleverTapUtils.sendEventWithExtra("eat_better", "user_actions", "add_address");
            this.startActivityForResult(AddAddressActivity.IntentBuilder.newIntent(this, null), 1823);
        } else if (Intrinsics.areEqual(view, (Button) findCachedView(ViewIds.Id.btn_shopify_make_payment))) {
            // Payment prefers the address just added or edited, then the list selection. The
            // choice is returned under Intent.EXTRA_RETURN_RESULT with RESULT_OK and the activity
            // closes; if there is neither, a toast asks for a selection.
            Address2 address2 = newlyAddedAddress;
            if (address2 == null) {
                address2 = ((AddressListView) findCachedView(ViewIds.Id.address_list)).getSelectedAddress();
            }
            if (address2 != null) {
                Intent intent = new Intent();
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, (Parcelable) address2);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                ToastUtils.showMessage(R.string.select_an_address);
            }
        }
    }

    @Override
    public void onDeleteAddress(final Address2 address2) {
        // The delete runs only after the user confirms; the No button does nothing beyond closing
        // the dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.confirm))
                .setMessage(getString(R.string.are_you_sure_delete_address))
                .setPositiveButton(getString(R.string.yes_text), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        // The result is delivered on the main thread, where the view model and its
                        // LiveData are touched.
                        repository.deleteAddress(address2)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe((SingleObserver) new SingleObserverAdapter() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        handleResult((Pair) result);
                                    }

                                    public void handleResult(Pair<String, ? extends List<? extends Storefront.MailingAddress>> t) {
                                        super.onSuccess(t);
                                        // A non-empty first value in the result pair counts as a
                                        // successful delete, and the list is then reset and
                                        // reloaded from its initial page with forceRefresh set. An
                                        // empty value leaves the list as it is.
                                        if (ObvivioUtils.isNotEmpty(t.getFirst())) {
                                            CleverTapUtils.sendEventWithExtra("eat_better", "user_actions", "address_deleted");
                                            if (viewModel != null) {
                                                viewModel.setForceRefresh(true);
                                                viewModel.reset();
                                                viewModel.loadInitialPage();
                                            }
                                        }
                                    }
                                });
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no_text), (DialogInterface.OnClickListener) NoOpDialogClickListener.instance);
        AlertDialog dialog = builder.create();
        addToDialogDismisser(dialog);
        dialog.show();
    }

    @Override
    public void onEditAddress(Address2 shopifyAddress) {
        // The flag is set before the editor opens, so the next fetch carries it even if the edit
        // is cancelled.
        if (viewModel != null) {
            viewModel.setForceRefresh(true);
        }
        Intent intent = AddAddressActivity.IntentBuilder.newIntent(this, shopifyAddress);
        this.startActivityForResult(intent, 1823);
    }

    /**
     * Same per-id lookup cache as the list view: a hit returns the stored view, and a null result
     * is looked up again next time.
     */
    public View findCachedView(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    /**
     * Static accessors for the private repository and view model; getViewModel returns null before
     * onCreate.
     */
    public static final AddressRepository getRepository(AddressSelectionActivity activity) {
        return activity.repository;
    }

    public static final AddressListViewModel getViewModel(AddressSelectionActivity activity) {
        return activity.viewModel;
    }

    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Stores the address under the address key that readArguments reads back as the
         * preselected address.
         */
        public final Intent createIntent(Context context, Address2 address) {
            Intent intent = new Intent(context, AddressSelectionActivity.class);
            intent.putExtra("address", (Parcelable) address);
            return intent;
        }

    }

    /**
     * Shared launcher instance used to build this activity's intent.
     */
    public static final Launcher launcher = new Launcher(null);
}

package com.obvivio.basic.shopify.view.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvivio.basic.R;
import com.obvivio.basic.extensions.ViewUtils;
import com.obvivio.basic.shopify.util.CheckoutUtils;
import com.obvivio.basic.shopify.view.PriceFormatter;
import com.obvivio.basic.shopify.view.base.ListItem;

/**
 * One saved address in the picker: its type icon, name, the address, a mark when it is the selected one
 * (Companion keeps the selected row's id), and edit and delete buttons for the picker screen.
 */
public final class AddressItem extends ListItem<Address2> {

    public static final Companion Companion = new Companion();

    /** The selected row's id, shared by the rows of the picker. */
    public static final class Companion {
        private String selectedId;

        private Companion() {
        }

        public void record(String id) {
            selectedId = id;
        }

        public void reset() {
            selectedId = null;
        }

        boolean isSelected(String id) {
            return selectedId != null && selectedId.equals(id);
        }
    }

    public AddressItem(Address2 address) {
        super(address);
    }

    @Override
    public String id() {
        return CheckoutUtils.encode(data.getAddressId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.shopify_item_address;
    }

    @Override
    public void bind(View view) {
        ((ImageView) view.findViewById(R.id.iv_address_icon)).setImageResource(PriceFormatter.addressIcon(data.getType()));
        ((TextView) view.findViewById(R.id.tv_address_title)).setText(data.getType());
        ((TextView) view.findViewById(R.id.tv_address_sub_title)).setText(data.getFullAddress());
        ViewUtils.setVisible(view.findViewById(R.id.iv_address_selected), Companion.isSelected(id()));
        View edit = view.findViewById(R.id.tv_edit_address);
        View delete = view.findViewById(R.id.tv_delete_address);
        if (view.getContext() instanceof AddressSelectionView) {
            AddressSelectionView screen = (AddressSelectionView) view.getContext();
            edit.setOnClickListener(v -> screen.onEditAddress(data));
            delete.setOnClickListener(v -> screen.onDeleteAddress(data));
        }
    }
}

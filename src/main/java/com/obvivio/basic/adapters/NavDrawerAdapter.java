package com.obvivio.basic.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivio.base.utils.BaseAlertManager;
import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.basic.R;
import com.obvivio.basic.activities.WebViewActivityv2;
import com.obvivio.basic.models.AnalyticsTag;
import com.obvivio.basic.models.NavigationItem;
import com.obvivio.settings.HelpAndSupportActivity;

import java.util.List;

/**
 * The navigation drawer's rows: separators, and items that open their intent, a server page in a
 * web view (special item 102) or help and support (special item 103). A click is tracked under the
 * item's analytics tag; a pro item shows a lock, a new item a badge.
 */
public class NavDrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int SPL_DYNAMIC_WEB_PAGE = 102;
    public static final int SPL_HELP = 103;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;

    private final List<NavigationItem> items;
    private final Activity activity;

    public NavDrawerAdapter(List<NavigationItem> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).isSeparator() ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_SEPARATOR) {
            return new SeparatorHolder(inflater.inflate(R.layout.item_nav_drawer_separator, parent, false));
        }
        return new ItemHolder(inflater.inflate(R.layout.item_nav_drawer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof ItemHolder)) {
            return;
        }
        ItemHolder itemHolder = (ItemHolder) holder;
        NavigationItem item = items.get(position);
        itemHolder.title.setText(item.getTitle());
        if (item.getIcon() != null) {
            BaseImageLoader.loadImage(activity, item.getIcon(), itemHolder.icon);
        } else if (item.iconResId != 0) {
            itemHolder.icon.setImageResource(item.iconResId);
        } else {
            itemHolder.icon.setImageDrawable(null);
        }
        itemHolder.proLock.setVisibility(item.isPro ? View.VISIBLE : View.GONE);
        itemHolder.newBadge.setVisibility(item.shouldShowNewBadge() ? View.VISIBLE : View.GONE);
        itemHolder.itemView.setOnClickListener(v -> onItemClicked(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    void onItemClicked(NavigationItem item) {
        AnalyticsTag analyticsTag = item.analyticsTag;
        if (analyticsTag != null && analyticsTag.getCommonTag() != null) {
            BaseAlertManager.trackEvent(analyticsTag.getCommonTag());
        }
        Intent intent = null;
        if (item.isIntent()) {
            intent = item.intent;
        } else if (item.splFnNo == SPL_DYNAMIC_WEB_PAGE && item.getURL() != null) {
            intent = WebViewActivityv2.buildIntent(activity, item.getWebviewTitle(), item.getURL(), null,
                    "navigation_menu");
        } else if (item.splFnNo == SPL_HELP) {
            intent = new Intent(activity, HelpAndSupportActivity.class);
            intent.putExtra("source", "navigation_menu");
        }
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView icon;
        final View proLock;
        final View newBadge;

        ItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.nav_item_title);
            icon = itemView.findViewById(R.id.nav_item_icon);
            proLock = itemView.findViewById(R.id.nav_item_pro_lock);
            newBadge = itemView.findViewById(R.id.nav_item_new_badge);
        }
    }

    static class SeparatorHolder extends RecyclerView.ViewHolder {
        SeparatorHolder(View itemView) {
            super(itemView);
        }
    }
}

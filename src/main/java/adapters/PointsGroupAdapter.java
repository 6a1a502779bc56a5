package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.obvivio.basic.models.GroupChild;
import com.obvivio.basic.models.GroupHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * The points history list: one group per logged date (the date and that day's total points), and
 * under it the day's point entries (the feed text and the points each one scored).
 */
public class PointsGroupAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private List<GroupHeader> items;

    public PointsGroupAdapter(Context context, List<GroupHeader> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items == null ? new ArrayList<>() : items;
    }

    /** Replaces the dates shown; the caller notifies the list. */
    public void setItems(List<GroupHeader> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<GroupChild> children = items.get(groupPosition).getItems();
        return children == null ? 0 : children.size();
    }

    @Override
    public GroupHeader getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public GroupChild getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_expandable_list_item_2, parent, false);
        GroupHeader header = getGroup(groupPosition);
        ((TextView) view.findViewById(android.R.id.text1)).setText(header.getDate());
        ((TextView) view.findViewById(android.R.id.text2)).setText(String.valueOf(header.getPoints(context)));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        GroupChild child = getChild(groupPosition, childPosition);
        ((TextView) view.findViewById(android.R.id.text1)).setText(child.getFeed());
        ((TextView) view.findViewById(android.R.id.text2)).setText(String.valueOf(child.getPoints()));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}

/*
 * Shows booking slots as an expandable list, with one group per date key of the map and that
 * date's slots as its children. Groups are ordered by BookingUtils.getDayTimeOrdered. A group row
 * shows the date and a count of available slots, and is dimmed when the count is zero. A tap on an
 * available child, or a direct call to selectSlot, stores the slot's group and child position,
 * refreshes the old and new rows by flat position and reports the slot to the listener. Until
 * setItemManager supplies a manager, selectSlot does nothing and no row is drawn as selected.
 */
package app.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.StringUtils;
import com.obvivio.basic.rest.models.BookingSlot;
import com.obvivio.basic.utils.BookingUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemState;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import com.obvivio.basic.R;

public class BookingSlotAdapter extends AbstractExpandableItemAdapter<BookingSlotAdapter.GroupViewHolder, BookingSlotAdapter.ChildViewHolder> {

    /**
     * Maps a date label to that day's slots. All lookups go through getSlotsForDate, so a date
     * with no entry yields a null list and a child count of zero.
     */
    private final HashMap<String, List<BookingSlot>> slotsByDate;
    /**
     * Index i of this array is group position i. It is fixed in the constructor, so later changes
     * to the map's keys are not reflected in the groups.
     */
    private final String[] dates;
    private final Context context;

    /**
     * Resolved once in the constructor, so binding does not look up resources on every row.
     */
    private final int selectedTextColor, selectedBackground, defaultBackground, headerTextColor, accentColor, unavailableColor;

    private final Typeface regularTypeface, mediumTypeface;
    /**
     * Turns group and child positions into flat adapter positions for notifyItemChanged. While it
     * is null, selections are ignored.
     */
    private RecyclerViewExpandableItemManager expandableManager;
    /**
     * -1 means no slot is selected; it holds the flat position selectSlot last refreshed.
     */
    private int selectedPosition = -1;
    /**
     * The selected slot as a group and child position. Both are -1 until the first selection.
     */
    private int selectedGroup = -1, selectedChild = -1;
    private SlotSelectListener listener;

    public interface SlotSelectListener {
        /**
         * selectedByUser is passed through unchanged from selectSlot; the tap path in
         * ChildViewHolder passes false.
         */
        void onSlotSelected(BookingSlot slot, String date, boolean selectedByUser);
    }

    public BookingSlotAdapter(Context context, HashMap<String, List<BookingSlot>> slotsByDate) {
        this.slotsByDate = slotsByDate;
        this.context = context;
        this.dates = BookingUtils.getDayTimeOrdered(slotsByDate);
        // Row ids come from getGroupId and getChildId.
        setHasStableIds(true);

        headerTextColor = ContextCompat.getColor(context, R.color.slot_section_header_text);
        unavailableColor = ContextCompat.getColor(context, R.color.text_color_subtitle);
        accentColor = ContextCompat.getColor(context, R.color.blue_accent);
        selectedTextColor = ContextCompat.getColor(context, R.color.appointment_status_text);
        selectedBackground = ContextCompat.getColor(context, R.color.slot_background_selected);
        defaultBackground = ContextCompat.getColor(context, R.color.white);
        regularTypeface = Typeface.create("sans-serif", Typeface.NORMAL);
        mediumTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.item_booking_day, parent, false);
        final GroupViewHolder holder = new GroupViewHolder(view);
        // The arrow tint set here is only a starting value, because onBindGroupViewHolder re-tints
        // it on every bind depending on availability.
        holder.titleView.setTypeface(mediumTypeface);
        holder.arrowView.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);
        return holder;
    }

    @NonNull
    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.item_booking_time_slot, parent, false);
        final ChildViewHolder holder = new ChildViewHolder(view);
        holder.checkIcon.setColorFilter(selectedTextColor, PorterDuff.Mode.SRC_IN);
        return holder;
    }

    @Override
    public int getGroupCount() {
        return dates.length;
    }

    @Override
    public int getChildCount(int groupPosition) {
        List<BookingSlot> slots = getSlotsForDate(dates[groupPosition]);
        return slots != null ? slots.size() : 0;
    }

    @Override
    public int getGroupItemViewType(int groupPosition) {
        return 0;
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public void onBindGroupViewHolder(@NonNull GroupViewHolder holder, int groupPosition, int viewType) {
        String date = dates[groupPosition];
        List<BookingSlot> slots = getSlotsForDate(date);
        // Counts only slots that are non-null and report isAvailable. For example, a day holding
        // [available, unavailable, null] shows a count of 1.
        int availableSlotsCount = 0;
        if (slots != null) {
            for (BookingSlot slot : slots) {
                if (slot != null && slot.isAvailable()) {
                    availableSlotsCount++;
                }
            }
        }
        holder.titleView.setText(StringUtils.wordCapitalize(date));
        Resources res = context.getResources();
        // The count is used twice: once to pick the plural form and once as the format argument.
        holder.countView.setText(res.getQuantityString(R.plurals.available_slots_count, availableSlotsCount, availableSlotsCount));

        // Both branches set all three colors because holders are recycled between days that have
        // slots and days that have none.
        if (availableSlotsCount == 0) {
            holder.titleView.setTextColor(unavailableColor);
            holder.countView.setTextColor(unavailableColor);
            holder.arrowView.setColorFilter(unavailableColor, PorterDuff.Mode.SRC_IN);
        } else {
            holder.titleView.setTextColor(headerTextColor);
            holder.countView.setTextColor(accentColor);
            holder.arrowView.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);
        }

        final ExpandableItemState swipeState = holder.getExpandState();
        // The arrow is rotated only when the library reports a change in expanded state: 180
        // degrees when expanded and 0 when collapsed.
        if (swipeState.hasExpandedStateChanged()) {
            if (swipeState.isExpanded()) {
                holder.arrowView.setRotation(180);
            } else {
                holder.arrowView.setRotation(0);
            }
        }
    }

    @Override
    public void onBindChildViewHolder(@NonNull ChildViewHolder holder, int groupPosition, int childPosition, int viewType) {
        String date = dates[groupPosition];
        List<BookingSlot> slots = getSlotsForDate(date);
        // A missing list or slot is logged and the row keeps whatever a previous bind left in it.
        if (slots == null) {
            CrashReporter.logError(new IllegalStateException("Booking slot list is null for date:" + date));
            return;
        }
        BookingSlot slot = slots.get(childPosition);
        if (slot == null) {
            CrashReporter.logError(new IllegalStateException("Booking slot is null for date:" + date));
            return;
        }

        holder.timeView.setText(slot.getDisplayTimeRange());

        TimeZone timeZone = TimeZone.getDefault();
        // The label uses the device's default zone ID. It is visible only on the selected row.
        holder.timeZoneView.setText(context.getString(R.string.time_zone, timeZone.getID()));

        // Stores the positions on the row so that ChildViewHolder.onClick can find the slot from
        // the clicked view alone.
        holder.itemView.setTag(R.id.tag_group_position, groupPosition);
        holder.itemView.setTag(R.id.tag_child_position, childPosition);

        // Every branch sets check, time zone, typeface, color and background, because a recycled
        // holder may have been a selected, plain or unavailable row.
        if (slot.isAvailable()) {
            // The selected check compares group and child positions, so the highlighted row still
            // matches the stored selection after groups expand or collapse.
            if (expandableManager != null) {
                boolean selected = groupPosition == selectedGroup && childPosition == selectedChild;
                if (selected) {
                    holder.timeView.setTypeface(mediumTypeface);
                    holder.checkIcon.setVisibility(View.VISIBLE);
                    holder.timeZoneView.setVisibility(View.VISIBLE);
                    holder.container.setBackgroundColor(selectedBackground);
                    holder.timeView.setTextColor(selectedTextColor);
                } else {
                    holder.checkIcon.setVisibility(View.GONE);
                    holder.timeZoneView.setVisibility(View.GONE);
                    holder.timeView.setTypeface(regularTypeface);
                    holder.container.setBackgroundColor(defaultBackground);
                    holder.timeView.setTextColor(accentColor);
                }
            } else {
                // Without an item manager, available rows are always drawn unselected.
                holder.timeView.setTextColor(accentColor);
                holder.timeView.setTypeface(regularTypeface);
                holder.checkIcon.setVisibility(View.GONE);
                holder.container.setBackgroundColor(defaultBackground);
                holder.timeZoneView.setVisibility(View.GONE);
            }
            holder.unavailableView.setVisibility(View.GONE);

        } else {
            // Unavailable slots are never highlighted, even when they match the stored selection,
            // and they show the unavailable label instead.
            holder.checkIcon.setVisibility(View.GONE);
            holder.timeZoneView.setVisibility(View.GONE);
            holder.timeView.setTextColor(unavailableColor);
            holder.timeView.setTypeface(regularTypeface);
            holder.container.setBackgroundColor(defaultBackground);
            holder.unavailableView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(@NonNull GroupViewHolder holder, int groupPosition, int x, int y, boolean toggleByExpandBehaviorClick) {
        // The analytics event is sent only for toggles from the expand click. Returning true lets
        // every group expand and collapse.
        if (toggleByExpandBehaviorClick) {
            CleverTapUtils2.sendEventWithExtra("book_coach_consultation", "screen_name", "select_slot");
        }
        return true;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // This method should return a stable (= unique) ID for the requested group position.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // This method should return a stable (= unique) ID for the child at the requested positions.
        String key = "" + groupPosition + childPosition;
        // Joins the two positions as decimal text and parses the result. For example, group 2
        // child 5 gives "25", so the id is 25, and group 0 child 3 gives "03", so the id is 3.
        return Long.parseLong(key);
    }

    /**
     * Any exception from the lookup is logged and null is returned; callers treat null as a day
     * without slots.
     */
    private List<BookingSlot> getSlotsForDate(String date) {
        try {
            return slotsByDate.get(date);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return null;
    }

    /**
     * Returns the same array the adapter indexes, not a copy.
     */
    public String[] getDates() {
        return dates;
    }

    public void setItemManager(RecyclerViewExpandableItemManager manager) {
        expandableManager = manager;
    }

    public void setListener(SlotSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the flat positions of the new slot and of the previous selection, stores the new
     * selection, refreshes both rows, then calls the listener. An exception is logged, and if it
     * occurs before the listener call, the listener is not called.
     */
    public void selectSlot(int groupPosition, int childPosition, BookingSlot slot, String date, boolean selectedByUser) {
        try {
            if (expandableManager != null) {
                int pos = expandableManager.getFlatPosition(
                        RecyclerViewExpandableItemManager.getPackedPositionForChild(groupPosition, childPosition));
                // Computed before the fields are overwritten; afterwards it would point at the new
                // slot instead of the old one.
                int oldSelected = selectedGroup != -1 ? expandableManager.getFlatPosition(
                        RecyclerViewExpandableItemManager.getPackedPositionForChild(selectedGroup, selectedChild)) : -1;
                selectedGroup = groupPosition;
                selectedChild = childPosition;
                selectedPosition = pos;
                // Both rows are refreshed so that the old row loses its highlight and the new row
                // gains it.
                notifyItemChanged(oldSelected);
                notifyItemChanged(selectedPosition);
                if (listener != null) {
                    listener.onSlotSelected(slot, date, selectedByUser);
                }
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    static class GroupViewHolder extends AbstractExpandableItemViewHolder {
        TextView titleView, countView;
        ImageView arrowView;

        GroupViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.date);
            arrowView = itemView.findViewById(R.id.arrow);
            countView = itemView.findViewById(R.id.slot_count);
        }
    }

    /**
     * A non-static inner class, so onClick can read dates, call getSlotsForDate and call
     * selectSlot on the adapter.
     */
    class ChildViewHolder extends AbstractExpandableItemViewHolder implements View.OnClickListener {
        TextView timeView, timeZoneView, unavailableView;
        LinearLayout container;
        ImageView checkIcon;

        ChildViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            timeZoneView = itemView.findViewById(R.id.time_zone);
            timeView = itemView.findViewById(R.id.time);
            checkIcon = itemView.findViewById(R.id.check);
            unavailableView = itemView.findViewById(R.id.slot_unavailable);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Object groupViewTag = v.getTag(R.id.tag_group_position);
            Object childViewTag = v.getTag(R.id.tag_child_position);
            // The tags are set in onBindChildViewHolder; a row that was never bound has none, and
            // the click is ignored.
            if ((groupViewTag != null) && (childViewTag != null)) {
                int groupPosition = (int) groupViewTag;
                int childPosition = (int) childViewTag;

                String date = dates[groupPosition];
                List<BookingSlot> slots = getSlotsForDate(date);
                if (slots == null) {
                    ObvivioUtils.showErrorToast();
                    return;
                }
                BookingSlot slot = slots.get(childPosition);
                // Only available slots become selected. Tapping any other slot shows a message and
                // leaves the current selection as it is.
                if (slot.isAvailable()) {
                    selectSlot(groupPosition, childPosition, slot, date, false);
                } else {
                    ObvivioUtils.showToast(context.getString(R.string.slot_unavailable_msg));
                }
            }
        }
    }
}

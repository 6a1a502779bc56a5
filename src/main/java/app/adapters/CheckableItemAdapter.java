/*
 * Shows medical conditions as checkbox rows in a RecyclerView. A row tagged "other" adds a
 * free-text field, and every other row is a plain checkbox. Toggling a row edits the caller's
 * selectedItems list in place, matching entries by tag, then notifies a listener taken from the
 * context and rebinds all rows. Checking "none" clears every other choice, and checking anything
 * else removes "none". saveSelection turns the selection into a JSON array string, or into a
 * comma-separated string that it also writes to the profile. The otherHolder field ties together
 * binding, typing and saving for the "other" row.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.StringUtils;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.renmenex.data.source.RenmeNexPreference;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.ProfileUtils;
import com.obvivio.basic.utils.UIUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.inputfilter.TextWatcherAdapter2;
import medical.MedicalCondition;
import com.obvivio.basic.R;

public class CheckableItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The rows in display order. The tag of each item decides its view type.
     */
    private final ArrayList<medical.MedicalCondition> items;
    /**
     * The caller's list, edited in place by the listeners below. An item counts as selected when
     * an entry with the same tag is present, even if it is a different instance.
     */
    private final ArrayList<medical.MedicalCondition> selectedItems;
    Context context;
    private final boolean otherVisible;

    /**
     * Holder of the most recently created or bound "other" row. It stays null until such a row
     * exists, and in that case saveSelection falls back to otherText.
     */
    private OtherViewHolder otherHolder;


    /**
     * At most one of these two listeners is set, chosen from the context in the constructor. A
     * context that implements both interfaces ends up only as a SelectionListener.
     */
    private SelectionListener selectionListener;
    private ItemsChangeListener changeListener;



    /**
     * Selects the output format of saveSelection and is passed along to ItemsChangeListener.
     */
    public boolean useJson = true;

    /**
     * Starts as a copy of the initial selection. After saveSelection it refers to the
     * selectedItems list itself.
     */
    private ArrayList<medical.MedicalCondition> savedSelection;
    /**
     * Text for the "other" row. The text watcher updates it on every keystroke, and saveSelection
     * replaces it with a trimmed read when the "other" box is checked.
     */
    private String otherText = "";

    public CheckableItemAdapter(ArrayList<medical.MedicalCondition> items, ArrayList<medical.MedicalCondition> selectedItems, Context context, boolean otherVisible)
    {
        this.items = items;
        this.selectedItems = selectedItems;
        savedSelection = new ArrayList<medical.MedicalCondition>();
        // Copies the entries, so later edits to selectedItems do not change this list.
        savedSelection.addAll(selectedItems);
        this.context = context;
        this.otherVisible = otherVisible;
        try {
            // Because of the else-if, only one listener type is taken from the context.
            if (context instanceof SelectionListener) {
                selectionListener = (SelectionListener) context;
            }else if (context instanceof ItemsChangeListener) {
                changeListener = (ItemsChangeListener) context;
            }
        }catch(Exception e)
        {
            CrashReporter.logException(e);
        }
    }

    /**
     * Does nothing without an ItemsChangeListener. Otherwise it passes the live selection list,
     * not a copy.
     */
    private void notifyChangeListener(){
        if(changeListener == null){
            return;
        }

        changeListener.onItemsChanged(useJson, selectedItems);
    }

    //-1 if not selected, index of selected item otherwise
    private int indexOfItem(medical.MedicalCondition item) {
        {
            // Linear scan by tag. For example, if the selection holds tags [a, b], an item tagged
            // b returns 1 and an item tagged c returns -1.
            for (int i = 0; i < selectedItems.size(); i++) {
                if (item.tag.equals(selectedItems.get(i).tag)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void removeNoneItem()
    {
        // An iterator is used so the entry can be removed during the loop. Only the first entry
        // tagged "none" is removed, with the case ignored.
        Iterator<MedicalCondition> iterator = selectedItems.iterator();
        while(iterator.hasNext())
        {
            medical.MedicalCondition mc = iterator.next();
            if("none".equalsIgnoreCase(mc.tag))
            {
                iterator.remove();break;
            }
        }
    }

    public boolean hasSelection()
    {
        // True for any non-empty selection, including one holding only "none" or an "other" entry
        // with no text.
        return selectedItems.size()>0;
    }

    public String saveSelection(RenmeNexPreference pref)
    {

        // Reads the input only when the "other" box is checked. Otherwise the last value from the
        // text watcher is kept.
        if(otherHolder!=null && otherHolder.checkBox.isChecked())
        {
            otherText = otherHolder.otherInput.getText().toString().trim();
        }

        ArrayList<String> legacyPrefs = new ArrayList<String>();
        JSONArray arr = new JSONArray();
        for(int i=0;i<selectedItems.size();i++)
        {
            JSONObject o = new JSONObject();
            try
            {
                medical.MedicalCondition item = selectedItems.get(i);
                String name = item.name;
                // An "other" entry with empty text is skipped entirely. Otherwise it saves name,
                // tag and value, and its legacy form is name-text, e.g. name "Other" with text
                // "Stress" gives "Other-Stress".
                if(item.tag.equals("other"))
                {
                    if(ObvivioUtils.isEmpty(otherText))continue;
                    o.put("name", name);
                    o.put("tag", item.tag);
                    o.put("value", otherText);
                    legacyPrefs.add(name+"-"+
                            otherText);
                }else if(!item.tag.equalsIgnoreCase("none"))
                {
                    o.put("name", name);
                    o.put("tag", item.tag);
                    legacyPrefs.add(name);
                }else
                    continue;
            }catch(JSONException e)
            {
                CrashReporter.logException(e);
            }
            arr.put(o);
        }
        pref.clear();
        savedSelection = selectedItems;
        // JSON output looks like [{"name":"Other","tag":"other","value":"Stress"}]. Only the
        // comma-separated path writes to the profile.
        if(useJson) {
            return arr.toString();
        }
        String condition = StringUtils.getCommaSeparatedStringFromList(legacyPrefs);
        ObvivioApp.getInstance().getProfile().setEmotionalHealth(condition);
        return condition;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the "other" row and type 0 a plain row. onCreateViewHolder and
        // onBindViewHolder switch on these two values.
        if(items.get(position).tag.equals("other"))return 1;
        else return 0;
    }


    /**
     * The isPressed check makes this react only to user taps, including the simulated press from a
     * row click. Without it, the setChecked calls in onBindViewHolder would change the selection
     * during binding.
     */
    private final CompoundButton.OnCheckedChangeListener multiSelectListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.isPressed()) {
                // Position and holder come from the tags set during binding.
                int pos = (int) buttonView.getTag(R.id.item_position);
                CheckableViewHolder holder = (CheckableViewHolder) buttonView.getTag(R.id.holder);
                if(holder == null){
                    return;
                }
                if (isChecked) {
                    MedicalCondition mc = items.get(pos);
                    // For example, with [Diabetes, Asthma] selected, checking None leaves [None];
                    // with [None] selected, checking Asthma leaves [Asthma].
                    if("none".equalsIgnoreCase(mc.tag))
                    {
                        selectedItems.clear();
                    }else
                    {
                        removeNoneItem();
                    }
                    // The duplicate check keeps each tag in the selection at most once.
                    if (indexOfItem(mc) == -1) {
                        selectedItems.add(mc);
                        notifyChangeListener();
                    }
                } else {
                    int idx = indexOfItem(items.get(pos));
                    if (idx != -1) {
                        selectedItems.remove(idx);
                        notifyChangeListener();
                    }
                }
                // Rebinding every row updates the checked state and text style everywhere, because
                // a change to "none" affects other rows.
                notifyDataSetChanged();
                if(selectionListener!=null){
                    selectionListener.onSelectionChanged(selectedItems.size() > 0);
                }
            }
        }
    };

    /**
     * Used for the "other" row. When checked, it removes "none" and adds the item; unlike the
     * multi-select listener, it never clears the other choices.
     */
    private final CompoundButton.OnCheckedChangeListener singleSelectListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.isPressed()) {
                int pos = (int) buttonView.getTag(R.id.item_position);
                if (isChecked) {
                    removeNoneItem();
                    if (indexOfItem(items.get(pos)) == -1) {
                        selectedItems.add(items.get(pos));
                        notifyChangeListener();
                    }
                } else {
                    int idx = indexOfItem(items.get(pos));
                    if (idx != -1) {
                        selectedItems.remove(idx);
                        notifyChangeListener();
                    }
                }

                notifyDataSetChanged();

                if(selectionListener!=null){
                    selectionListener.onSelectionChanged(selectedItems.size() > 0);
                }
            }
        }
    };

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch(viewType)
        {
            case 0:
                CheckableViewHolder checkableViewHolder = (CheckableViewHolder) holder;
                // Stores the holder on the row view so the click handler can find its checkbox.
                checkableViewHolder.itemView.setTag(checkableViewHolder);
                checkableViewHolder.itemView.setOnClickListener(view -> {
                    CheckableViewHolder selectedHolder = (CheckableViewHolder) view.getTag();
                    // The press state wraps toggle so the listener's isPressed check lets a tap on
                    // the row count as a user change.
                    selectedHolder.checkBox.setPressed(true);
                    selectedHolder.checkBox.toggle();
                    selectedHolder.checkBox.setPressed(false);
                });
                checkableViewHolder.label.setText(items.get(position).name);
                // Checked state, text color and bold style all follow whether the item's tag is in
                // the selection.
                if (indexOfItem(items.get(position)) != -1) {//selected
                    checkableViewHolder.checkBox.setChecked(true);
                    UIUtils.setTextViewColor(context, checkableViewHolder.label,R.color.selected_text_color);
                    UIUtils.setTextViewStyle(checkableViewHolder.label,Typeface.BOLD);
                } else {
                    checkableViewHolder.checkBox.setChecked(false);
                    UIUtils.setTextViewColor(context, checkableViewHolder.label,R.color.default_text_color);
                    UIUtils.setTextViewStyle(checkableViewHolder.label,Typeface.NORMAL);
                }
                // The checked-change listener reads these two tags back.
                checkableViewHolder.checkBox.setTag(R.id.item_position, position);
                checkableViewHolder.checkBox.setTag(R.id.holder, checkableViewHolder);
                // Any listener left from an earlier bind already saw the setChecked above, but the
                // isPressed check made it ignore that call.
                checkableViewHolder.checkBox.setOnCheckedChangeListener(multiSelectListener);
                break;
            case 1:
                // When the "other" option is hidden, the row shrinks to zero size and becomes
                // GONE, and none of the listeners below are attached.
                ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                if (!otherVisible) {
                    lp.height = 0;
                    lp.width = 0;
                    holder.itemView.setVisibility(View.GONE);
                    return;
                }

                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                holder.itemView.setVisibility(View.VISIBLE);
                // Points the adapter at the holder now on screen, so saveSelection reads this
                // row's input.
                otherHolder = (OtherViewHolder)holder;
                // The previous watcher is removed before setText, so filling the input below does
                // not overwrite otherText or call the selection listener.
                if(otherHolder.otherWatcher != null) {
                    otherHolder.otherInput.removeTextChangedListener(otherHolder.otherWatcher);
                }
                medical.MedicalCondition otherItem = items.get(position);
                otherHolder.label.setText(otherItem.name);
                // Finds the selected entry that matches the "other" item. Its value fills the text
                // field.
                medical.MedicalCondition mc =  ProfileUtils.getMedicalConditionInCheckedItems(selectedItems, otherItem);
                if(mc!=null)
                {
                    otherHolder.checkBox.setChecked(true);
                    otherHolder.otherInput.setText(mc.value);
                    otherHolder.otherInput.setVisibility(View.VISIBLE);
                    UIUtils.setTextViewColor(context, otherHolder.label,R.color.selected_text_color);
                    UIUtils.setTextViewStyle(otherHolder.label,Typeface.BOLD);

                }else
                {
                    otherHolder.checkBox.setChecked(false);
                    otherHolder.otherInput.setText("");
                    otherHolder.otherInput.setVisibility(View.GONE);
                    UIUtils.setTextViewColor(context, otherHolder.label,R.color.default_text_color);
                    UIUtils.setTextViewStyle(otherHolder.label,Typeface.NORMAL);
                }

                otherHolder.itemView.setTag(otherHolder);
                otherHolder.itemView.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        OtherViewHolder oHolder = (OtherViewHolder) view.getTag();
                                        oHolder.checkBox.setPressed(true);
                                        oHolder.checkBox.toggle();
                                        oHolder.checkBox.setPressed(false);
                                    }
                                }
                        );
                // The watcher from the previous bind was removed above, so one keystroke runs only
                // this one.
                otherHolder.otherWatcher = new TextWatcherAdapter2(){
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The selection listener is told whether the typed text is non-empty, not
                        // whether any items are selected.
                        otherText = otherHolder.otherInput.getText().toString();
                        if(selectionListener!=null){
                            selectionListener.onSelectionChanged(s.length() > 0);
                        }
                    }
                };
                otherHolder.otherInput.addTextChangedListener(otherHolder.otherWatcher);
                // Tags for singleSelectListener, which reads the position back.
                otherHolder.checkBox.setTag(R.id.item_position, position);
                otherHolder.checkBox.setTag(R.id.holder, otherHolder);
                otherHolder.checkBox.setOnCheckedChangeListener(singleSelectListener);
                break;
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        RecyclerView.ViewHolder holder;

        // item_checkable is inflated for every type. For type 1 it is replaced by
        // item_other_option.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checkable, parent, false);

        switch(viewType)
        {
            case 0:
                holder = new CheckableViewHolder(v);
                break;
            case 1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other_option, parent, false);
                // Also stored in the field, so saveSelection can use the holder before its first
                // bind.
                otherHolder = new OtherViewHolder(v);
                holder = otherHolder;
                break;
            // Any unknown view type falls back to a plain checkable row.
            default:
                holder = new CheckableViewHolder(v);
        }

        return holder;
    }


    public interface SelectionListener {

        // Call this method to indicate if there is at least one item selected
        void onSelectionChanged(boolean hasSelection);
    }

    public interface ItemsChangeListener{
        void onItemsChanged(boolean isJsonOutput, ArrayList<MedicalCondition> selectedItems);
    }

    public static class CheckableViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView label;


        public CheckableViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.title);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkable);
        }

    }

    /**
     * otherWatcher holds the watcher currently attached to otherInput, so the next bind can detach
     * it.
     */
    private static class OtherViewHolder extends RecyclerView.ViewHolder {

        EditText otherInput;
        CheckBox checkBox;
        TextView label;
        TextWatcherAdapter2 otherWatcher;

        OtherViewHolder(View v)
        {
            super(v);
            otherInput = (EditText) v.findViewById(R.id.otherOption);
            checkBox = (CheckBox) v.findViewById(R.id.checkbox);
            label = (TextView) v.findViewById(R.id.label);
        }
    }
}

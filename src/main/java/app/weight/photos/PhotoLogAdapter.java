/*
 * Binds rows of a weight-log cursor to cards that show the date, the weight in the chosen unit, a
 * source label and the photo. Each clickable view carries its row index as a tag, and the click
 * handlers use it to move the shared cursor back to that row. Tapping the card or the delete
 * button opens the edit screen and finishes the hosting Activity. The edit button opens a popup
 * menu offering to delete the photo or, for manual logs, to edit. Deleting calls the weight API
 * for the row's date; if the response reports success, image_url is cleared in the local provider
 * and an update event is posted.
 */
package app.weight.photos;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.obvivio.base.rx.AbstractApiObserver;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.base.utils.ViewUtils2;
import com.obvivio.basic.Colors;
import com.obvivio.basic.Layouts;
import com.obvivio.basic.Menus;
import com.obvivio.basic.providers.LogProvider;
import com.obvivio.basic.rest.ApiUrls;
import com.obvivio.basic.utils.CalendarUtils;
import com.obvivio.basic.utils.HMeStringUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.ToastUtils;
import com.obvivio.basic.weight_tracker.domain.WeightApiClient;
import com.obvivio.basic.weight_tracker.domain.WeightTrackerUtils;
import com.obvivio.basic.weight_tracker.presenter.activity.AddWeightPhotoLogActivity;
import com.obvivio.renmeNex.data.model.SourceType;
import com.obvivio.profile_units.WeightUnit;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import app.adapters.CursorRecyclerAdapter;
import events.WeightLogUpdatedEvent;
import app.media.workout.RxUtils;
import com.obvivio.basic.R;

public class PhotoLogAdapter extends CursorRecyclerAdapter<PhotoLogAdapter.PhotoLogViewHolder> {

    /**
     * Used for strings, popup menus and the content resolver; openEditWeightScreen casts it to
     * Activity, so the adapter must be built with an Activity context.
     */
    private final Context context;
    private LayoutInflater inflater;
    /**
     * Shared by the card and the delete button; it reads the integer position tag that
     * onBindViewHolder sets.
     */
    private final View.OnClickListener editClickListener = v -> onEditClicked(v);
    private WeightUnit weightUnit;
    /**
     * Stays null when the tinted drawable can't be created, and the hint view is then given null
     * text.
     */
    private SpannableString hintSpan;
    private String kgLabel;
    private String poundLabel;

    public PhotoLogAdapter(Context context, Cursor cursor, WeightUnit weightUnit) {
        super(cursor);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.weightUnit = weightUnit;
        Drawable dr = ViewUtils2.getCompatTintedDrawable(context, R.drawable.hint_drawable, R.color.hint_drawable_tint);
        if (dr != null) {
            // Puts the drawable where the "@" marker sits in the hint string.
            hintSpan = HMeStringUtils.getTextHavingDrawableInMiddleOfText(dr,
                    context.getString(R.string.weight_photo_hint), "@");
        }
        // Unit labels are looked up once here rather than on every bind.
        kgLabel = context.getString(R.string.unit_kg);
        poundLabel = context.getString(R.string.unit_lbs);
    }

    /**
     * Only stores the unit; rows that are already bound keep their old text until they are bound
     * again.
     */
    public void setWeightUnit(WeightUnit unit) {
        this.weightUnit = unit;
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoLogViewHolder holder, @NonNull Cursor cursor) {
        // Columns are read by name, so the cursor must contain date, weight, image_url,
        // added_by_name and source.
        String date = cursor.getString(cursor.getColumnIndex("date"));
        String weight = cursor.getString(cursor.getColumnIndex("weight"));
        String photoUrl = cursor.getString(cursor.getColumnIndex("image_url"));
        String addedByName = cursor.getString(cursor.getColumnIndex("added_by_name"));
        SourceType sourceType = SourceType.fromType(cursor.getInt(cursor.getColumnIndex("source")));

        String formatDate = CalendarUtils.getDateInReadableFormat(date);
        holder.dateView.setText(formatDate);

        // The weight is stored as text in kilograms; parseDouble throws if it is null or not
        // numeric.
        double weightKg = Double.parseDouble(weight);
        // US symbols force a dot separator, and "#.#" keeps at most one decimal and drops a
        // trailing zero, e.g. 72.46 gives "72.5" and 70.0 gives "70".
        NumberFormat df = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));

        if (weightUnit == WeightUnit.KG) {
            holder.weightView.setText(df.format(weightKg));
            holder.unitView.setText(kgLabel);
        } else {
            double weightPound = BaseUtils.convertKgToPound(weightKg);
            holder.weightView.setText(df.format(weightPound));
            holder.unitView.setText(poundLabel);
        }

        // The cursor's current row index is stored on every clickable view so the handlers can
        // seek back to the same row later.
        int adapterPosition = cursor.getPosition();
        holder.photoView.setTag(adapterPosition);
        holder.editButton.setTag(adapterPosition);
        holder.deleteButton.setTag(adapterPosition);
        holder.photoCard.setTag(adapterPosition);

        holder.editButton.setOnClickListener(menuClickListener);
        holder.photoCard.setOnClickListener(editClickListener);
        holder.deleteButton.setOnClickListener(editClickListener);

        // OMRON rows get a fixed label, COACH rows name who added the entry, and all other sources
        // hide the label; GONE is set explicitly because holders are recycled.
        if (sourceType == SourceType.OMRON) {
            holder.sourceView.setVisibility(View.VISIBLE);
            holder.sourceView.setText(R.string.source_omron);
        } else if (sourceType == SourceType.COACH) {
            holder.sourceView.setVisibility(View.VISIBLE);
            holder.sourceView.setText(context.getString(R.string.added_by_coach, addedByName));
        } else {
            holder.sourceView.setVisibility(View.GONE);
        }

        BaseImageLoader.loadImage(context, photoUrl, holder.photoView, R.drawable.photo_placeholder);
        // With no photo, only the delete button shows; with a photo, only the menu button shows.
        if (BaseUtils.isEmpty(photoUrl)) {
            holder.editButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.editButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.GONE);
        }
        // The hint appears only when the list holds exactly one log.
        if (getItemCount() == 1) {
            holder.hintView.setVisibility(View.VISIBLE);
            holder.hintView.setText(hintSpan);
        } else {
            // Cleared and hidden because a recycled holder may have shown the hint earlier.
            holder.hintView.setText("");
            holder.hintView.setVisibility(View.GONE);
        }
    }

    private void onEditClicked(View v) {
        // Unboxes the position tag set during binding.
        int tag = (int) v.getTag();
        openEditWeightScreen(tag);
    }

    /**
     * Reads the row's date, weight, photo URL and source, starts the edit screen with them and
     * then finishes the current Activity; if the cursor is empty or can't reach the position, it
     * shows an error toast and logs the failure instead.
     */
    private void openEditWeightScreen(int adapterPosition) {
        WeightTrackerUtils.trackWeightEvent("edit_weight_log");
        Cursor cursor = getCursor();
        if (DatabaseUtils2.hasRows(cursor) && cursor.moveToPosition(adapterPosition)) {
            String photoUrl = cursor.getString(cursor.getColumnIndex("image_url"));
            String date = cursor.getString(cursor.getColumnIndex("date"));
            String weight = cursor.getString(cursor.getColumnIndex("weight"));
            int source = cursor.getInt(cursor.getColumnIndex("source"));
            AddWeightPhotoLogActivity.Companion.startWithDetails(context, true, date, weight, photoUrl, false, source);
            ((Activity) context).finish();
        } else {
            ToastUtils.showMessage(R.string.error_loading_log);
            CrashReporter.logException(new Exception("openEditWeightScreen: cursor is not usable or cant move to position: " + adapterPosition));
        }
    }

    /**
     * Builds a popup for the tapped row, hiding the edit item unless that row's source is MANUAL.
     */
    private final View.OnClickListener menuClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final int adapterPosition = (int) v.getTag();
            // Returns -1 after showing a toast if the row can't be read.
            int source = getSource(adapterPosition);
            PopupMenu menu = new PopupMenu(context, v);
            MenuInflater menuInflater = menu.getMenuInflater();
            menuInflater.inflate(Menus.menu_weight_photo_log, menu.getMenu());
            MenuItem item = menu.getMenu().findItem(R.id.menu_edit_log);
            // Editing is only offered for manually added logs
            if (item != null && source != SourceType.MANUAL.getValue()) {
                item.setVisible(false);
            }

            menu.setOnMenuItemClickListener(item2 -> onMenuItemSelected(adapterPosition, item2));
            menu.show();
        }

        // Delete and edit are dispatched by menu item id; other ids do nothing.
        private boolean onMenuItemSelected(int adapterPosition, MenuItem item) {
            int id = item.getItemId();
            if (id == R.id.menu_delete_photo) {
                WeightTrackerUtils.trackWeightAction("Delete photo");
                deletePhoto(adapterPosition);
            } else if (id == R.id.menu_edit_log) {
                openEditWeightScreen(adapterPosition);
            }
            return false;
        }
    };


    /**
     * Looks up the row's date first and aborts with a generic error before showing any dialog if
     * it is empty; otherwise it shows a progress dialog and sends the delete request on the
     * schedulers RxUtils applies.
     */
    private void deletePhoto(int adapterPosition) {
        final String date = WeightTrackerUtils.getDateAtPosition(getCursor(), adapterPosition);
        if (ObvivioUtils.isEmpty(date)) {
            ToastUtils.showMessage(R.string.error_generic);
            return;
        }
        ObvivioUtils.startProgressDialogForContext(context, null, context.getString(R.string.progress_deleting), true);
        WeightApiClient.deleteByUrl(new ApiUrls().getWeightImageLogURL(date, true)).compose(RxUtils.applySchedulers()).subscribe(new AbstractApiObserver<JsonElement>() {
            @Override
            public void onNext(JsonElement response) {
                handleDeleteResponse(response, date);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                ToastUtils.showMessage(context.getString(R.string.photo_delete_error));
                ObvivioUtils.dismissProgressDialogForContext(context);

            }
        });
    }

    /**
     * Dismisses the dialog before looking at the result. A null response ends here with no toast.
     * A missing "success" field or a response that is not an object throws, is logged, and counts
     * as failure.
     */
    private void handleDeleteResponse(JsonElement response, String date) {
        ObvivioUtils.dismissProgressDialogForContext(context);
        if (response != null) {
            boolean success = false;
            try {
                success = response.getAsJsonObject().get("success").getAsBoolean();
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
            if (success) {
                // Clear the Photo Url in db after successful delete
                ContentValues value = new ContentValues();
                value.putNull("image_url");
                // Rows are matched by date, so every log with that date loses its photo URL.
                context.getContentResolver().update(LogProvider.weightLogsUri, value, "date = ?",
                        new String[]{date});
                // Lets listeners reload after the local change.
                new WeightLogUpdatedEvent().post();
                ToastUtils.showMessage(context.getString(R.string.photo_delete_success));
            } else {
                ToastUtils.showMessage(context.getString(R.string.photo_delete_error));
                CrashReporter.logException(new Exception("Photo delete Error : " + response));
            }
        }
    }

    /**
     * Returns the row's source value, or -1 when the cursor is empty or can't move to the
     * position.
     */
    private int getSource(int adapterPosition) {
        Cursor cursor = getCursor();
        if (DatabaseUtils2.hasRows(cursor) && cursor.moveToPosition(adapterPosition)) {
            return cursor.getInt(cursor.getColumnIndex("source"));
        } else {
            ToastUtils.showMessage(R.string.error_loading_log);
            CrashReporter.logException(new Exception("getSourceForPosition: cursor is not usable or cant move to position: " + adapterPosition));
            return -1;
        }
    }

    @NonNull
    @Override
    public PhotoLogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder inflates its own item layout without attaching it to the parent.
        return new PhotoLogViewHolder(inflater, parent);
    }

    /**
     * Caches the item's child views so binding avoids repeated lookups.
     */
    class PhotoLogViewHolder extends RecyclerView.ViewHolder {

        ImageView photoView;
        TextView dateView;
        TextView weightView;
        TextView unitView;
        ImageButton editButton;
        ImageButton deleteButton;
        TextView hintView;
        CardView photoCard;
        TextView sourceView;

        PhotoLogViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(Layouts.item_weight_photo_log, parent, false));
            photoView = itemView.findViewById(R.id.iv_weight_photo);
            dateView = itemView.findViewById(R.id.tv_log_date);
            weightView = itemView.findViewById(R.id.tv_weight_value);
            unitView = itemView.findViewById(R.id.tv_weight_unit);
            editButton = itemView.findViewById(R.id.ib_edit);
            deleteButton = itemView.findViewById(R.id.ib_delete);
            hintView = itemView.findViewById(R.id.tv_hint);
            photoCard = itemView.findViewById(R.id.cv_weight_photo);
            sourceView = itemView.findViewById(R.id.tv_source);
        }
    }

}

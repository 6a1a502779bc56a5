package savers;

import app.budget2.ObjectivesDatabase;
import app.ui.events.DataChangedEvent;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.persistence.ApiResponsePreference;
import com.obvivio.basic.rest.models.ObjectivesSyncResponse;

/**
 * Writes an objectives sync response into the objectives database: the logs the server took are
 * marked synced, the objectives it sent are stored, and its sync token is kept for the next sync.
 * Listeners are then told that the data is final.
 */
public class ObjectivesSyncSaver {

    private final ObjectivesSyncResponse response;
    private final ObjectivesDatabase database;

    public ObjectivesSyncSaver(ObjectivesSyncResponse response, ObjectivesDatabase database) {
        this.response = response;
        this.database = database;
    }

    public void execute() {
        try {
            database.markSynced(response.getUpdated_log_ids());
            if (response.getObjective_logs() != null) {
                database.saveObjectives(response.getObjective_logs());
            }
            ApiResponsePreference.getInstance().setObjectivesSyncToken(response.getSync_token());
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        new DataChangedEvent(false).post();
    }
}

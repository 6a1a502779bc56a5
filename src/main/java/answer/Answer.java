package answer;

import android.content.Context;

import com.obvivio.basic.providers.LogProvider;

/**
 * Tells whoever watches the stored weight logs (cursor loaders, observers) to read them again,
 * once a sync has written them.
 */
public class Answer {

    private final Context context;

    public Answer(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * @param syncToNetwork whether the change should also be sent back to the server; false for
     *                      logs that just came from it.
     */
    public void refresh(boolean syncToNetwork) {
        context.getContentResolver().notifyChange(LogProvider.weightLogsUri, null, syncToNetwork);
    }
}

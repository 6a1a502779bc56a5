package app.notify;

import android.content.Context;
import android.os.Bundle;

/*
 * For handling action bundle logic
 */
public interface BundleHandler {

    /**
     * Name this handler is known by.
     */
    String getName();

    void handle(Context context, Bundle bundle);

}

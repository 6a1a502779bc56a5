/*
 * Carries the controller, multi-chunk flag, shared results list and source of one sync run, so
 * forEach over the unsynced chunks can send each chunk to FoodLogSyncController.dispatchSyncChunk.
 */
package app.sync2;

import java.util.List;
import java.util.function.Consumer;

import org.json.JSONArray;

public final class SyncChunkForwarder implements Consumer {
    public final FoodLogSyncController controller;
    public final boolean multiChunk;
    public final List results;
    public final String source;

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }

    @Override
    public final void accept(Object obj) {
        // Each element must be a JSONArray; anything else fails the cast before a request is sent.
        FoodLogSyncController.dispatchSyncChunk(this.controller, this.multiChunk, this.results, this.source, (JSONArray) obj);
    }

    public SyncChunkForwarder(FoodLogSyncController controller, boolean multiChunk, List results, String source) {
        this.controller = controller;
        this.multiChunk = multiChunk;
        this.results = results;
        this.source = source;
    }
}

package app.scale.ota;

import com.dravanex.scale.model.d_2;

/**
 * Takes outgoing requests and queues them for sending. Implemented by the manager.
 */
public interface RequestSink {
    /**
     * Puts the request on the queue; sending begins at once only when nothing is already in
     * flight.
     */
    void enqueue(d_2 request);
}

package app.session;

import dataflow.DataListener;

/**
 * Adds no members, so any implementation only has to fulfil DataListener.
 */
public interface RegistryCallback extends DataListener {
}

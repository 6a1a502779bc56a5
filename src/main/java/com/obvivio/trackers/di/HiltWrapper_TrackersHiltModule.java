/*
 * Empty final class declaring no fields, methods or constructors.
 */
package com.obvivio.trackers.di;

public final class HiltWrapper_TrackersHiltModule {
}

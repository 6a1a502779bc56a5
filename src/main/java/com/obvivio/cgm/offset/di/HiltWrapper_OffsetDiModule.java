/*
 * Empty final class with no members, holding no state or behavior of its own.
 */
package com.obvivio.cgm.offset.di;

public final class HiltWrapper_OffsetDiModule {
}

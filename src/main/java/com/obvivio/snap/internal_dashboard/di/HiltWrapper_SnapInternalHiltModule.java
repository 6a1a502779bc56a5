/*
 * Empty final class with no fields, methods or constructors declared.
 */
package com.obvivio.snap.internal_dashboard.di;

public final class HiltWrapper_SnapInternalHiltModule {
}

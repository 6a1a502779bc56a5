package com.obvivio.base.delegate

/**
 * Marks an activity, whatever its base, as one where the Intercom launcher stays hidden
 * (IntercomUtils.isIntercomOffScreen).
 */
interface IntercomOffMarkerActivity

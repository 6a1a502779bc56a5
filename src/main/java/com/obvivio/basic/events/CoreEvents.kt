/*
 * Groups two payload-free nested classes for expert-list results; unlike the other events shown,
 * neither extends BaseEvent.
 */
package com.obvivio.basic.events

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class CoreEvents {
    @StabilityInferred(parameters = 1)
    class ListOfEligibleExpertsObtained

    @StabilityInferred(parameters = 1)
    class ListOfExpertsObtained
}

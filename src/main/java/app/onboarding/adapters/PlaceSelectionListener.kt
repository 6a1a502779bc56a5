/*
 * Callback that receives the PlaceResult of a selected city icon.
 */
package app.onboarding.adapters

import com.obvivio.basic.models.PlaceResult

interface PlaceSelectionListener {
    fun onCityIconSelected(placeResult: PlaceResult)
}

/*
 * Instance wrapper that delegates each call to JourneyApi's companion factory.
 */
package app.elrevik

class ScreenApiProvider {
    fun getScreenApi(): JourneyApi {
            return JourneyApi.ScreenApiFactory.create()
    }
}

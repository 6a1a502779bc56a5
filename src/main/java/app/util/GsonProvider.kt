/*
 * Instance wrapper that returns whatever json.GsonProvider.getInstance supplies.
 */
package app.util

import com.google.gson.Gson

class GsonProvider {
    fun getGson(): Gson = json.GsonProvider.getInstance()
}

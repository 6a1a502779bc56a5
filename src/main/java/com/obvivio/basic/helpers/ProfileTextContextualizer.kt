/*
 * Adapts KeyMappingContextualizer to TextFormatter. observeKeyMapping loads the profile key map
 * inside a Single, buildFormatter wraps such a map in a KeyMappingContextualizer, and formatText
 * replaces placeholders using that formatter's map.
 */
package com.obvivio.basic.helpers

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.basic.utils.getProfileKeyMapData
import io.reactivex.Single
import app.textformat.TemplateValues
import app.textformat.TextFormatter

@StabilityInferred(parameters = 1)
object ProfileTextContextualizer : TextFormatter {

    override fun formatText(originalText: String, instance: TemplateValues): String {
        if (instance is KeyMappingContextualizer) {
            return instance.replaceKeys(originalText)
        }
        // Any other TemplateValues subtype is rejected.
        throw IllegalArgumentException("Wrong instance of TextContextualizationHelper")
    }

    override fun observeKeyMapping(): Single<Map<String, String>> {
        // fromCallable defers getProfileKeyMapData until subscription and runs it on the
        // subscriber's scheduler.
        return Single.fromCallable {
            getProfileKeyMapData()
        }
    }

    override fun buildFormatter(keyMapping: Map<String, String>): TemplateValues {
        return KeyMappingContextualizer(keyMapping)
    }
}

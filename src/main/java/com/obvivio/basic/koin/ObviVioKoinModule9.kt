/*
 * Supplies ImageUploader by constructing a new ImageUploaderImpl with no arguments each time;
 * neither the Koin scope nor the parameters are consulted.
 */
package com.obvivio.basic.koin

import com.obvivio.basic.helpers.ImageUploaderImpl
import imageupload.ImageUploader
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ObviVioKoinModule9 : Function2<Scope, ParametersHolder, ImageUploader> {
    override fun invoke(scope: Scope, params: ParametersHolder): ImageUploader {
        return ImageUploaderImpl()
    }
}

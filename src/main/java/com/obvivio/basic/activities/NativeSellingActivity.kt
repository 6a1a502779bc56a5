/*
 * Gives BaseNativeSellingActivity a concrete subclass in this package with no added behavior.
 */
package com.obvivio.basic.activities

import com.obvivio.nativeselling.presentation.view.BaseNativeSellingActivity

class NativeSellingActivity : BaseNativeSellingActivity()

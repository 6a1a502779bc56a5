package com.obvivio.dortarix.data.model

/**
 * Used as the serialized key for the payload in DortarixSPResponse.Params, so changing it changes
 * which response field is read.
 */
const val DORTARIX_GATEWAY = "DORTARIX_HS"

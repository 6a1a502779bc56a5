/*
 * Gson-mapped image response holding the original and resized source strings and an image id, each
 * nullable and defaulting to null.
 */
package com.obvivio.basic.custom_meals.data.model

import com.google.gson.annotations.SerializedName

class MealImageResponse(@SerializedName("original_src") private var originalSrc: String? = null,
                        @SerializedName("resized_src") private var resizedSrc: String? = null,
                        @SerializedName("image_id") private var imageId: String? = null)

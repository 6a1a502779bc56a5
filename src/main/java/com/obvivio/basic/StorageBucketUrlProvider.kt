/*
 * A singleton TokenProvider whose bucketUrl is a fixed string constant.
 */
package com.obvivio.basic

import storage.TokenProvider

object StorageBucketUrlProvider : TokenProvider {
    override val bucketUrl = "gs://sample-bucket.example"
}

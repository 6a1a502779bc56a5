// Stand-in for Firebase Storage (com.google.firebase:firebase-storage), which no registry here
// serves. Only the members the app calls, written from its callers. There is no storage service
// behind it: every upload fails with StorageException, so callers take their failure path.
package com.google.firebase.storage

import com.google.firebase.FirebaseApp

class FirebaseStorage private constructor(val bucketUrl: String?) {

    val reference: StorageReference
        get() = StorageReference(this, "")

    companion object {
        @JvmStatic
        fun getInstance(): FirebaseStorage = FirebaseStorage(null)

        @JvmStatic
        fun getInstance(app: FirebaseApp, url: String): FirebaseStorage = FirebaseStorage(url)
    }
}

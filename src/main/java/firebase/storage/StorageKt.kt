package firebase.storage

import com.google.firebase.FirebaseApp
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.Firebase

/**
 * Returns the default [FirebaseStorage] instance.
 */
inline val @receiver:Suppress("UNUSED_PARAMETER") Firebase.storage: FirebaseStorage
    get() = FirebaseStorage.getInstance()

/**
 * get [FirebaseStorage] instance from custom [url]
 */
inline fun @receiver:Suppress("UNUSED_PARAMETER") Firebase.getStorage(
    app: FirebaseApp,
    url: String
): FirebaseStorage {
    // Passing the same app and url returns the instance for that bucket. The Firebase receiver is
    // only a namespace and is not used.
    return FirebaseStorage.getInstance(app, url)
}

// Stand-in for Firebase Storage's StorageReference (see FirebaseStorage.kt in this folder).
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class StorageReference internal constructor(val storage: FirebaseStorage, val path: String) {

    fun child(pathString: String): StorageReference =
        StorageReference(storage, if (path.isEmpty()) pathString else "$path/$pathString")

    /** No storage service is reachable from this build: the upload fails. */
    fun putFile(uri: Uri): UploadTask = UploadTask(Tasks.forException(StorageException("No storage service: $path")))

    val downloadUrl: Task<Uri>
        get() = Tasks.forException(StorageException("No storage service: $path"))

    override fun toString(): String = "gs://${storage.bucketUrl ?: "default"}/$path"
}

class StorageException(message: String) : Exception(message)

// Stand-in for Firebase Storage's UploadTask (see FirebaseStorage.kt in this folder): the result of
// StorageReference.putFile, chained the way the real task is.
package com.google.firebase.storage

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

class UploadTask internal constructor(private val task: Task<TaskSnapshot>) {

    class TaskSnapshot

    fun <R> continueWithTask(continuation: Continuation<TaskSnapshot, Task<R>>): Task<R> =
        task.continueWithTask(continuation)
}

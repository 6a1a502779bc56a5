// Stand-in for Firebase Realtime Database's listener interfaces (com.google.firebase:firebase-database),
// which no registry here serves. Only the members the app calls, written from its callers.
package com.google.firebase.database

/** Told the data at a location each time it changes (once, for a single-value read). */
interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}

/** Told of each child added, changed, moved or removed under a location. */
interface ChildEventListener {
    fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?)
    fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?)
    fun onChildRemoved(snapshot: DataSnapshot)
    fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?)
    fun onCancelled(error: DatabaseError)
}

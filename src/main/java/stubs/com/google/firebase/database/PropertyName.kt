/*
 * Stub: a small replacement for Firebase Realtime Database's @PropertyName (firebase-database is not
 * served here). Names the stored key that a getter, setter or field maps to. Only what the app's
 * models use.
 */
package com.google.firebase.database

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD)
annotation class PropertyName(val value: String)

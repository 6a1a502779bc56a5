/*
 * Stub: a small replacement for Firebase Realtime Database's @Exclude (firebase-database is not
 * served here). Marks a getter, setter or field that is left out when a model is written or read.
 */
package com.google.firebase.database

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.FIELD)
annotation class Exclude

/*
 * Builds a fixed catalog of Health Connect read permissions and exposes it grouped two ways: as
 * permission objects filtered by category, and as flat sets of permission strings for requesting
 * or checking access. Each entry pairs an icon, a label resource, a set of read-permission strings
 * and a category. Everything lives in a companion object whose properties are computed once, in
 * source order, from the single entries down to the merged sets. The two public functions take a
 * weight-tracking flag and leave the weight entry or its strings out when it is false.
 */
package com.obvivio.healthconnect.domain

import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.ActiveCaloriesBurnedRecord
import androidx.health.connect.client.records.BasalMetabolicRateRecord
import androidx.health.connect.client.records.BloodGlucoseRecord
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.HydrationRecord
import androidx.health.connect.client.records.RespiratoryRateRecord
import androidx.health.connect.client.records.RestingHeartRateRecord
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import androidx.health.connect.client.records.WeightRecord
import com.obvivio.healthconnect.domain.model.HealthConnectPermissionType
import app.health.model.HealthConnectPermission
import com.obvivio.basic.R

/**
 * Centralized definition of Health Connect permissions supported by the app.
 */
class HealthConnectPermissions {

    companion object {
        /**
         * Each entry asks for read access to one record type, and getReadPermission turns the
         * record class into the permission string Health Connect expects. This entry and
         * totalCaloriesPermission share the calories icon but differ in label and record.
         */
        private val activityPermission = HealthConnectPermission(
            R.drawable.calories,
            R.string.activeCalories,
            setOf(HealthPermission.getReadPermission(ActiveCaloriesBurnedRecord::class)),
            HealthConnectPermissionType.TYPE_ACTIVITY
        )

        private val cgmPermission = HealthConnectPermission(
            R.drawable.bloodGlucose,
            R.string.bloodGlucose,
            setOf(HealthPermission.getReadPermission(BloodGlucoseRecord::class)),
            HealthConnectPermissionType.TYPE_CGM
        )

        /**
         * Basal metabolic rate is typed TYPE_ACTIVITY, so it lands in activityPermissionTypes and
         * activityPermissionStrings rather than in a set of its own.
         */
        private val basalMetabolicPermission = HealthConnectPermission(
            R.drawable.basalMetabolicRate,
            R.string.basalMetabolicRate,
            setOf(HealthPermission.getReadPermission(BasalMetabolicRateRecord::class)),
            HealthConnectPermissionType.TYPE_ACTIVITY
        )

        private val distancePermission = HealthConnectPermission(
            R.drawable.distance,
            R.string.distance,
            setOf(HealthPermission.getReadPermission(DistanceRecord::class)),
            HealthConnectPermissionType.TYPE_ACTIVITY
        )

        private val exercisePermission = HealthConnectPermission(
            R.drawable.exercise,
            R.string.exercise,
            setOf(HealthPermission.getReadPermission(ExerciseSessionRecord::class)),
            HealthConnectPermissionType.TYPE_ACTIVITY
        )

        private val heartRatePermission = HealthConnectPermission(
            R.drawable.heartRate,
            R.string.heartRate,
            setOf(HealthPermission.getReadPermission(HeartRateRecord::class)),
            HealthConnectPermissionType.TYPE_HEART_RATE
        )

        private val hydrationPermission = HealthConnectPermission(
            R.drawable.hydration,
            R.string.hydration,
            setOf(HealthPermission.getReadPermission(HydrationRecord::class)),
            HealthConnectPermissionType.TYPE_HYDRATION
        )

        /**
         * Respiratory rate is the only TYPE_VITALS entry, and no category filter picks that type
         * up, so it reaches the request only through heartPermissionStrings.
         */
        private val respiratoryRatePermission = HealthConnectPermission(
            R.drawable.respiratoryRate,
            R.string.respiratoryRate,
            setOf(HealthPermission.getReadPermission(RespiratoryRateRecord::class)),
            HealthConnectPermissionType.TYPE_VITALS
        )

        private val restingHeartRatePermission = HealthConnectPermission(
            R.drawable.restingHeartRate,
            R.string.restingHeartRate,
            setOf(HealthPermission.getReadPermission(RestingHeartRateRecord::class)),
            HealthConnectPermissionType.TYPE_HEART_RATE
        )

        private val sleepPermission = HealthConnectPermission(
            R.drawable.sleep,
            R.string.sleep,
            setOf(HealthPermission.getReadPermission(SleepSessionRecord::class)),
            HealthConnectPermissionType.TYPE_SLEEP
        )

        private val stepsPermission = HealthConnectPermission(
            R.drawable.steps,
            R.string.steps,
            setOf(HealthPermission.getReadPermission(StepsRecord::class)),
            HealthConnectPermissionType.TYPE_ACTIVITY
        )

        private val totalCaloriesPermission = HealthConnectPermission(
            R.drawable.calories,
            R.string.totalCalories,
            setOf(HealthPermission.getReadPermission(TotalCaloriesBurnedRecord::class)),
            HealthConnectPermissionType.TYPE_ACTIVITY
        )

        /**
         * This is the only TYPE_BODY_MEASUREMENT entry. That is why the weight-tracking flag can
         * drop it by equality in permissionTypes and by category in permissionStrings.
         */
        private val weightPermission = HealthConnectPermission(
            R.drawable.weight,
            R.string.weight,
            setOf(HealthPermission.getReadPermission(WeightRecord::class)),
            HealthConnectPermissionType.TYPE_BODY_MEASUREMENT
        )

        /**
         * All supported Health Connect permissions.
         */
        private val allPermissions = setOf(
            activityPermission,
            cgmPermission,
            basalMetabolicPermission,
            distancePermission,
            exercisePermission,
            heartRatePermission,
            hydrationPermission,
            respiratoryRatePermission,
            restingHeartRatePermission,
            sleepPermission,
            stepsPermission,
            totalCaloriesPermission,
            weightPermission
        )

        /**
         * Convenience values for permission string sets.
         */
        val heartPermissionStrings: Set<String> = buildSet {
            // This set is built by hand rather than by category. Heart rate and resting heart rate
            // are TYPE_HEART_RATE, while respiratory rate is TYPE_VITALS, and all three end up in
            // one set.
            addAll(heartRatePermission.readPermissionGroup)
            addAll(restingHeartRatePermission.readPermissionGroup)
            addAll(respiratoryRatePermission.readPermissionGroup)
        }

        val cgmPermissionStrings: Set<String> = buildSet {
            // A one-entry set holding the blood glucose read permission, added in
            // permissionStrings whatever the weight flag is.
            addAll(cgmPermission.readPermissionGroup)
        }

        /** All activity-related permission types (activity, distance, calories, exercise, steps, etc.). */
        val activityPermissionTypes: Set<HealthConnectPermission> = allPermissions.filter {
            // These filters read allPermissions, so they must stay below it, because companion
            // properties initialize in source order. With the entries above, this one keeps six:
            // activity, basal metabolic rate, distance, exercise, steps and total calories.
            it.type == HealthConnectPermissionType.TYPE_ACTIVITY
        }.toSet()

        /**
         * Each of the sleep, hydration and body-measurement filters matches exactly one entry, so
         * each of their string sets below holds a single permission.
         */
        private val sleepPermissionTypes: Set<HealthConnectPermission> = allPermissions.filter {
            it.type == HealthConnectPermissionType.TYPE_SLEEP
        }.toSet()

        private val hydrationPermissionTypes: Set<HealthConnectPermission> = allPermissions.filter {
            it.type == HealthConnectPermissionType.TYPE_HYDRATION
        }.toSet()

        private val bodyMeasurementPermissionTypes: Set<HealthConnectPermission> = allPermissions.filter {
            it.type == HealthConnectPermissionType.TYPE_BODY_MEASUREMENT
        }.toSet()

        val activityPermissionStrings: Set<String> = buildSet {
            // This unions the read permissions of all six activity entries. Because the result is
            // a set, a repeated string is kept only once.
            activityPermissionTypes.forEach { addAll(it.readPermissionGroup) }
        }

        val sleepPermissionStrings: Set<String> = buildSet {
            sleepPermissionTypes.forEach { addAll(it.readPermissionGroup) }
        }

        val hydrationPermissionStrings: Set<String> = buildSet {
            hydrationPermissionTypes.forEach { addAll(it.readPermissionGroup) }
        }

        val bodyMeasurementPermissionStrings: Set<String> = buildSet {
            bodyMeasurementPermissionTypes.forEach { addAll(it.readPermissionGroup) }
        }

        /**
         * Returns the available permissions based on enabled features.
         */
        fun permissionTypes(weightTrackingEnabled: Boolean): Set<HealthConnectPermission> {
            return if (weightTrackingEnabled) {
                allPermissions
            } else {
                // With the flag off, filterNot removes the weight entry and leaves the other
                // twelve, and toSet turns the filtered list back into a Set. With the flag on, the
                // shared allPermissions set itself is returned.
                allPermissions.filterNot {
                    it == weightPermission
                }.toSet()
            }
        }

        /**
         * Returns all permission strings requested for Health Connect.
         */
        fun permissionStrings(weightTrackingEnabled: Boolean): Set<String> {
            // The category sets are merged into one request. For example, with the flag false this
            // yields twelve read permissions: six activity, one sleep, three heart-related, one
            // hydration and one blood glucose. With the flag true, the weight permission is added
            // for thirteen.
            return buildSet {
                addAll(activityPermissionStrings)
                addAll(sleepPermissionStrings)
                addAll(heartPermissionStrings)
                addAll(hydrationPermissionStrings)
                addAll(cgmPermissionStrings)
                if (weightTrackingEnabled) {
                    addAll(bodyMeasurementPermissionStrings)
                }
            }
        }
    }
}

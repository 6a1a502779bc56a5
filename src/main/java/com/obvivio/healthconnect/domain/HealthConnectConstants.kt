/*
 * Defines the fixed catalogue of Health Connect read permissions the app shows and requests. Each
 * record type is wrapped in an item that carries an icon, a label, its permission strings and a
 * category. The items are collected into one ordered set, then regrouped by category and flattened
 * into raw permission-string sets. Everything lives in a companion object, so the values are built
 * once, in declaration order, when the class is first touched.
 */
package com.obvivio.healthconnect.domain

import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.ActiveCaloriesBurnedRecord
import androidx.health.connect.client.records.BasalMetabolicRateRecord
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.HydrationRecord
import androidx.health.connect.client.records.RespiratoryRateRecord
import androidx.health.connect.client.records.RestingHeartRateRecord
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import com.obvivio.healthconnect.R
import com.obvivio.healthconnect.domain.model.HealthConnectPermissionItem
import com.obvivio.healthconnect.domain.model.HealthConnectPermissionType

class HealthConnectConstants {
    companion object {
        /**
         * Every item here holds exactly one read permission for one record type, and no write
         * permission is requested anywhere. Entries may share an icon, as the active, basal and
         * total calorie entries all do.
         */
        private val activeCaloriesBurned = HealthConnectPermissionItem(
            R.drawable.ic_calories,
            R.string.active_calories_burned,
            setOf(HealthPermission.getReadPermission(ActiveCaloriesBurnedRecord::class)),
            HealthConnectPermissionType.TYPE_ACTIVITY
        )

        private val basalMetabolicRate = HealthConnectPermissionItem(
            R.drawable.ic_calories,
            R.string.basal_metabolic_rate,
            setOf(HealthPermission.getReadPermission(BasalMetabolicRateRecord::class)),
            HealthConnectPermissionType.TYPE_ACTIVITY
        )

        private val distance = HealthConnectPermissionItem(
            R.drawable.ic_distance,
            R.string.distance,
            setOf(HealthPermission.getReadPermission(DistanceRecord::class)),
            HealthConnectPermissionType.TYPE_ACTIVITY
        )

        private val exerciseSession = HealthConnectPermissionItem(
            R.drawable.ic_exercise,
            R.string.exercise,
            setOf(HealthPermission.getReadPermission(ExerciseSessionRecord::class)),
            HealthConnectPermissionType.TYPE_ACTIVITY
        )

        private val sleepSession = HealthConnectPermissionItem(
            R.drawable.ic_sleep,
            R.string.sleep,
            setOf(HealthPermission.getReadPermission(SleepSessionRecord::class)),
            HealthConnectPermissionType.TYPE_SLEEP
        )

        private val steps = HealthConnectPermissionItem(
            R.drawable.ic_steps,
            R.string.steps,
            setOf(HealthPermission.getReadPermission(StepsRecord::class)),
            HealthConnectPermissionType.TYPE_ACTIVITY
        )

        private val totalCaloriesBurned = HealthConnectPermissionItem(
            R.drawable.ic_calories,
            R.string.total_calories_burned,
            setOf(HealthPermission.getReadPermission(TotalCaloriesBurnedRecord::class)),
            HealthConnectPermissionType.TYPE_ACTIVITY
        )

        /**
         * Heart rate and resting heart rate are typed TYPE_HEART_RATE, not TYPE_VITALS, so a
         * filter on TYPE_VITALS alone would find only respiratory rate. For that reason,
         * vitalsPermissions below lists these items by hand.
         */
        private val heartRate = HealthConnectPermissionItem(
            R.drawable.ic_heart_rate,
            R.string.heart_rate,
            setOf(HealthPermission.getReadPermission(HeartRateRecord::class)),
            HealthConnectPermissionType.TYPE_HEART_RATE
        )

        private val restingHeartRate = HealthConnectPermissionItem(
            R.drawable.ic_resting_heart_rate,
            R.string.resting_heart_rate,
            setOf(HealthPermission.getReadPermission(RestingHeartRateRecord::class)),
            HealthConnectPermissionType.TYPE_HEART_RATE
        )

        private val respiratoryRate = HealthConnectPermissionItem(
            R.drawable.ic_respiratory_rate,
            R.string.respiratory_rate,
            setOf(HealthPermission.getReadPermission(RespiratoryRateRecord::class)),
            HealthConnectPermissionType.TYPE_VITALS
        )

        private val hydration = HealthConnectPermissionItem(
            R.drawable.ic_hydration,
            R.string.hydration,
            setOf(HealthPermission.getReadPermission(HydrationRecord::class)),
            HealthConnectPermissionType.TYPE_HYDRATION
        )

        /**
         * setOf keeps insertion order, so this order is the one consumers iterate in, and the
         * category filters below inherit it.
         */
        val allPermissionModels: Set<HealthConnectPermissionItem> = setOf(
            activeCaloriesBurned,
            basalMetabolicRate,
            distance,
            exerciseSession,
            sleepSession,
            steps,
            totalCaloriesBurned,
            heartRate,
            restingHeartRate,
            respiratoryRate,
            hydration
        )

        /**
         * Built from named items rather than by category, so it spans both TYPE_HEART_RATE and
         * TYPE_VITALS and yields three strings.
         */
        val vitalsPermissions: Set<String> = buildSet {
            addAll(heartRate.permissions)
            addAll(restingHeartRate.permissions)
            addAll(respiratoryRate.permissions)
        }

        /**
         * Companion properties initialise top to bottom, so allPermissionModels must stay above
         * every filter that reads it, or the filter sees null at class load. Here the filter keeps
         * six items: active calories, basal metabolic rate, distance, exercise, steps and total
         * calories.
         */
        val activityPermissionModels: Set<HealthConnectPermissionItem> =
            allPermissionModels.filter { it.type == HealthConnectPermissionType.TYPE_ACTIVITY }.toSet()

        private val sleepPermissionModels: Set<HealthConnectPermissionItem> =
            allPermissionModels.filter { it.type == HealthConnectPermissionType.TYPE_SLEEP }.toSet()

        private val hydrationPermissionModels: Set<HealthConnectPermissionItem> =
            allPermissionModels.filter { it.type == HealthConnectPermissionType.TYPE_HYDRATION }.toSet()

        /**
         * Flattens the six activity items into six permission strings, and buildSet would drop any
         * repeats if items ever shared one.
         */
        val activityPermissions: Set<String> = buildSet {
            activityPermissionModels.forEach { addAll(it.permissions) }
        }

        /**
         * Only the sleep session item matches, giving one string, and hydration below likewise
         * gives one.
         */
        val sleepPermissions: Set<String> = buildSet {
            sleepPermissionModels.forEach { addAll(it.permissions) }
        }

        val hydrationPermissions: Set<String> = buildSet {
            hydrationPermissionModels.forEach { addAll(it.permissions) }
        }

        /**
         * The union of the four groups gives 6 + 1 + 3 + 1 = 11 strings, one per item in
         * allPermissionModels, since each item's permission appears in exactly one group.
         */
        val allPermissionStrings: Set<String> = buildSet {
            addAll(activityPermissions)
            addAll(sleepPermissions)
            addAll(vitalsPermissions)
            addAll(hydrationPermissions)
        }
    }
}

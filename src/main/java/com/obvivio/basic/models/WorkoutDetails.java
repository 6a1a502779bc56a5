package com.obvivio.basic.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One workout as a log entry or a workout plan shows it: what it is (name, level, category, the
 * workout in the local workout table and on the server), how much of it (time, reps, sets, steps,
 * distance) and how it is shown (display type, texts, image and videos). Plan entries are marked
 * V2. Built field by field, or from a stored log with WorkoutDetailsBuilder.
 */
public class WorkoutDetails implements Parcelable {
    private boolean workoutDetailsV2;
    private String workoutName;
    private String workoutDbId;
    private String serverId;
    private String level;
    private String category;
    private String description;
    private String descriptionDetails;
    private String workoutDetailsText;
    private String additionalComments;
    private String imageUrl;
    private String muscleGroups;
    private String youtubeVideoUrl;
    private String hmeVideoUrl;
    private String deviceName;
    private int time;
    private int reps;
    private int sets;
    private int steps;
    private int distance;
    private int workoutType;
    private int displayType;
    private int activityCode;
    private int order;
    private double distanceInKm;
    private double timePerRepInSecs;
    private double durationInSecs;
    private double calories;
    private double met;
    private boolean unilateral;
    private boolean hasVideo;

    public WorkoutDetails() {
    }

    public boolean isWorkoutDetailsV2() {
        return workoutDetailsV2;
    }

    public void setWorkoutDetailsV2(boolean workoutDetailsV2) {
        this.workoutDetailsV2 = workoutDetailsV2;
    }

    public String getWorkoutName() {
        return workoutName;
    }

    public void setWorkoutName(String workoutName) {
        this.workoutName = workoutName;
    }

    public String getWorkoutDbId() {
        return workoutDbId;
    }

    public void setWorkoutDbId(String workoutDbId) {
        this.workoutDbId = workoutDbId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionDetails() {
        return descriptionDetails;
    }

    public void setDescriptionDetails(String descriptionDetails) {
        this.descriptionDetails = descriptionDetails;
    }

    public String getWorkoutDetailsText() {
        return workoutDetailsText;
    }

    public void setWorkoutDetailsText(String workoutDetailsText) {
        this.workoutDetailsText = workoutDetailsText;
    }

    public String getAdditionalComments() {
        return additionalComments;
    }

    public void setAdditionalComments(String additionalComments) {
        this.additionalComments = additionalComments;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMuscleGroups() {
        return muscleGroups;
    }

    public void setMuscleGroups(String muscleGroups) {
        this.muscleGroups = muscleGroups;
    }

    public String getYoutubeVideoUrl() {
        return youtubeVideoUrl;
    }

    public void setYoutubeVideoUrl(String youtubeVideoUrl) {
        this.youtubeVideoUrl = youtubeVideoUrl;
    }

    public String getHmeVideoUrl() {
        return hmeVideoUrl;
    }

    public void setHmeVideoUrl(String hmeVideoUrl) {
        this.hmeVideoUrl = hmeVideoUrl;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getReps() {
        return reps;
    }

    public void setReps(int reps) {
        this.reps = reps;
    }

    public int getSets() {
        return sets;
    }

    public void setSets(int sets) {
        this.sets = sets;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getWorkoutType() {
        return workoutType;
    }

    public void setWorkoutType(int workoutType) {
        this.workoutType = workoutType;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(int activityCode) {
        this.activityCode = activityCode;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public double getDistanceInKm() {
        return distanceInKm;
    }

    public void setDistanceInKm(double distanceInKm) {
        this.distanceInKm = distanceInKm;
    }

    public double getTimePerRepInSecs() {
        return timePerRepInSecs;
    }

    public void setTimePerRepInSecs(double timePerRepInSecs) {
        this.timePerRepInSecs = timePerRepInSecs;
    }

    public double getDurationInSecs() {
        return durationInSecs;
    }

    public void setDurationInSecs(double durationInSecs) {
        this.durationInSecs = durationInSecs;
    }

    public double getCalories() {
        return calories;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    public double getMet() {
        return met;
    }

    public void setMet(double met) {
        this.met = met;
    }

    public boolean isUnilateral() {
        return unilateral;
    }

    public void setUnilateral(boolean unilateral) {
        this.unilateral = unilateral;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    /** The local workout id as a number; 0 when it is missing or not a number. */
    public long getWorkoutDbIdInLong() {
        if (workoutDbId == null) {
            return 0L;
        }
        try {
            return Long.parseLong(workoutDbId);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    protected WorkoutDetails(Parcel in) {
        workoutDetailsV2 = in.readByte() != 0;
        workoutName = in.readString();
        workoutDbId = in.readString();
        serverId = in.readString();
        level = in.readString();
        category = in.readString();
        description = in.readString();
        descriptionDetails = in.readString();
        workoutDetailsText = in.readString();
        additionalComments = in.readString();
        imageUrl = in.readString();
        muscleGroups = in.readString();
        youtubeVideoUrl = in.readString();
        hmeVideoUrl = in.readString();
        deviceName = in.readString();
        time = in.readInt();
        reps = in.readInt();
        sets = in.readInt();
        steps = in.readInt();
        distance = in.readInt();
        workoutType = in.readInt();
        displayType = in.readInt();
        activityCode = in.readInt();
        order = in.readInt();
        distanceInKm = in.readDouble();
        timePerRepInSecs = in.readDouble();
        durationInSecs = in.readDouble();
        calories = in.readDouble();
        met = in.readDouble();
        unilateral = in.readByte() != 0;
        hasVideo = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (workoutDetailsV2 ? 1 : 0));
        dest.writeString(workoutName);
        dest.writeString(workoutDbId);
        dest.writeString(serverId);
        dest.writeString(level);
        dest.writeString(category);
        dest.writeString(description);
        dest.writeString(descriptionDetails);
        dest.writeString(workoutDetailsText);
        dest.writeString(additionalComments);
        dest.writeString(imageUrl);
        dest.writeString(muscleGroups);
        dest.writeString(youtubeVideoUrl);
        dest.writeString(hmeVideoUrl);
        dest.writeString(deviceName);
        dest.writeInt(time);
        dest.writeInt(reps);
        dest.writeInt(sets);
        dest.writeInt(steps);
        dest.writeInt(distance);
        dest.writeInt(workoutType);
        dest.writeInt(displayType);
        dest.writeInt(activityCode);
        dest.writeInt(order);
        dest.writeDouble(distanceInKm);
        dest.writeDouble(timePerRepInSecs);
        dest.writeDouble(durationInSecs);
        dest.writeDouble(calories);
        dest.writeDouble(met);
        dest.writeByte((byte) (unilateral ? 1 : 0));
        dest.writeByte((byte) (hasVideo ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WorkoutDetails> CREATOR = new Creator<WorkoutDetails>() {
        @Override
        public WorkoutDetails createFromParcel(Parcel in) {
            return new WorkoutDetails(in);
        }

        @Override
        public WorkoutDetails[] newArray(int size) {
            return new WorkoutDetails[size];
        }
    };

    /**
     * Builds the details of a logged workout from its stored columns.
     */
    public static class WorkoutDetailsBuilder {

        private final WorkoutDetails details = new WorkoutDetails();

        /** The distance in km; the whole-km distance is that value cut to a whole number. */
        public WorkoutDetailsBuilder setDistance(double distanceInKm) {
            details.distanceInKm = distanceInKm;
            details.distance = (int) distanceInKm;
            return this;
        }

        public WorkoutDetailsBuilder setLevel(String level) {
            details.level = level;
            return this;
        }

        public WorkoutDetailsBuilder setReps(int reps) {
            details.reps = reps;
            return this;
        }

        public WorkoutDetailsBuilder setTime(int time) {
            details.time = time;
            return this;
        }

        public WorkoutDetailsBuilder setWorkoutName(String workoutName) {
            details.workoutName = workoutName;
            return this;
        }

        public WorkoutDetailsBuilder setSteps(int steps) {
            details.steps = steps;
            return this;
        }

        public WorkoutDetailsBuilder setDeviceName(String deviceName) {
            details.deviceName = deviceName;
            return this;
        }

        public WorkoutDetailsBuilder setImageUrl(String imageUrl) {
            details.imageUrl = imageUrl;
            return this;
        }

        public WorkoutDetails build() {
            return details;
        }
    }
}

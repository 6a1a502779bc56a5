/*
 * Carries one phase number and the tracking state of each activity in that phase between Android
 * components through a Parcel. writeToParcel writes the int and then the list, and readFromParcel
 * reads them back in that same order, so the two methods must change together. The fields are
 * public and are filled either directly, through the two-argument constructor or from a parcel.
 */
package com.obvivio.basic.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains information which activity was tracked in the given phase.
 */
public class PhaseTrackStatus implements Parcelable {

	private static final String DEBUG_TAG = "PhaseTrackStatus";

	public static final int LESSER = -1;

	public static final int GREATER = 1;

	/**
	 * Phase number for tracking status
	 */
	public int phaseNumber;

	/**
	 * Tracking status of each activity in this phase
	 */
	public List<PhaseTrackedActivity> phaseTrackedActivities;

	public PhaseTrackStatus()
	{

	}

	public PhaseTrackStatus(Parcel parcel)
	{
		readFromParcel(parcel);
	}

	/**
	 * Keeps the passed list reference as is, so later changes to that list show up here.
	 */
	public PhaseTrackStatus(int phaseNumber, List<PhaseTrackedActivity> phaseTrackedActivities)
	{
		this.phaseNumber = phaseNumber;
		this.phaseTrackedActivities = phaseTrackedActivities;
	}

	/**
	 * Android uses this CREATOR to rebuild instances, and each one goes through the Parcel
	 * constructor and readFromParcel.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		@Override
		public PhaseTrackStatus createFromParcel(Parcel source)
		{
			return new PhaseTrackStatus(source);
		}

		@Override
		public PhaseTrackStatus[] newArray(int size)
		{
			return new PhaseTrackStatus[size];
		}

	};

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(this.phaseNumber);
		dest.writeList(this.phaseTrackedActivities);
	}

	private void readFromParcel(Parcel in)
	{
		this.phaseNumber = in.readInt();
		// A fresh ArrayList is made before reading, so the unparcelled object never shares the
		// list that was written.
		this.phaseTrackedActivities = new ArrayList<PhaseTrackedActivity>();
		in.readList(this.phaseTrackedActivities, PhaseTrackedActivity.class.getClassLoader());
	}

}

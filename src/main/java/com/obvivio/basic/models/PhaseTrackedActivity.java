/*
 * Describes one activity row in a phase's tracking summary: a display name, a tag, a sort position
 * and a list of TRACK_STATUS values. Instances move through a Parcel, with writeToParcel and
 * readFromParcel using the same field order (status list, name, order, tag). compareTo sorts rows
 * by order.
 */
package com.obvivio.basic.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PhaseTrackedActivity implements Parcelable, Comparable<PhaseTrackedActivity> {

	private static final String DEBUG_TAG = "PhaseTrackedActivity";
	/**
	 * Each entry in trackStatuses takes one of these three states.
	 */
	public enum TRACK_STATUS
	{
		TRACKED, NOT_TRACKED, FUTURE;
	}

	public static final int LESSER = -1;

	public static final int GREATER = 1;
	/**
	 * Track status
	 */
    public List<TRACK_STATUS> trackStatuses;

	/**
	 * Name of the activity
	 */
    public String displayName;

	/**
	 * Order in which this should be displayed
	 */
    public int order;

	/**
	 * Tag of the activity
	 */
    public String tag;

    public PhaseTrackedActivity()
	{

	}

	public PhaseTrackedActivity(Parcel parcel)
	{
		readFromParcel(parcel);
	}

	public PhaseTrackedActivity(List<TRACK_STATUS> trackStatuses, String displayName, int order, String tag)
	{
		this.trackStatuses = trackStatuses;
		this.displayName = displayName;
		this.order = order;
		this.tag = tag;
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		@Override
		public PhaseTrackedActivity createFromParcel(Parcel source)
		{
			return new PhaseTrackedActivity(source);
		}

		@Override
		public PhaseTrackedActivity[] newArray(int size)
		{
			return new PhaseTrackedActivity[size];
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
        // Enum constants are Serializable, so writeList stores each status as a serializable
        // value.
        dest.writeList(trackStatuses);
        dest.writeString(displayName);
        dest.writeInt(order);
        dest.writeString(tag);
	}

	private void readFromParcel(Parcel in)
	{
        this.trackStatuses = new ArrayList<TRACK_STATUS>();
        // The enum's class loader is passed so that the serialized status values can be resolved
        // when read back.
        in.readList(this.trackStatuses, TRACK_STATUS.class.getClassLoader());

        this.displayName = in.readString();
        this.order = in.readInt();
        this.tag = in.readString();

	}

	@Override
	public int compareTo(PhaseTrackedActivity another)
	{
        // Equal orders compare as 0, so a stable sort keeps ties in their existing relative order.
        if (this.order == another.order)
        {
            return 0;
        }
        // Only the sign of the difference matters. For example, order 2 against 5 gives LESSER,
        // and 5 against 2 gives GREATER.
        return (this.order - another.order < 0) ? LESSER : GREATER;
	}

}

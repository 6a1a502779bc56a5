package com.obvivio.basic.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Phase of a plan covering startDay to endDay, passed between components as a Parcelable and
 * ordered by start day.
 */
public class Phase  implements Parcelable, Comparable<Phase>
{
	/** Day on which this phase starts */
	public int startDay;
	/** Day on which this phase ends */
	public int endDay;
	/** Title for the summary in this phase */
	public String title;
	/** Description for the summary in this phase */
	public String description;
	/** Blog tags for the current phase */
	public String blogTags;
	/**
	 * Detailed description for the summary in this phase
	 */
	public String detailedDescription;
	/**
	 * Never null after parcel reading, which always replaces it with a fresh list.
	 */
	public List<Blog> blogs = new ArrayList<>();

	// video related to current phase
	public String videoURL;

	/** Bonus rules of this phase */
	public List<BonusRule> bonusRules = new ArrayList<>();

	/**
	 * Budget details related to this phase
	 */
	public JSONObject budgetJson;
	/** Text information related to what to eat */
	public String whatToEat;
	/** Text information related to what to avoid */
	public String whatToAvoid;
	/**
	 * Future peek view info
	 */
	public String futurePeekImage;
	public String futurePeekCaption;
	public String futurePeekContent;

	public static final int LESSER = -1;

	public static final int GREATER = 1;

	public Phase()
	{

	}

	public Phase(Parcel parcel)
	{
		readFromParcel(parcel);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		@Override
		public Phase createFromParcel(Parcel source)
		{
			return new Phase(source);
		}

		@Override
		public Phase[] newArray(int size)
		{
			return new Phase[size];
		}

	};

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * The field order here must match readFromParcel exactly, since Parcel data carries no field
	 * names; reordering either side shifts every later value.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(title);
		dest.writeString(description);
		dest.writeString(detailedDescription);
		dest.writeInt(startDay);
		dest.writeInt(endDay);
		dest.writeString(blogTags);
		dest.writeString(videoURL);
		dest.writeString(whatToEat);
		dest.writeString(whatToAvoid);
		dest.writeString(futurePeekImage);
		dest.writeString(futurePeekCaption);
		dest.writeString(futurePeekContent);
		dest.writeList(blogs);
		dest.writeList(bonusRules);
		dest.writeString(budgetJson == null ? null : budgetJson.toString());
	}

	/**
	 * Reads fields in the same order writeToParcel wrote them.
	 */
	private void readFromParcel(Parcel in)
	{
		this.title = in.readString();
		this.description = in.readString();
		this.detailedDescription = in.readString();
		this.startDay = in.readInt();
		this.endDay = in.readInt();
		this.blogTags = in.readString();
		this.videoURL = in.readString();
		this.whatToEat = in.readString();
		this.whatToAvoid = in.readString();
		this.futurePeekImage = in.readString();
		this.futurePeekCaption = in.readString();
		this.futurePeekContent = in.readString();
		this.blogs = new ArrayList<Blog>();
		in.readList(this.blogs, Blog.class.getClassLoader());
		this.bonusRules = new ArrayList<BonusRule>();
		in.readList(this.bonusRules, BonusRule.class.getClassLoader());
		String budget = in.readString();
		try
		{
			this.budgetJson = (budget == null) ? null : new JSONObject(budget);
		}
		catch (JSONException e)
		{
			this.budgetJson = null;
		}
	}

	@Override
	public int compareTo(Phase another)
	{
		// Returns 0 for phases with the same start day; only ordering by startDay is meaningful,
		// not equality.
		return (startDay < another.startDay) ? LESSER : ((startDay > another.startDay) ? GREATER : 0);
	}

}

/*
 * Holds a user's rank in one challenge and makes it Parcelable so it can pass between Android
 * components. writeToParcel packs all four fields into a single Bundle under the KEY constants,
 * and the Parcel constructor unpacks that Bundle. Because values are looked up by key, field order
 * does not matter, but both sides must use the same key strings. A missing key reads back as null,
 * 0 or false.
 */
package com.obvivio.basic.rest.models.points;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ChallengeRankInfo implements Parcelable {
    private static final String KEY_CHALLENGE_NAME = "challenge_name";
    private static final String KEY_TEAM_NAME = "team_name";
    private static final String KEY_RANK = "rank";
    private static final String KEY_IS_TEAM_CHALLENGE = "is_team_challenge";

    String challenge_name;
    String team_name;
    int rank;
    boolean is_team_challenge;

    /**
     * Android's parcel machinery uses this creator; newArray returns an array of the given size
     * with every slot null.
     */
    public static final Parcelable.Creator<ChallengeRankInfo> CREATOR
            = new Parcelable.Creator<ChallengeRankInfo>() {
        @Override
        public ChallengeRankInfo createFromParcel(Parcel in) {
            return new ChallengeRankInfo(in);
        }

        @Override
        public ChallengeRankInfo[] newArray(int size) {
            return new ChallengeRankInfo[size];
        }
    };

    /**
     * The only constructor, so instances come from a Parcel or by reflection; it expects exactly
     * one Bundle at the parcel's current position, as writeToParcel writes it.
     */
    public ChallengeRankInfo(Parcel source) {
        Bundle bundle = source.readBundle();
        challenge_name = bundle.getString(KEY_CHALLENGE_NAME);
        team_name = bundle.getString(KEY_TEAM_NAME);
        rank = bundle.getInt(KEY_RANK);
        is_team_challenge = bundle.getBoolean(KEY_IS_TEAM_CHALLENGE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getChallengeName() {
        return challenge_name;
    }

    public boolean getIsTeamChallenge() {
        return is_team_challenge;
    }

    public int getRank() {
        return rank;
    }

    public String getTeamName() {
        return team_name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Bundle stores each value under its key, so reading does not depend on the order the
        // puts happen in.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CHALLENGE_NAME, challenge_name);
        bundle.putString(KEY_TEAM_NAME, team_name);
        bundle.putInt(KEY_RANK, rank);
        bundle.putBoolean(KEY_IS_TEAM_CHALLENGE, is_team_challenge);
        dest.writeBundle(bundle);
    }
}

/*
 * Holds a plan's name, rewards image string and list of Phase objects, and moves them through
 * Parcel. writeToParcel sends the two strings and then the phases as a typed list. readFromParcel
 * reads them back in that order and rebuilds each Phase through its CREATOR.
 */
package com.obvivio.basic.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * class for plan Model
 */
public class Plan implements Parcelable {
    private final String DEBUG_TAG = getClass().getSimpleName().toString();
    private ArrayList<Phase> phases;
    private String name;
    private String rewardsImg;

    public Plan() {

    }

    public Plan(Parcel parcel) {
        readFromParcel(parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(rewardsImg);
        // Writes each Phase with its own writeToParcel; the read side rebuilds them with
        // Phase.CREATOR, so the two must agree on Phase's layout.
        dest.writeTypedList(phases);
    }

    private void readFromParcel(Parcel source) {
        name = source.readString();
        rewardsImg = source.readString();
        // Reads into a fresh phases list, since the field is null after the default constructor.
        phases = new ArrayList<Phase>();
        source.readTypedList(phases, Phase.CREATOR);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public Plan createFromParcel(Parcel source) {
            return new Plan(source);
        }

        @Override
        public Plan[] newArray(int size) {
            return new Plan[size];
        }
    };
}

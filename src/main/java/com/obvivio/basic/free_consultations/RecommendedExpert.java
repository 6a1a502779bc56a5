package com.obvivio.basic.free_consultations;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * An expert offered to the user for a free consultation: who they are and what they do. Passed
 * between the booking screens as a Serializable extra and cached as JSON.
 */
public class RecommendedExpert implements Serializable {

    @SerializedName("bio")
    private String bio;

    @SerializedName("expert_id")
    private int expertId;

    @SerializedName("expert_type")
    private int expertType;

    @SerializedName("name")
    private String name;

    @SerializedName("profile_pic")
    private String profilePic;

    @SerializedName("username")
    private String username;

    @SerializedName("tags")
    private String tags;

    @SerializedName("designation")
    private String designation;

    @SerializedName("experience")
    private Integer experience;

    @SerializedName("specializations")
    private List<String> specializations;

    @SerializedName("languages")
    private List<String> languages;

    @SerializedName("qualifications")
    private List<String> qualifications;

    public RecommendedExpert(String bio, int expertId, int expertType, String name, String profilePic,
                             String username, String tags) {
        this.bio = bio;
        this.expertId = expertId;
        this.expertType = expertType;
        this.name = name;
        this.profilePic = profilePic;
        this.username = username;
        this.tags = tags;
    }

    public String getBio() {
        return bio;
    }

    public int getExpertId() {
        return expertId;
    }

    public int getExpertType() {
        return expertType;
    }

    public String getName() {
        return name;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getUsername() {
        return username;
    }

    public String getTags() {
        return tags;
    }

    public String getDesignation() {
        return designation;
    }

    public Integer getExperience() {
        return experience;
    }

    public List<String> getSpecializations() {
        return specializations;
    }

    public List<String> getLanguages() {
        return languages;
    }

    public List<String> getQualifications() {
        return qualifications;
    }
}

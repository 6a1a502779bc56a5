/*
 * Stand-in for the QN scale SDK's BleUser (com.dravanex.scale.model), a device SDK that no registry serves.
 * Written from its caller (QNUser, which fills it for the scale and reads it back): the user as the scale
 * gets it; gender 1 is male, 0 female.
 */
package com.dravanex.scale.model;

import java.util.Date;

public class BleUser {

    private String userId;
    private int height;
    private int gender;
    private Date birthday;
    private int athleteType;
    private double clothesWeight;
    private int index;
    private int secret;
    private IndicateConfig indicateConfig;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getGender() { return gender; }
    public void setGender(int gender) { this.gender = gender; }
    public Date getBirthday() { return birthday; }
    public void setBirthday(Date birthday) { this.birthday = birthday; }
    public int getAthleteType() { return athleteType; }
    public void setAthleteType(int athleteType) { this.athleteType = athleteType; }
    public double getClothesWeight() { return clothesWeight; }
    public void setClothesWeight(double clothesWeight) { this.clothesWeight = clothesWeight; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public int getSecret() { return secret; }
    public void setSecret(int secret) { this.secret = secret; }
    public IndicateConfig getIndicateConfig() { return indicateConfig; }
    public void setIndicateConfig(IndicateConfig indicateConfig) { this.indicateConfig = indicateConfig; }
}

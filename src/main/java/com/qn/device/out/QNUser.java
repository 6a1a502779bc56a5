/*
 * Holds one user's profile for a scale and converts it to and from the scale library's BleUser.
 * configure and fromBleUser fill this object, clamping height to 40–240 and the birthday to ages
 * 3–80. toBleUser checks the gender, applies the same clamping to the values it copies and decides
 * the athlete flag. The two private helpers copy the ten display switches between QNIndicateConfig
 * and IndicateConfig. The profile also crosses Android component boundaries as a Parcelable, so
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.IndicateConfig;
import com.qn.device.constant.HeightDecision;
import com.qn.device.constant.QNAreaType;
import com.qn.device.constant.UserGoal;
import com.qn.device.constant.UserShape;

import debug.DebugConfig;
import qn.scale.core.DeviceDataStore;
import qn.scale.core.SdkLog;
import qn.scale.core.ShapeGoalRules;
import qn.scale.core.TimeUtils;

import java.util.Date;

public class QNUser implements Parcelable, Cloneable {

    // 用户id
    private String userId;
    // 身高
    private int height;
    // 性别
    private String gender;// male:男 female:女
    // 出生日期
    private Date birthDay;
    // 是否运动员 0 否 1 是
    private int athleteType;
    // 期望塑造体型
    private UserShape shape = UserShape.SHAPE_NONE;
    // 期望的增重或减重
    private UserGoal goal = UserGoal.GOAL_NONE;
    // 穿衣服的重量，默认0
    private double clothesWeight;
    // 称设置的用户索引
    private int index;
    // 秘钥
    private int secret;
    // 设置称界面的一些信息
    private QNIndicateConfig indicateConfig;
    // true:测量脂肪，false：不测量脂肪
    private boolean measureFat;
    // true:隐藏数据界面，false：显示数据界面
    private boolean indicateDis;
    // 用户唯一标识
    private int selfhood;
    // 是否调整体年龄
    private boolean adjustBodyAge;

    // 高度类型
    private HeightDecision heightDecision = HeightDecision.ScaleDataHeight;
    // 区域
    private QNAreaType areaType = QNAreaType.AreaTypeOther;

    QNUser() {
    }

    public int getSelfhood() {
        return selfhood;
    }

    public void setSelfhood(int selfhood) {
        this.selfhood = selfhood;
    }

    /**
     * True only when the static DeviceDataStore.followMethodFlag is 1 and selfhood is positive;
     * any exception while checking yields false instead of propagating.
     */
    public boolean isSelfhoodUser() {
        try {
            return DeviceDataStore.followMethodFlag == 1 && selfhood > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Maps the ten display switches one to one into a new library IndicateConfig; a null config
     * gives null, which toBleUser passes on to BleUser unchanged.
     */
    private IndicateConfig toBleIndicateConfig(QNIndicateConfig config) {
        if (config != null) {
            IndicateConfig indicateConfig = new IndicateConfig();
            indicateConfig.setShowUserName(config.isShowUserName());
            indicateConfig.setShowBmi(config.isShowBmi());
            indicateConfig.setShowBone(config.isShowBone());
            indicateConfig.setShowFat(config.isShowFat());
            indicateConfig.setShowMuscle(config.isShowMuscle());
            indicateConfig.setShowWater(config.isShowWater());
            indicateConfig.setShowHeartRate(config.isShowHeartRate());
            indicateConfig.setShowWeather(config.isShowWeather());
            indicateConfig.setWeightExtend(config.isWeightExtend());
            indicateConfig.setShowVoice(config.isShowVoice());
            return indicateConfig;
        }
        return null;
    }

    /**
     * Reverse of toBleIndicateConfig over the same ten switches; null in, null out.
     */
    private QNIndicateConfig fromBleIndicateConfig(IndicateConfig config) {
        if (config != null) {
            QNIndicateConfig indicateConfig = new QNIndicateConfig();
            indicateConfig.setShowUserName(config.isShowUserName());
            indicateConfig.setShowBmi(config.isShowBmi());
            indicateConfig.setShowBone(config.isShowBone());
            indicateConfig.setShowFat(config.isShowFat());
            indicateConfig.setShowMuscle(config.isShowMuscle());
            indicateConfig.setShowWater(config.isShowWater());
            indicateConfig.setShowHeartRate(config.isShowHeartRate());
            indicateConfig.setShowWeather(config.isShowWeather());
            indicateConfig.setWeightExtend(config.isWeightExtend());
            indicateConfig.setShowVoice(config.isShowVoice());
            return indicateConfig;
        }
        return null;
    }

    public boolean isAdjustBodyAge() {
        return adjustBodyAge;
    }

    public int getAthleteType() {
        return athleteType;
    }

    public Date getBirthDay() {
        return birthDay;
    }

    public double getClothesWeight() {
        return clothesWeight;
    }

    public String getGender() {
        return gender;
    }

    public HeightDecision getHeightDecision() {
        return heightDecision;
    }

    /**
     * Zero is treated as unset and replaced by 1000, and the replacement is stored in the field,
     * so this getter changes state: toString and writeToParcel read the field directly and show 0
     * before the first call and 1000 after it. A nonzero secret is returned unchanged.
     */
    public int getSecret() {
        if (secret == 0) {
            secret = 1000;
        }
        return secret;
    }

    public int getHeight() {
        return height;
    }

    public int getIndex() {
        return index;
    }

    void setIndex(int index) {
        this.index = index;
    }

    public UserGoal getUserGoal() {
        return goal;
    }

    public String getUserId() {
        return userId;
    }

    public UserShape getUserShape() {
        return shape;
    }

    public boolean isAreaAsia() {
        return areaType == QNAreaType.AreaTypeAsia;
    }

    /**
     * Exact, case-sensitive match, so "Male" or a null gender count as not male.
     */
    public boolean isMale() {
        return "male".equals(gender);
    }

    /**
     * Reads only the argument, never this object's fields, and returns null for a null user or a
     * gender other than exactly "male" or "female". Clamped height and birthday go only into the
     * new BleUser; the argument is not modified. isAthleteAgeAllowed has an effect only if the
     * debug setting that ignores the athlete age limit is also on.
     */
    BleUser toBleUser(@Nullable QNUser user, boolean isAthleteAgeAllowed) {
        if (user == null) {
            SdkLog.logInfo("QNUser", "getBleUser--传递的用户为null");
            return null;
        }
        BleUser bleUser = new BleUser();

        // 1 for male, 0 for female; -1 marks an invalid gender and ends the conversion.
        int sex = -1;
        // A gender that was never set is treated like any other invalid gender.
        if ("male".equals(user.getGender())) {
            sex = 1;
        } else if ("female".equals(user.getGender())) {
            sex = 0;
        }
        if (sex == -1) {
            SdkLog.logInfo("QNUser", "设置的性别异常");
            return null;
        }
        //如果设置小于40，就取40;超过240，取240
        int inputHeight = user.getHeight();
        // Example: a height of 35 becomes 40 and 250 becomes 240, while 40 and 240 pass unchanged.
        if (inputHeight < 40) {
            inputHeight = 40;
        } else if (inputHeight > 240) {
            inputHeight = 240;
        }

        Date birth = user.getBirthDay();

        int age = TimeUtils.getAge(birth);

        // Under 3 the birthday is moved to exactly 3 years ago; over 80 only the birthday is
        // replaced, so an 85-year-old is sent with the birthday of an 80-year-old.
        if (age < 3) {
            age = 3;
            birth = TimeUtils.getBirthdayByAge(3);
        }

        if (age > 80) {
            birth = TimeUtils.getBirthdayByAge(80);
        }

        bleUser.setBirthday(birth);
        bleUser.setGender(sex);
        bleUser.setHeight(inputHeight);
        bleUser.setUserId(user.getUserId());
        bleUser.setClothesWeight(user.getClothesWeight());
        bleUser.setIndex(user.getIndex());
        bleUser.setSecret(user.getSecret());

        // Uses the argument's indicateConfig, like every other field copied here.
        bleUser.setIndicateConfig(toBleIndicateConfig(user.indicateConfig));

        boolean skipAgeLimit = isAthleteAgeAllowed && DebugConfig.isAthleteAgeLimitIgnored();
        // 设置运动员
        if (TimeUtils.getAge(user.getBirthDay()) > 17 || skipAgeLimit) {
            if (ShapeGoalRules.isStrongAndOftenExercise(user.getUserShape(), user.getUserGoal()) || user.getAthleteType() == 1) {
                bleUser.setAthleteType(1);
            } else {
                bleUser.setAthleteType(0);
            }
        } else {
            bleUser.setAthleteType(0);
        }
        SdkLog.logWarn("是否忽略运动员年龄限制: " + skipAgeLimit);
        return bleUser;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same birthDay Date and
     * indicateConfig object; if cloning throws, this same instance is returned.
     */
    @Override
    protected QNUser clone() {
        try {
            return (QNUser) super.clone();
        } catch (Exception e) {
            return this;
        }
    }

    /**
     * Fields are joined by plain concatenation with no escaping, and secret is the raw field
     * rather than getSecret().
     */
    @Override
    public String toString() {
        return "{" +
                "\"QNUser\": " +
                "{" +
                "\"userId\": \"" + userId + "\", " +
                "\"height\":" + height + ", " +
                "\"gender\": \"" + gender + "\", " +
                "\"birthDay\":" + birthDay + ", " +
                "\"athleteType\":" + athleteType + ", " +
                "\"userShape\": \"" + shape + "\", " +
                "\"userGoal\": \"" + goal + "\", " +
                "\"clothesWeight\":" + clothesWeight + ", " +
                "\"index\":" + index + ", " +
                "\"secret\":" + secret + ", " +
                "\"indicateConfig\":" + indicateConfig + ", " +
                "\"measureFat\":" + measureFat + ", " +
                "\"indicateDis\":" + indicateDis + ", " +
                "\"selfhood\":" + selfhood + ", " +
                "\"isAdjustBodyAge\":" + adjustBodyAge + ", " +
                "\"heightDecision\": \"" + heightDecision + "\", " +
                "\"qnAreaType\": \"" + areaType + "\"" +
                "}" +
                "}";
    }

    /**
     * Overwrites this object and returns it. Gender 1 maps to "male" and any other value to
     * "female", and shape and goal are reset to NONE. measureFat, indicateDis, selfhood,
     * adjustBodyAge, heightDecision and areaType keep whatever this object already held. The
     * values pass through configure, so height and birthday are clamped there.
     */
    QNUser fromBleUser(@Nullable BleUser user) {
        String gender = "female";
        if (user.getGender() == 1) {
            gender = "male";
        }
        return this.configure(user.getUserId(), user.getHeight(), gender, user.getBirthday(), user.getAthleteType(), UserShape.SHAPE_NONE, UserGoal.GOAL_NONE, user.getClothesWeight(), user.getIndex(), user.getSecret(), fromBleIndicateConfig(user.getIndicateConfig()));
    }

    /**
     * Sets eleven fields and returns this for chaining. Height is clamped to 40–240 (300 becomes
     * 240) and the birthday to ages 3–80 before storing; the other arguments, nulls included, are
     * stored as given.
     */
    QNUser configure(String userId, int height, String gender, Date birthDay, int athleteType, UserShape shape, UserGoal goal, double clothesWeight, int index, int secret, QNIndicateConfig indicateConfig) {
        //如果设置小于40，就取40;超过240，取240
        if (height < 40) {
            height = 40;
        } else if (height > 240) {
            height = 240;
        }

        int age = TimeUtils.getAge(birthDay);
        if (age < 3) {
            age = 3;
            birthDay = TimeUtils.getBirthdayByAge(3);
        }

        if (age > 80) {
            birthDay = TimeUtils.getBirthdayByAge(80);
        }

        this.userId = userId;
        this.height = height;
        this.gender = gender;
        this.birthDay = birthDay;
        this.athleteType = athleteType;
        this.shape = shape;
        this.goal = goal;
        this.clothesWeight = clothesWeight;
        this.index = index;
        this.secret = secret;
        this.indicateConfig = indicateConfig;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes seventeen values in a fixed order that the Parcel constructor reads back one by one;
     * adding, removing or reordering a write without the matching read shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeInt(this.height);
        dest.writeString(this.gender);
        // A null birthday is written as -1 and read back as null.
        dest.writeLong(this.birthDay != null ? this.birthDay.getTime() : -1);
        dest.writeInt(this.athleteType);
        // Enums travel as ordinals with -1 for null, so reordering the constants of UserShape,
        // UserGoal or HeightDecision changes what an already written parcel decodes to.
        dest.writeInt(this.shape == null ? -1 : this.shape.ordinal());
        dest.writeInt(this.goal == null ? -1 : this.goal.ordinal());
        dest.writeDouble(this.clothesWeight);
        dest.writeInt(this.index);
        dest.writeInt(this.secret);
        dest.writeParcelable(this.indicateConfig, flags);
        dest.writeByte(this.measureFat ? (byte) 1 : (byte) 0);
        dest.writeByte(this.indicateDis ? (byte) 1 : (byte) 0);
        dest.writeInt(this.selfhood);
        dest.writeByte(this.adjustBodyAge ? (byte) 1 : (byte) 0);
        dest.writeInt(heightDecision != null ? heightDecision.ordinal() : -1);
        // Only two states survive: AreaTypeOther is written as 0 and any other area type as 1,
        // which the Parcel constructor reads back as AreaTypeAsia.
        dest.writeInt(areaType == QNAreaType.AreaTypeOther ? 0 : 1);
    }

    /**
     * Mirrors writeToParcel, reading the same seventeen values in the same order; values written
     * as -1 come back as null rather than as the field defaults.
     */
    protected QNUser(Parcel in) {
        this.userId = in.readString();
        this.height = in.readInt();
        this.gender = in.readString();
        long tmpBirthDay = in.readLong();
        this.birthDay = tmpBirthDay == -1 ? null : new Date(tmpBirthDay);
        this.athleteType = in.readInt();
        int tmpUserShape = in.readInt();
        this.shape = tmpUserShape == -1 ? null : UserShape.values()[tmpUserShape];
        int tmpUserGoal = in.readInt();
        this.goal = tmpUserGoal == -1 ? null : UserGoal.values()[tmpUserGoal];
        this.clothesWeight = in.readDouble();
        this.index = in.readInt();
        this.secret = in.readInt();
        this.indicateConfig = in.readParcelable(QNIndicateConfig.class.getClassLoader());
        this.measureFat = in.readByte() != 0;
        this.indicateDis = in.readByte() != 0;
        this.selfhood = in.readInt();
        this.adjustBodyAge = in.readByte() != 0;
        int tmpHeightDecision = in.readInt();
        this.heightDecision = tmpHeightDecision == -1 ? null : HeightDecision.values()[tmpHeightDecision];
        this.areaType = in.readInt() == 0 ? QNAreaType.AreaTypeOther : QNAreaType.AreaTypeAsia;
    }

    public static final Creator<QNUser> CREATOR = new Creator<QNUser>() {
        @Override
        public QNUser createFromParcel(Parcel source) {
            return new QNUser(source);
        }

        @Override
        public QNUser[] newArray(int size) {
            return new QNUser[size];
        }
    };
}

/*
 * Holds one configuration record: an app id, a server type, default model settings, flag values,
 * an update time stamp and a list of per-model entries in the nested ModelsBean. Every field is
 * private and is set and read through plain accessors with no checks, so any value is kept as
 * given, null strings and lists included. The only logic lies in ModelsBean, which turns its int
 * and long flags into booleans, and in the two toString methods.
 */
package app.filedata;

import java.util.List;

public class FileData
{
    private String appId;
    private int serverType;
    /**
     * Kept as one String; nothing in this class splits it into separate names.
     */
    private String packageNameArray;
    private int connectOther;
    private String defaultModel;
    private int defaultMethod;
    /**
     * Same types as ModelsBean's bodyIndexFlag and addedIndexFlag, but here they are only read
     * back as raw values, with no bit or boolean helper.
     */
    private long defaultIndexFlag;
    private int defaultAddedFlag;
    private long updateTimeStamp;
    private int physiqueFlag;
    private String dockerSecretKey;
    private List<ModelsBean> models;
    private String defaultScaleName;
    private int followMethodFlag;
    private int encryptResFlag;
    private int indicatorControlType;

    public void setIndicatorControlType(int indicatorControlType) {
        this.indicatorControlType = indicatorControlType;
    }

    /**
     * Stays null until this is called; the setter stores the caller's list itself and getModels
     * returns that same list, so edits made through either side are seen by the other.
     */
    public void setModels(List<ModelsBean> models) {
        this.models = models;
    }

    public void setPackageNameArray(String packageNameArray) {
        this.packageNameArray = packageNameArray;
    }

    public void setPhysiqueFlag(int physiqueFlag) {
        this.physiqueFlag = physiqueFlag;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    public void setUpdateTimeStamp(long updateTimeStamp) {
        this.updateTimeStamp = updateTimeStamp;
    }

    public String getAppId() {
        return appId;
    }

    public int getConnectOther() {
        return connectOther;
    }

    public int getDefaultAddedFlag() {
        return defaultAddedFlag;
    }

    public long getDefaultIndexFlag() {
        return defaultIndexFlag;
    }

    public int getDefaultMethod() {
        return defaultMethod;
    }

    public String getDefaultModel() {
        return defaultModel;
    }

    public String getDefaultScaleName() {
        return defaultScaleName;
    }

    public String getDockerSecretKey() {
        return dockerSecretKey;
    }

    public int getEncryptResFlag() {
        return encryptResFlag;
    }

    public int getFollowMethodFlag() {
        return followMethodFlag;
    }

    public int getIndicatorControlType() {
        return indicatorControlType;
    }

    public List<ModelsBean> getModels() {
        return models;
    }

    public String getPackageNameArray() {
        return packageNameArray;
    }

    public int getPhysiqueFlag() {
        return physiqueFlag;
    }

    public int getServerType() {
        return serverType;
    }

    public long getUpdateTimeStamp() {
        return updateTimeStamp;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setConnectOther(int connectOther) {
        this.connectOther = connectOther;
    }

    public void setDefaultAddedFlag(int defaultAddedFlag) {
        this.defaultAddedFlag = defaultAddedFlag;
    }

    public void setDefaultIndexFlag(long defaultIndexFlag) {
        this.defaultIndexFlag = defaultIndexFlag;
    }

    public void setDefaultMethod(int defaultMethod) {
        this.defaultMethod = defaultMethod;
    }

    public void setDefaultModel(String defaultModel) {
        this.defaultModel = defaultModel;
    }

    public void setDefaultScaleName(String defaultScaleName) {
        this.defaultScaleName = defaultScaleName;
    }

    public void setDockerSecretKey(String dockerSecretKey) {
        this.dockerSecretKey = dockerSecretKey;
    }

    public void setEncryptResFlag(int encryptResFlag) {
        this.encryptResFlag = encryptResFlag;
    }

    public void setFollowMethodFlag(int followMethodFlag) {
        this.followMethodFlag = followMethodFlag;
    }

    @Override
    public String toString() {
        // Models are printed through the list's own toString, which calls ModelsBean.toString for
        // each entry, so those entries appear without name, typeName or category.
        return "FileData{" +
                "appId='" + appId + '\'' +
                ", serverType=" + serverType +
                ", packageNameArray='" + packageNameArray + '\'' +
                ", connectOther=" + connectOther +
                ", defaultModel='" + defaultModel + '\'' +
                ", defaultMethod=" + defaultMethod +
                ", defaultIndexFlag=" + defaultIndexFlag +
                ", defaultAddedFlag=" + defaultAddedFlag +
                ", updateTimeStamp=" + updateTimeStamp +
                ", physiqueFlag=" + physiqueFlag +
                ", dockerSecretKey=" + dockerSecretKey +
                ", models=" + models +
                ", defaultScaleName=" + defaultScaleName +
                ", followMethodFlag=" + followMethodFlag +
                ", encryptResFlag=" + encryptResFlag +
                ", indicatorControlType=" + indicatorControlType +
                '}';
    }

    /**
     * One entry of the models list: its model strings, a method code, a bit set of body index
     * flags tested with hasBodyIndexFlag, an added-index value tested with isAddedIndexFlag, and
     * display fields.
     */
    public static class ModelsBean {
        private String model;
        private int method;
        private String internalModel;
        /**
         * A long gives room for 64 flag bits, positions 0 to 63, which hasBodyIndexFlag tests one
         * at a time.
         */
        private long bodyIndexFlag;
        /**
         * Stored as an int, but only the value 1 counts as set; see isAddedIndexFlag.
         */
        private int addedIndexFlag;
        /** The scale's display name, its kind of device ("Scale", a kitchen scale ...) and its device category. */
        private String name;
        private String typeName;
        private int category;

        public String getName() {
            return name;
        }

        public String getTypeName() {
            return typeName;
        }

        public int getCategory() {
            return category;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public long getBodyIndexFlag() {
            return bodyIndexFlag;
        }

        public String getInternalModel() {
            return internalModel;
        }

        public int getMethod() {
            return method;
        }

        public String getModel() {
            return model;
        }

        public boolean isAddedIndexFlag() {
            // Exact comparison with 1: a stored 1 gives true, while 0, 2 or -1 all give false.
            return 1 == addedIndexFlag;
        }

        // true when the bit at position 'shift' of bodyIndexFlag is set
        public boolean hasBodyIndexFlag(int shift) {
            // Example: bodyIndexFlag 5 is binary 101, so shift 0 and shift 2 give true and shift 1
            // gives false. Java uses only the low six bits of a long shift count, so shift 64
            // tests bit 0 again and shift -1 tests bit 63; callers should keep shift within 0 to
            // 63.
            return 1 == (int) (bodyIndexFlag >> shift & 1L);
        }

        public void setAddedIndexFlag(int addedIndexFlag) {
            this.addedIndexFlag = addedIndexFlag;
        }

        public void setBodyIndexFlag(long bodyIndexFlag) {
            this.bodyIndexFlag = bodyIndexFlag;
        }

        public void setInternalModel(String internalModel) {
            this.internalModel = internalModel;
        }

        public void setMethod(int method) {
            this.method = method;
        }

        public void setModel(String model) {
            this.model = model;
        }

        @Override
        public String toString() {
            // Prints only the five model and flag fields; name, typeName and category are left
            // out.
            return "ModelsBean{" +
                    "model='" + model + '\'' +
                    ", method=" + method +
                    ", internalModel='" + internalModel + '\'' +
                    ", bodyIndexFlag=" + bodyIndexFlag +
                    ", addedIndexFlag=" + addedIndexFlag +
                    '}';
        }
    }
}

/*
 * Plain data holder for a configuration record: top-level settings plus a list of per-model
 * entries kept as ModelsBean. Every field is public and no accessor validates, so the getters and
 * setters are optional ways in. The default model, method, index and added fields have the same
 * types as the matching ModelsBean fields, and ModelsBean adds helpers that read its numeric flags
 * as booleans. toString prints the top-level fields and, through the list, each entry's own
 * toString.
 */
package com.qn.device.bean;

import java.util.List;

public class FileData {

    public int serverType;
    public int connectOther;
    public String defaultModel;
    public int defaultMethod;
    /**
     * A long, so it can carry 64 bit positions like ModelsBean.bodyIndexFlag, but FileData offers
     * no bit helper and returns it raw.
     */
    public long defaultIndexFlag;
    /**
     * Returned as the raw int; only ModelsBean has the boolean reading where exactly 1 means true.
     */
    public int defaultAddedFlag;
    public long updateTimeStamp;
    /**
     * Null until setModels or direct assignment; setModels keeps the caller's list object, so
     * later edits to that list show here.
     */
    public List<ModelsBean> models;
    public int physiqueFlag;
    /**
     * Held as one String, not a list or array.
     */
    public String packageNameArray;
    public String dockerSecretKey;
    public String appId;
    public String defaultScaleName;
    public int followMethodFlag;
    public int encryptResFlag;

    public int getFollowMethodFlag() {
        return followMethodFlag;
    }

    public void setFollowMethodFlag(int followMethodFlag) {
        this.followMethodFlag = followMethodFlag;
    }

    public String getDefaultScaleName() {
        return defaultScaleName;
    }

    public void setDefaultScaleName(String defaultScaleName) {
        this.defaultScaleName = defaultScaleName;
    }

    public int getEncryptResFlag() {
        return encryptResFlag;
    }

    public void setEncryptResFlag(int encryptResFlag) {
        this.encryptResFlag = encryptResFlag;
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

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getDockerSecretKey() {
        return dockerSecretKey;
    }

    public void setDockerSecretKey(String dockerSecretKey) {
        this.dockerSecretKey = dockerSecretKey;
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

    public int getConnectOther() {
        return connectOther;
    }

    public void setConnectOther(int connectOther) {
        this.connectOther = connectOther;
    }

    public String getDefaultModel() {
        return defaultModel;
    }

    public int getDefaultMethod() {
        return defaultMethod;
    }

    public long getDefaultIndexFlag() {
        return defaultIndexFlag;
    }

    public void setDefaultModel(String defaultModel) {
        this.defaultModel = defaultModel;
    }

    public void setDefaultMethod(int defaultMethod) {
        this.defaultMethod = defaultMethod;
    }

    public void setDefaultIndexFlag(long defaultIndexFlag) {
        this.defaultIndexFlag = defaultIndexFlag;
    }

    public void setDefaultAddedFlag(int defaultAddedFlag) {
        this.defaultAddedFlag = defaultAddedFlag;
    }

    public void setModels(List<ModelsBean> models) {
        this.models = models;
    }

    public int getDefaultAddedFlag() {
        return defaultAddedFlag;
    }

    public List<ModelsBean> getModels() {
        return models;
    }

    /**
     * String fields are quoted except dockerSecretKey and defaultScaleName; null fields print as
     * null, and models prints through List.toString.
     */
    @Override
    public String toString() {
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
                '}';
    }

    /**
     * One entry of models: a model name, an internal model name, a method number and two flags.
     */
    public static class ModelsBean {

        public String model;
        public int method;
        public String internalModel;
        public long bodyIndexFlag;
        public int addedIndexFlag;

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

        /**
         * True only when addedIndexFlag is exactly 1; 0, 2 or -1 all give false.
         */
        public boolean isAddedIndexFlag() {
            return 1 == addedIndexFlag;
        }

        /**
         * Stores any int unchecked; only 1 later reads as true.
         */
        public void setAddedIndexFlag(int addedIndexFlag) {
            this.addedIndexFlag = addedIndexFlag;
        }

        /**
         * Shifts right by bit and keeps the lowest bit: with bodyIndexFlag 10 (0b1010), bit 1
         * gives (10 >> 1) & 1 = 5 & 1 = 1, true, and bit 2 gives 2 & 1 = 0, false. For a long
         * shift Java uses only the low six bits of bit, so 64 tests bit 0 again and -1 tests bit
         * 63.
         */
        public boolean hasBodyIndexBit(int bit) {
            return 1 == ((bodyIndexFlag >> bit) & 0b1);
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

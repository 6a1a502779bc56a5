/*
 * Turns a JSON config string into FileData. Plain top-level keys are copied with opt getters, so a
 * missing one becomes 0 or an empty string, while the optional keys are copied only when present
 * and otherwise keep FileData's own defaults. The "models" array becomes a list of ModelsBean. Any
 * exception is printed and null is returned, so callers must check for null before passing the
 * result on, for example to DeviceDataStore.applyConfig.
 */
package qn.scale.core;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.filedata.FileData;
import app.filedata.FileData.ModelsBean;

public class ConfigParser {
    public static FileData parseConfig(String str) {
        try {
            JSONObject json = new JSONObject(str);
            FileData fileData = new FileData();
            fileData.setAppId(json.optString("app_id"));
            fileData.setServerType(json.optInt("server_type"));
            fileData.setPackageNameArray(json.optString("package_name_array"));
            fileData.setConnectOther(json.optInt("connect_other"));
            fileData.setDefaultModel(json.optString("default_model"));
            fileData.setDefaultMethod(json.optInt("default_method"));
            fileData.setDefaultIndexFlag(json.optLong("default_index_flag"));
            fileData.setDefaultAddedFlag(json.optInt("default_added_flag"));
            fileData.setUpdateTimeStamp(json.optLong("update_time_stamp"));
            // The has() check keeps an absent key from overwriting the default with 0 or "".
            if (json.has("physique_flag")) {
                fileData.setPhysiqueFlag(json.optInt("physique_flag"));
            }
            if (json.has("docker_secret_key")) {
                fileData.setDockerSecretKey(json.optString("docker_secret_key"));
            }
            if (json.has("default_scale_name")) {
                fileData.setDefaultScaleName(json.optString("default_scale_name"));
            }
            if (json.has("follow_method_flag")) {
                fileData.setFollowMethodFlag(json.optInt("follow_method_flag"));
            }
            if (json.has("encrypt_res_flag")) {
                fileData.setEncryptResFlag(json.optInt("encrypt_res_flag"));
            }
            if (json.has("indicator_control_type")) {
                fileData.setIndicatorControlType(json.optInt("indicator_control_type"));
            }
            // optJSONArray gives null when "models" is missing or not an array; the length call in
            // the loop then throws and the method returns null.
            JSONArray modelsArray = json.optJSONArray("models");
            List<ModelsBean> arrayList = new ArrayList<>();
            for (int i = 0; i < modelsArray.length(); i++) {
                ModelsBean modelsBean = new ModelsBean();
                // An element that is not an object yields null here and likewise ends in a null
                // result.
                JSONObject modelJson = modelsArray.optJSONObject(i);
                modelsBean.setModel(modelJson.optString("model"));
                modelsBean.setMethod(modelJson.optInt("method"));
                modelsBean.setInternalModel(modelJson.optString("internal_model"));
                modelsBean.setBodyIndexFlag(modelJson.optLong("body_index_flag"));
                modelsBean.setAddedIndexFlag(modelJson.optInt("added_index_flag"));
                arrayList.add(modelsBean);
            }
            fileData.setModels(arrayList);
            return fileData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

package com.obvivio.basic.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups the user may join, as the eligible-groups API sends them. They are kept in
 * GroupChatPreference as plain GroupInfo rows.
 */
public class EligibleGroupsApiResponse {

    private List<GroupInfo> groupInfo;

    public List<GroupInfo> getGroupInfo() {
        return groupInfo != null ? groupInfo : new ArrayList<>(0);
    }

    /**
     * One eligible group: the stored GroupInfo with the getters the group lists read.
     */
    public static class GroupInfo extends com.obvivio.basic.models.GroupInfo {

        public GroupInfo() {
            super((android.database.Cursor) null);
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}

/*
 * Builds @-mention suggestions from the group's member list. setData stores the list and puts two
 * special group entries at its front. getSuggestions filters that list against the typed query.
 */
package com.obvivio.basic.models;

import com.obvivio.basic.ObvivioApp;
import com.linkedin.android.spyglass.tokenization.QueryToken;

import java.util.ArrayList;
import java.util.List;

public class MentionsLoader {
    protected List<GroupMemberInfo> mData;

    /**
     * The match is a case-insensitive prefix test on each member's suggestible text, and the
     * current user is left out. An empty keyword matches every other member, because every string
     * starts with "". With no data set, the result is an empty list.
     */
    public List<GroupMemberInfo> getSuggestions(QueryToken query) {
        String namePrefix = query.getKeywords().toLowerCase();
        List<GroupMemberInfo> suggestions = new ArrayList<>();
        if (mData != null) {
            int userId = ObvivioApp.getInstance().getProfile().getUserId();
            for (GroupMemberInfo groupMemberInfo : mData) {
                // Skip the current user and members whose name does not match the typed prefix
                if (userId != groupMemberInfo.userId && groupMemberInfo.getSuggestiblePrimaryText().toLowerCase().startsWith(namePrefix)) {
                    suggestions.add(groupMemberInfo);
                }
            }
        }
        return suggestions;
    }

    /**
     * The caller's list is stored and changed in place, with the two group entries inserted at
     * indexes 0 and 1. Passing the same list again inserts them a second time, and an unmodifiable
     * list makes add throw.
     */
    public void setData(List<GroupMemberInfo> data) {
        mData = data;
        if (mData != null) {
            mData.add(0, GroupMemberInfo.getAllCoachGroupInfo());
            mData.add(1, GroupMemberInfo.getAllModeratorGroupInfo());
        }
    }
}

package com.obvivio.basic.comparators;

import com.obvivio.basic.models.GroupV2;

import java.util.Comparator;

/**
 * A class that compares the order value of each group.
 */
public class GroupsOrderComparator implements Comparator<GroupV2> {

    /**
     * Sorts ascending by getOrder(). Neither group may be null, because getOrder() is called on
     * both without a check.
     */
    @Override
    public int compare(GroupV2 lhs, GroupV2 rhs) {
        if (lhs.getOrder() > rhs.getOrder()) {
            return 1;
        } else if (lhs.getOrder() == rhs.getOrder()) {
            return 0;
        } else {
            return -1;
        }
    }

}

package com.obvivio.basic.comparators;

import com.obvivio.basic.models.GroupInfo;

import java.util.Comparator;

/**
 * A class that compares the order value of each group.
 */
public class GroupsOrderComparatorV2 implements Comparator<GroupInfo> {

    /**
     * Sorts ascending by getOrder(). Neither entry may be null, because getOrder() is called on
     * both without a check.
     */
    @Override
    public int compare(GroupInfo lhs, GroupInfo rhs) {
        if (lhs.getOrder() > rhs.getOrder()) {
            return 1;
        } else if (lhs.getOrder() == rhs.getOrder()) {
            return 0;
        } else {
            return -1;
        }
    }

}

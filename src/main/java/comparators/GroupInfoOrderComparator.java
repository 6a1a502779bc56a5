package comparators;

import com.obvivio.basic.models.GroupInfo;

import java.util.Comparator;

/**
 * Orders group infos by their order score, lowest first (callers reverse it to put the most
 * recent first).
 */
public class GroupInfoOrderComparator implements Comparator<GroupInfo> {

    @Override
    public int compare(GroupInfo first, GroupInfo second) {
        return Integer.compare(first.getOrder(), second.getOrder());
    }
}

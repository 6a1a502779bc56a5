package comparators;

import com.obvivio.basic.models.GroupV2;

import java.util.Comparator;

/**
 * Orders groups by their order score, lowest first (callers reverse it to put the most recent
 * first).
 */
public class GroupV2OrderComparator implements Comparator<GroupV2> {

    @Override
    public int compare(GroupV2 first, GroupV2 second) {
        return Integer.compare(first.getOrder(), second.getOrder());
    }
}

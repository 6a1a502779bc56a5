/*
 * Read-only holder for a list of team entries, each with an id, a name, an owner, and current and
 * maximum member counts. Nothing in this class assigns these fields, so their values come only
 * from deserialization keyed by the underscore field names.
 */
package com.obvivio.basic.models;

import java.util.List;

public class AvailableTeamResponseData {
    /**
     * Stays null until populated, so callers iterating getTeam_data must handle null when no list
     * was supplied.
     */
    List<AvailableTeamData> team_data;

    public List<AvailableTeamData> getTeam_data() {
        return team_data;
    }

    public class AvailableTeamData{
        private int id;
        private int max_member_count;
        private int member_count;
        private String name;
        private String owner;

        public int getId() {
            return id;
        }

        public int getMax_member_count() {
            return max_member_count;
        }

        public int getMember_count() {
            return member_count;
        }

        public String getName() {
            return name;
        }

        public String getOwner() {
            return owner;
        }
    }
}

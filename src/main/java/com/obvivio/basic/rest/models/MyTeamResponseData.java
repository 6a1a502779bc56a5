/*
 * Models a team status reply: a flag saying whether the user is on a team, that team's details
 * with per-member records, and the user's pending invitations. The outer class and TeamData have
 * only private fields and getters, so their values can only come from reflection or Java
 * deserialization; only MemberInfo and Invitation have constructors. Getters return the stored
 * objects and lists themselves, and any field never filled keeps its Java default: null for
 * objects, 0 or false for primitives. All four types implement Serializable, so a whole reply can
 * be written as one object graph.
 */
package com.obvivio.basic.rest.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyTeamResponseData implements Serializable {
    private boolean is_part_of_team;
    private TeamData team_data;
    /**
     * Declared as ArrayList but exposed as List; the getter returns this same list, so a caller
     * that modifies it changes this object.
     */
    private ArrayList<Invitation> invitations;

    public List<Invitation> getInvitations() {
        return invitations;
    }

    public boolean getIs_part_of_team() {
        return is_part_of_team;
    }

    public TeamData getTeamData() {
        return team_data;
    }

    /**
     * Inner rather than static, so each TeamData holds a hidden reference to an enclosing
     * MyTeamResponseData and can only be created through one; serializing a TeamData also
     * serializes that outer object.
     */
    public class TeamData implements Serializable {

        private List<String> declined_invitees;
        private List<String> declined_reg_invites;
        private int group_id;
        private List<String> invitees;
        private boolean is_complete;
        private boolean is_owner;
        private String leader;
        private int max_members;
        private List<MemberInfo> member_info;
        private List<String> members;
        private String name;
        private List<String> pending_requests;
        private int points;
        private String rank;
        private List<String> reg_invites;
        /**
         * A String that is separate from the outer class's TeamData field of the same name;
         * reading one never touches the other.
         */
        private String team_data;
        private int team_id;

        public List<String> getDeclined_invitees() {
            return declined_invitees;
        }

        public List<String> getDeclined_reg_invites() {
            return declined_reg_invites;
        }

        public int getGroup_id() {
            return group_id;
        }

        public List<String> getInvitees() {
            return invitees;
        }

        public boolean getIs_complete() {
            return is_complete;
        }

        public boolean getIs_owner() {
            return is_owner;
        }

        public String getLeader() {
            return leader;
        }

        /**
         * Named in camelCase, unlike its snake_case neighbours, so callers must look for
         * getMaxMembers.
         */
        public int getMaxMembers() {
            return max_members;
        }

        public List<MemberInfo> getMember_info() {
            return member_info;
        }

        public List<String> getMembers() {
            return members;
        }

        public String getName() {
            return name;
        }

        public List<String> getPending_requests() {
            return pending_requests;
        }

        public int getPoints() {
            return points;
        }

        public String getRank() {
            return rank;
        }

        public List<String> getReg_invites() {
            return reg_invites;
        }

        public String getTeam_data() {
            return team_data;
        }

        public int getTeam_id() {
            return team_id;
        }

        /**
         * Nested inside the inner TeamData, so creating one needs a TeamData instance, which in
         * turn needs an outer response object.
         */
        public class MemberInfo implements Serializable {
            private String display_name;
            private String email;
            private boolean is_owner;
            private int points;
            private String profile_pic;

            /**
             * points is not set by this constructor and stays 0 on objects built this way.
             */
            public MemberInfo(String display_name, boolean is_owner, String profile_pic) {
                this.display_name = display_name;
                this.email = display_name;
                this.is_owner = is_owner;
                this.profile_pic = profile_pic;
            }

            public String getDisplay_name() {
                return display_name;
            }

            public String getEmail() {
                return email;
            }

            public boolean getIs_owner() {
                return is_owner;
            }

            public int getPoints() {
                return points;
            }

            public String getProfile_pic() {
                return profile_pic;
            }
        }
    }

    /**
     * Static, so an invitation can be created with new Invitation(id, name) without any outer
     * response object.
     */
    public static class Invitation implements Serializable {
        private String id;
        private String name;

        public Invitation(String id, String name){
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}

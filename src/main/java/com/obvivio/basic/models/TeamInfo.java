/*
 * A read-only view of a team: TeamData holds points, maximum members, an owner flag and a list of
 * MemberInfo entries. No code here assigns the fields, so the getters return whatever populated
 * them, and the list is null if nothing set it. The field names such as team_data, max_members and
 * member_info carry no annotations and must match the data that fills them.
 */
package com.obvivio.basic.models;

import java.util.List;

public class TeamInfo {
    
    TeamData team_data;
    
    public TeamData getData(){
        return team_data;
    }
    
    /**
     * A non-static inner class, so creating one with new needs an enclosing TeamInfo instance, and
     * MemberInfo likewise needs a TeamData.
     */
    public class TeamData {
        int points, max_members;        
        List<MemberInfo> member_info;
        boolean is_owner;
        
        public class MemberInfo {
            String profile_pic, display_name;
            int points;
            boolean is_owner;
            
            public String getDisplay_name() {
                return display_name;
            }
            
            public int getPoints() {
                return points;
            }
            
            public String getProfile_pic() {
                return profile_pic;
            }
            
            public boolean is_owner() {
                return is_owner;
            }
        }
        
        public int getMax_members() {
            return max_members;
        }
        
        /**
         * The list is returned as held, so callers see null when member_info was never filled, and
         * any change to the list is visible here.
         */
        public List<MemberInfo> getMember_info() {
            return member_info;
        }
        
        public int getPoints() {
            return points;
        }
        
        public boolean is_owner() {
            return is_owner;
        }
    }
}

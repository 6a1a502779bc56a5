package com.obvivio.basic.utils;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.FirebaseDatabase;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.models.Group;

/**
 * The Realtime Database locations and the Firebase Auth session that the group chat, the Zaldadex
 * bot and beta feedback use. Group chat keeps its messages under messages/{challenge}/{group}; the
 * per-user nodes (mute, last read, offline) end in the signed-in user's id.
 */
public final class FirebaseUtils {

    private FirebaseUtils() {
    }

    /** The Firebase token the login handed out, sent as the authorization of the cloud function calls. */
    public static String getOldFirebaseAuthToken() {
        return PrefUtil.instance().getFireBaseAuthToken();
    }

    /**
     * The base address of the app's cloud functions (the feeds): the REST host's cloud_functions/
     * path, so the host setting that points the app at a server points these calls there too.
     */
    public static String getCloudFunctionUrl() {
        return com.obvivio.base.rest.ApiUrls2.getVeryBaseUrl() + "/cloud_functions/";
    }

    public static FirebaseDatabase initializeDb(Context context) {
        return FirebaseDatabase.getInstance();
    }

    public static DatabaseReference getFirebaseDbRef() {
        return FirebaseDatabase.getInstance().getReference();
    }

    public static FirebaseAuth getFirebaseAuth() {
        return FirebaseAuth.getInstance();
    }

    public static void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    /** True while the client is connected to the database server. */
    public static DatabaseReference getConnectedRef() {
        return FirebaseDatabase.getInstance().getReference(".info/connected");
    }

    /** Set while this user is offline, cleared again on connect. */
    public static DatabaseReference getOfflineRef() {
        return getFirebaseDbRef().child("offline").child(userId());
    }

    /** The comments of a feed post, one child per comment id. */
    public static DatabaseReference getFeedCommentsRef(String feedId) {
        return getFirebaseDbRef().child("feed_comments").child(feedId);
    }

    /** The feeds' status (on or off, minimum version and their messages: FbStatus), as FirebaseManager reads it. */
    public static DatabaseReference getFeedStatusRef() {
        return getFirebaseDbRef().child("feed_status");
    }

    /** Whether the user [userId] moderates the feeds (a boolean), as FirebaseManager reads it. */
    public static DatabaseReference getFeedModeratorStatusRef(String userId) {
        return getFirebaseDbRef().child("feed_moderators").child(userId);
    }

    /** The reported comments, one child per comment id, for the feeds' moderators. */
    public static Query getFeedReportedCommentsQuery() {
        return getFirebaseDbRef().child("reported_comments").orderByKey();
    }

    /** The report of the one comment [commentId]. */
    public static Query getFeedReportedCommentsQuery(String commentId) {
        return getFirebaseDbRef().child("reported_comments").orderByKey().equalTo(commentId);
    }

    /** The reported replies, one child per reply id, for the feeds' moderators. */
    public static Query getFeedReportedRepliesQuery() {
        return getFirebaseDbRef().child("reported_replies").orderByKey();
    }

    /** The report of the one reply [replyId]. */
    public static Query getFeedReportedRepliesQuery(String replyId) {
        return getFirebaseDbRef().child("reported_replies").orderByKey().equalTo(replyId);
    }

    /** A reply [replyId] to the comment [parentId] of a feed post. */
    public static DatabaseReference getFeedReplyRef(String feedId, String parentId, String replyId) {
        return getFirebaseDbRef().child("feed_replies").child(feedId).child(parentId).child(replyId);
    }

    /** The index of one user's comments across the feeds (FbUserComment: feed, post, time, reply thread). */
    public static Query getFeedUserCommentsQuery(String userId) {
        return getFirebaseDbRef().child("user_comments").child(userId).orderByKey();
    }

    /** A reply [postId] in the reply thread [rdsId] of a feed post. */
    public static DatabaseReference getFeedReplyRdsRef(String feedId, String rdsId, String postId) {
        return getFirebaseDbRef().child("feed_replies").child(feedId).child(rdsId).child(postId);
    }

    public static DatabaseReference getMessageRef(Group group) {
        return getFirebaseDbRef().child("messages").child(group.getChallengeId()).child(group.getGroupId());
    }

    public static DatabaseReference getMessageRefForDeletion(Group group, String key) {
        return getMessageRef(group).child(key);
    }

    /** The keys of the group's deleted messages. */
    public static DatabaseReference getDeleteMessageRef(String challengeId, String groupId) {
        return getFirebaseDbRef().child("deleted_messages").child(challengeId).child(groupId);
    }

    public static DatabaseReference getMuteV2Ref(String challengeId, String groupId) {
        return getFirebaseDbRef().child("mute_v2").child(challengeId).child(groupId).child(userId());
    }

    public static DatabaseReference getLastReadMessageRef(String challengeId, String groupId) {
        return getFirebaseDbRef().child("last_read").child(challengeId).child(groupId).child(userId());
    }

    public static DatabaseReference getZaldadexVersionRef(String version) {
        return getFirebaseDbRef().child("zaldadex").child(version);
    }

    public static DatabaseReference getZaldadexPopUpRef() {
        return getFirebaseDbRef().child("zaldadex_popups");
    }

    public static DatabaseReference getBetaFeedbackLink(String date, String versionCode, String userId) {
        return getFirebaseDbRef().child("beta_feedback").child(versionCode).child(date).child(userId);
    }

    private static String userId() {
        return String.valueOf(ObvivioApp.getInstance().getProfile().getUserId());
    }
}

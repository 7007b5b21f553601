/*
 * Holds a member's profile fields and grants, as Gson or a caller fills them. The display helpers
 * derive text from those fields: the name falls back to the username, the handle gets an "@"
 * prefix and the coloured variant wraps the display name in a span. The square icon is read with a
 * null check, and the followings and follows counts are clamped at zero.
 */
package com.pelbetra.base.models;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.List;
import java.util.Map;

/** A community member as the API sends it. */
public class User {
    public String id;
    public String email;
    public String username;
    public String name;
    public String communityMembershipStatus;
    private MediaAsset icon;
    private String coverImage;
    private boolean verified;
    private boolean canDirectMessage;
    private int followingsCount;
    private int followsCount;
    private int subscribersCount;
    private String biography;
    private String instagram;
    private String twitter;
    private String facebook;
    private String linkedin;
    private Map<String, String> customFieldValues;
    private List<Grant> grants;

    /** One permission: an action on a resource ("app" or an HRN such as "hrn:ChatUser:1"). */
    public static class Grant {
        public String action;
        public String resource;
    }

    public boolean canDirectMessage() { return canDirectMessage; }

    /**
     * The colour span covers the whole display name, from 0 to its length.
     */
    public CharSequence getNamedColorDisplay(int color) {
        SpannableString text = new SpannableString(getNamedDisplay());
        text.setSpan(new ForegroundColorSpan(color), 0, text.length(), 0);
        return text;
    }

    /**
     * An empty or null name falls back to the username. For example, a name of "" with a username
     * of "kim" gives "kim".
     */
    public String getNamedDisplay() { return name != null && !name.isEmpty() ? name : username; }

    public String getUsernameDisplay() { return "@" + username; }

    public String coverImage() { return coverImage; }

    /**
     * Returns null when the member has no icon.
     */
    public String getSquareIcon() { return icon == null ? null : icon.square; }

    public boolean isVerified() { return verified; }

    /**
     * A negative count from the API shows as 0, so -1 becomes 0.
     */
    public int getAdjustedFollowingsCount() { return Math.max(followingsCount, 0); }

    /**
     * Clamped at zero in the same way as getAdjustedFollowingsCount.
     */
    public int getAdjustedFollowsCount() { return Math.max(followsCount, 0); }

    public int getSubscribersCount() { return subscribersCount; }

    public String getBiography() { return biography; }

    public String getInstagram() { return instagram; }

    public String getTwitter() { return twitter; }

    public String getFacebook() { return facebook; }

    public String getLinkedin() { return linkedin; }

    public Map<String, String> getCustomFieldValues() { return customFieldValues; }

    public List<Grant> getGrants() { return grants; }
}

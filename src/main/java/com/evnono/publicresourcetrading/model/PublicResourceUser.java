/*
 * Holds a user's name, type and username, and keeps one static current user mirrored in
 * SharedPreferencesUtils. saveCurrentUser writes the four fields to preferences and sets the
 * static user to a copy. init rebuilds the static user from preferences. logout clears
 * preferences, drops the static user and clears the cookies held by RetrofitService.
 */
package com.evnono.publicresourcetrading.model;

import com.evnono.publicresourcetrading.network.RetrofitService;
import com.evnono.publicresourcetrading.util.SharedPreferencesUtils;

public class PublicResourceUser {

    public String personName;
    public String userTypeNo;
    public String userType;
    public String username;

    /**
     * This is null until init finds a saved username or saveCurrentUser runs, and getCurrentUser
     * returns null until then.
     */
    private static PublicResourceUser currentUser;

    public static PublicResourceUser getCurrentUser() {
        return currentUser;
    }

    /*
     * 初始化本地currentUser，初始化一次就行
     */
    public static void init() {
        // It only loads when the user is unset, so a user already set by saveCurrentUser is not
        // overwritten.
        if (currentUser == null) {
            String username = (String) SharedPreferencesUtils.get("username", "");
            // An empty or absent username means nobody is saved, so currentUser stays null.
            if (!"".equals(username)) {
                PublicResourceUser user = new PublicResourceUser();
                user.personName = (String) SharedPreferencesUtils.get("personName", "");
                user.userTypeNo = (String) SharedPreferencesUtils.get("userTypeNo", "");
                user.userType = (String) SharedPreferencesUtils.get("userType", "");
                user.username = (String) SharedPreferencesUtils.get("username", "");
                currentUser = user;
            }
        }
    }

    public static void logout() {
        SharedPreferencesUtils.clear();
        currentUser = null;

        RetrofitService.getInstance().clearCookies();
    }

    public static void saveCurrentUser(PublicResourceUser user) {
        SharedPreferencesUtils.put("personName", user.personName);
        SharedPreferencesUtils.put("userTypeNo", user.userTypeNo);
        SharedPreferencesUtils.put("userType", user.userType);
        SharedPreferencesUtils.put("username", user.username);

        // Copying the fields means later edits to the caller's object do not change the current
        // user.
        PublicResourceUser userTemp = new PublicResourceUser();
        userTemp.personName = user.personName;
        userTemp.userTypeNo = user.userTypeNo;
        userTemp.userType = user.userType;
        userTemp.username = user.username;
        currentUser = userTemp;
    }

    @Override
    public String toString() {
        return "PublicResourceUser{" +
                "personName='" + personName + '\'' +
                ", userTypeNo='" + userTypeNo + '\'' +
                ", userType='" + userType + '\'' +
                ", username='" + username + '\'' +
                '}';
    }
}

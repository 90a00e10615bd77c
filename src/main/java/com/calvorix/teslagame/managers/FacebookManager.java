/*
 * Holds a log tag, a fixed share message and a static share URL field that can be set from
 * outside.
 */
package com.calvorix.teslagame.managers;

public class FacebookManager {

    public static final String TAG = FacebookManager.class.getSimpleName();


    private static final String FB_WALL_MESSAGE = "Check out my new score !";

    public static String urlToShare;


    public static void shareContent() {
    }

    public static void requestYourFriends() {


    }
}

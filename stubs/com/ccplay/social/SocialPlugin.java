// Stand-in for the sign-in and leaderboard service. No server is reached: signIn signs in at
// once, signOut signs out, and scores and leaderboards are logged under the tag SocialPlugin.
package com.ccplay.social;

import android.app.Activity;
import android.util.Log;

import com.ccplay.social.game.SignInListener;

public class SocialPlugin {
    private static final String TAG = "SocialPlugin";

    private final SignInListener mListener;
    private boolean mSignedIn;

    public SocialPlugin(Activity activity, int clientFlags, SignInListener listener, boolean debug) {
        mListener = listener;
    }

    public void onStart() {
        Log.i(TAG, "onStart");
    }

    public void onStop() {
        Log.i(TAG, "onStop");
    }

    public boolean isSinedIn() {
        return mSignedIn;
    }

    public void signIn() {
        mSignedIn = true;
        mListener.onSignInSucceeded();
    }

    public void signOut() {
        mSignedIn = false;
    }

    public void submitScore(String leaderboardId, long score) {
        Log.i(TAG, "submitScore " + leaderboardId + " " + score);
    }

    public void showLeaderboard(String leaderboardId) {
        Log.i(TAG, "showLeaderboard " + leaderboardId);
    }
}

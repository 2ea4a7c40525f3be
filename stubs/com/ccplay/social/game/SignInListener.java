// Stand-in for the sign-in service's listener: told when a sign-in succeeds or fails.
package com.ccplay.social.game;

public interface SignInListener {
    void onSignInSucceeded();

    void onSignInFailed();
}

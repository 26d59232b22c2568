/*
 * Receives the UserResult from UserManager.changeUserAvatarV2, empty on failure.
 */
package com.s.user;

public interface IUpdateCallback {
    void onUpdateCallback(UserResult result);
}

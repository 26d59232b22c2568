/*
 * UserManager.notifyLogout calls onUserLogout after the user and cache are cleared.
 */
package com.s.user;

public interface IUserLogoutListener {
    void onUserLogout();
}

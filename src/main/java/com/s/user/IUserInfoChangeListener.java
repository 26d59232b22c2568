/*
 * Listener for user info changes, given a status and catgoryName.
 */
package com.s.user;

public interface IUserInfoChangeListener {
    void onUserInfoChanged(boolean status,String catgoryName);
}

/*
 * Reply carrying a user record, returned by login, update, profile and both bind calls.
 */
package com.android.niudiao.client.api.result;

import com.android.niudiao.client.bean.User;

public class LoginResult extends Result {
    public User user;
}

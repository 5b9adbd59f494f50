/*
 * Reply of user/myhonour: lastweek text and the honour user record.
 */
package com.android.niudiao.client.api.result;

import com.android.niudiao.client.bean.HonourUser;

public class HonourResult extends Result {
    public String     lastweek;
    public HonourUser user;

}

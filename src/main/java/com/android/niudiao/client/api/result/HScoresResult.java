/*
 * Reply of user/myscore; list stays empty, not null, when the key is absent.
 */
package com.android.niudiao.client.api.result;

import com.android.niudiao.client.bean.ScoresBean;

import java.util.ArrayList;
import java.util.List;

public class HScoresResult extends Result {
    public List<ScoresBean> list = new ArrayList<>();
}

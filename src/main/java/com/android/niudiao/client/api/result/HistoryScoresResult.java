/*
 * Reply of user/myscores with grouped scores; list stays empty rather than null when the key is
 * absent.
 */
package com.android.niudiao.client.api.result;

import com.android.niudiao.client.bean.ScoresGroup;

import java.util.ArrayList;
import java.util.List;

public class HistoryScoresResult extends Result {
    public List<ScoresGroup> list= new ArrayList<>();
}

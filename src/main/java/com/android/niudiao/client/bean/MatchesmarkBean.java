package com.android.niudiao.client.bean;

import com.android.niudiao.client.api.result.Result;

import java.util.List;

/**
 * Reply to matches/mark: the match's marks, best first.
 */
public class MatchesmarkBean extends Result {
    public List<Mark> list;

    public static class Mark {
        public String rank, matchno, name, score;
    }
}

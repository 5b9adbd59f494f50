/*
 * Reply of public/keywords: a url, the ischange flag and a long filetime.
 */
package com.android.niudiao.client.api.result;

import java.io.Serializable;

public class KeyWordResult extends Result implements Serializable {

    public String url;
    public int    ischange;
    public long filetime;

}

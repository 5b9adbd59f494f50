/*
 * Serializable pair of strings, des and type.
 */
package com.android.niudiao.client.bean;

import java.io.Serializable;

public class ReportBean implements Serializable {

    public String des;
    public String type;

}

/*
 * Serializable entry with an id, name, icon and a boolean select flag.
 */
package com.android.niudiao.client.bean;

import java.io.Serializable;

public class ClassBean implements Serializable {

    public String id;
    public String name;
    public String icon;
    public boolean select;

}

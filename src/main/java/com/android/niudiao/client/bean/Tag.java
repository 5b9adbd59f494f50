/*
 * Plain entry with an id and a name.
 */
package com.android.niudiao.client.bean;

public class Tag {

    public String id;
    public String name;

}

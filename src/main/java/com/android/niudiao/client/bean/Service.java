/*
 * Serializable entry with an id and a name.
 */
package com.android.niudiao.client.bean;

import java.io.Serializable;

public class Service implements Serializable {

    public String id;
    public String name;

}

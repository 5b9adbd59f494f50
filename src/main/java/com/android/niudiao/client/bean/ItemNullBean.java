/*
 * Wraps one boolean b, set in the constructor and changeable through setB.
 */
package com.android.niudiao.client.bean;

public class ItemNullBean {

    boolean b;

    public ItemNullBean(boolean b){
        this.b = b;
    }

    public boolean isB() {
        return  b;
    }

    public void setB(boolean b) {
        this.b = b;
    }
}

/*
 * Serializable brand entry with an id, name, icon and the list of its goods.
 */
package com.android.niudiao.client.bean;

import java.io.Serializable;
import java.util.List;

public class BrandBean implements Serializable {

    public String id;
    public String name;
    public String icon;
    public List<GoodsBean> goods;

}

/*
 * Empty class with no fields or methods.
 */
package com.android.niudiao.client.bean;

public class TestBean2 {
}

/*
 * Three int flag values, 0 to 2, for message handling.
 */
package com.huawei.it.xinsheng.app.news.interfaces;

public interface MessageConstant {
	public static int FLAG_REPORT = 0;
	public static int FLAG_ITEM_OUTTER = 1;
	public static int FLAG_ITEM_INNER = 2;
}

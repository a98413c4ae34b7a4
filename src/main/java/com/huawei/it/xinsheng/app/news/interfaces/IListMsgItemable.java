/*
 * Marks a message list item that can fill a title view and an extra text view from a Context, and
 * expose its mask id, content, time, type, author name, face URL and two avatar box URLs.
 */
package com.huawei.it.xinsheng.app.news.interfaces;

import android.content.Context;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.ISimpleInfoWapperable;

/**
 * 该接口继承简单message接口
 */
public interface IListMsgItemable extends ISimpleInfoWapperable {

	public boolean zsetTitleStr(Context context, TextView textView);

	public boolean zsetExtent(Context context, TextView textView);


	public String zgetMaskId();

	public String getContent();

	public String zgetTime();

	public String zgetType();

	public String zgetAuthorName();

	public String zgetFaceurl();
	public String zgetBigAvatarBoxUrl();
	public String zgetSmallAvatarBoxUrl();

}

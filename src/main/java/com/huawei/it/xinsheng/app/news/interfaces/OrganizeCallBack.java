/*
 * Callback that receives a new space message result and a reply's comment list.
 */
package com.huawei.it.xinsheng.app.news.interfaces;

import com.huawei.it.xinsheng.app.news.bean.SpaceMessageBean;

public interface OrganizeCallBack {
	// 获取动态消息更新
	public void addMessage(SpaceMessageBean.SpaceMessageResult spaceMessageResults);

	// 评论回复 ---回调
	public void replyMessage(SpaceMessageBean.SpaceMessageCommentList spaceMessageCommentList);

}

/*
 * Connects a push-message view to PushMsgModel: getData starts the model's request, and the model
 * calls back onMessageResponse, which reads the reply's code again to either hand the model's list
 * to the view or show an error text.
 */
package com.huawei.it.xinsheng.app.news.present;

import android.content.Context;

import com.huawei.it.xinsheng.app.news.interfaces.IPushMsgViewLayer;
import com.huawei.it.xinsheng.app.news.mode.PushMsgModel;
import com.huawei.it.xinsheng.lib.publics.video.model.BussMessageResponse;

import org.json.JSONObject;

import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

/**
 * Description:用于处理推送消息请求和反馈
 */

public class PushMsgPresent implements IPushMsgPresent, BussMessageResponse {

    private IPushMsgViewLayer viewLayer;
    private PushMsgModel dataModel;

    public PushMsgPresent(IPushMsgViewLayer viewLayer) {
        this.viewLayer = viewLayer;
        // The view layer is cast to Context, so it must itself be a Context or construction fails
        // with a ClassCastException.
        dataModel = new PushMsgModel((Context) viewLayer);
        dataModel.addMessageResponse(this);
    }

    @Override
    public void getData(int version, String category, String type) {
        dataModel.getNotifyList(version, category, type);
    }


    @Override
    public void onMessageResponse(String url, String result, int flag) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.optString("code", "-1");
            if (code.equals("1")) {
                // The list bound is the model's shared one, which the model refills only when data
                // is a non-empty array.
                viewLayer.bindData(dataModel.result);
            } else {
                //在此处处理服务器返回的错误
                viewLayer.onNetError(jsonObject.optString("desc", ResourceUtil.getString(2047148643)));
            }
        } catch (Exception e) {
            // A reply that does not parse reaches the view as an error with the default message.
            LogUtil.$_sys("---Exception---" + e.getMessage());
            viewLayer.onNetError(ResourceUtil.getString(2047148643));
        }
    }
}

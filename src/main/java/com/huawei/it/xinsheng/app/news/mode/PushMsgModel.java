package com.huawei.it.xinsheng.app.news.mode;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.huawei.it.xinsheng.app.news.request.HttpRequests;
import com.huawei.it.xinsheng.lib.publics.news.bean.PushMsgBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlController;
import com.huawei.it.xinsheng.lib.publics.video.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.protocol.IProtNetAble;
import z.td.component.utils.LogUtil;

/**
 * Description:推送消息数据处理
 */

public class PushMsgModel extends BaseModel {

    //数据
    public List<PushMsgBean> result;


    public PushMsgModel(Context mContext) {
        super(mContext);
        result = new ArrayList<PushMsgBean>();
    }

    /**
     * 根据type类型获取推送消息列表
     *
     * @param version
     * @param category
     * @param type
     */
    public void getNotifyList(int version, String category, String type) {
        // category, type and the mask ID are joined into the query without URL encoding, so they
        // must already be URL-safe.
        String url = UrlController.HTTP_REQUEST_FORUM_URL + "index.php?app=mobile&mod=notify&act=notifyList&version=" + version
                + "&limit=10000&category=" + category + "&type=" + type + "&maskId=" + NickInfo.getMaskId() + HttpRequests.appendPackageClientInfo(mContext);

        url = UrlController.handleUrlAppendMustInfo(url);

        IProtNetAble<String> iProtNetAble = getProtocol(mContext, url);
        iProtNetAble.setListener(new ZBaseCallImpl<String>() {
            @Override
            public void onResponseClass(String str) {
                super.onResponseClass(str);
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String code = jsonObject.optString("code", "-1");
                    if (code.equals("1")) {
                        JSONArray data = jsonObject.optJSONArray("data");
                        if (data != null && data.length() > 0) {
                            // The list is refilled only when code is "1" and data is a non-empty
                            // array. Otherwise the previous list stays, which starts out empty. It
                            // is the one list that the screen's adapter shows.
                            result.clear();
                            result.addAll(JSON.parseArray(data.toString(), PushMsgBean.class));
                        }
                    }
                    // Listeners are told about every reply that parses as JSON, whatever its code,
                    // and must read the code from str themselves. url is passed as empty and flag
                    // as 0.
                    PushMsgModel.this.onMessageResponse("", str, 0);
                } catch (Exception e) {
                    // A reply that is not valid JSON, or whose data does not map to the beans,
                    // reaches the listeners as an empty reply, which they cannot read either.
                    LogUtil.$_sys("---Exception---" + e.getMessage());
                    PushMsgModel.this.onMessageResponse("", "", 0);
                }
            }

            @Override
            public void onErrorResponse(int errCode, String errInfo) {
                // Network errors reach the listeners as an empty reply too.
                super.onErrorResponse(errCode, errInfo);
                PushMsgModel.this.onMessageResponse("", "", 0);
            }
        });
        iProtNetAble.loadData();
    }
}

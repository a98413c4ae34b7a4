/*
 * Callback that BaseModel.onMessageResponse calls once per registered listener for every reply.
 */
package com.huawei.it.xinsheng.lib.publics.video.model;

/** Told of each reply a model receives. */
public interface BussMessageResponse {

    void onMessageResponse(String url, String result, int flag);
}

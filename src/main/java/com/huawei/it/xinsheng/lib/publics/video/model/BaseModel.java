/*
 * Keeps a list of BussMessageResponse listeners and passes each reply on to all of them.
 * Subclasses build requests through getProtocol and report the results through onMessageResponse.
 */
package com.huawei.it.xinsheng.lib.publics.video.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.protocol.IProtNetAble;

/** A data model that fetches replies and tells its listeners of each. */
public class BaseModel {

    protected Context mContext;
    /**
     * Listeners are told in the order they were added. Nothing checks for duplicates, so a
     * listener added twice is told twice.
     */
    private final List<BussMessageResponse> listeners = new ArrayList<BussMessageResponse>();

    public BaseModel(Context context) {
        mContext = context;
    }

    public void addMessageResponse(BussMessageResponse listener) {
        listeners.add(listener);
    }

    /** A request for url whose reply is the raw body. */
    public IProtNetAble<String> getProtocol(Context context, String url) {
        return ProtocolEngine.get().<String>getUnionNetProtocol(context).setReqUrl(url);
    }

    public void onMessageResponse(String url, String result, int flag) {
        for (BussMessageResponse listener : listeners) {
            listener.onMessageResponse(url, result, flag);
        }
    }
}

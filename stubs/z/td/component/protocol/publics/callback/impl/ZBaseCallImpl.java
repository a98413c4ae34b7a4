// Part of the stand-in for the z.td component library: the base of the module's request callbacks.
package z.td.component.protocol.publics.callback.impl;

import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.utils.LogUtil;

public class ZBaseCallImpl<T> implements IBaseCall<T> {

    private Class<T> responseClass;

    public ZBaseCallImpl() {
    }

    /** What the reply is parsed into when the request names no class itself. */
    public ZBaseCallImpl(Class<T> responseClass) {
        this.responseClass = responseClass;
    }

    public Class<T> getResponseClazz() {
        return responseClass;
    }

    @Override
    public void onRequestPre() {
    }

    @Override
    public void onResponseClass(T response) {
    }

    @Override
    public void onErrorResponse(int code, String desc) {
        LogUtil.e("request", code + " " + desc);
    }

    @Override
    public void onRequestAfter() {
    }
}

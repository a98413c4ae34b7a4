// Part of the stand-in for the z.td component library: one request to the back end.
package z.td.component.protocol.publics.protocol;

import java.util.Map;

import z.td.component.protocol.publics.callback.IBaseCall;

public interface IProtNetAble<T> {

    IProtNetAble<T> setReqUrl(String url);

    /** Form fields: the request becomes a POST. */
    IProtNetAble<T> setPostParams(Map<String, String> params);

    /** What the reply is parsed into: String (the raw body), org.json.JSONObject, or a bean class. */
    IProtNetAble<T> setResponseClazz(Class<T> responseClass);

    IProtNetAble<T> setListener(IBaseCall<T> listener);

    void loadData();
}

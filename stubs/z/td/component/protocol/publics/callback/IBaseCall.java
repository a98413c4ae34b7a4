// Part of the stand-in for the z.td component library: a request's callback.
package z.td.component.protocol.publics.callback;

public interface IBaseCall<T> {

    /** Before the request goes out. */
    void onRequestPre();

    /** The reply, parsed into T; a reply whose code is not "1" goes to onErrorResponse instead. */
    void onResponseClass(T response);

    void onErrorResponse(int code, String desc);

    /** After onResponseClass or onErrorResponse. */
    void onRequestAfter();
}

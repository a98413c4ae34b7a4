// Part of the stand-in for the z.td component library: pages of a list, fetched as "&page=N&limit=L".
package z.td.component.protocol.publics.protocol;

import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.callback.impl.ZPageCallImpl;

public class UnionPageNetProtocol<T> implements IProtPageAble<T> {

    public static final int LIMIT = 10;

    private int startPage = 1;
    private String url;
    private String limitName = "limit";
    private ZPageCallImpl<T> listener;
    private int page;
    private int lastLoaded;

    @Override
    public IProtPageAble<T> setPageStartPage(int startPage) {
        this.startPage = startPage;
        return this;
    }

    @Override
    public IProtPageAble<T> setReqUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public IProtPageAble<T> setPageLimitName(String name) {
        this.limitName = name;
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <R> IProtPageAble<R> setListener(ZPageCallImpl<R> listener) {
        UnionPageNetProtocol<R> self = (UnionPageNetProtocol<R>) this;
        self.listener = listener;
        return self;
    }

    @Override
    public void loadData() {
        load(startPage);
    }

    @Override
    public void loadNextPage() {
        load(lastLoaded + 1);
    }

    @Override
    public boolean isFirstPage() {
        return page == startPage;
    }

    private void load(final int number) {
        page = number;
        listener.onRequestPre();
        String pageUrl = url + "&page=" + number + "&" + limitName + "=" + LIMIT;
        UnionNetProtocol.load(pageUrl, null, listener.getResponseClazz(), new IBaseCall<T>() {
            @Override
            public void onRequestPre() {
            }

            @Override
            public void onResponseClass(T response) {
                page = number;
                lastLoaded = number;
                listener.onResponse(response, startPage, number, LIMIT);
            }

            @Override
            public void onErrorResponse(int code, String desc) {
                page = number;
                listener.onErrorResponse(code, desc);
            }

            @Override
            public void onRequestAfter() {
                listener.onRequestAfter();
            }
        });
    }
}

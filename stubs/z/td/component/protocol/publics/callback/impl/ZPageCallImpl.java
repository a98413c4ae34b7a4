// Part of the stand-in for the z.td component library: the callback of a paged list. It tells the list holder
// whether more pages follow (a page shorter than the page size is the last) and asks for the next page when the
// holder's end is reached, or for the first again on a pull down.
package z.td.component.protocol.publics.callback.impl;

import android.content.Context;

import z.td.component.holder.base.BaseViewHolder;
import z.td.component.protocol.publics.protocol.IProtPageAble;

public class ZPageCallImpl<T> {

    protected Context mContext;
    private IProtPageAble<T> protPageAble;
    private Class<T> responseClass;
    private final BaseViewHolder<?> pageView;

    public ZPageCallImpl(Context context, IProtPageAble<T> protPageAble, Class<T> responseClass,
                         BaseViewHolder<?> pageView, int type) {
        this.mContext = context;
        this.protPageAble = protPageAble;
        this.responseClass = responseClass;
        this.pageView = pageView;
        if (pageView != null) {
            pageView.setPageCall(this);
        }
    }

    public void setResponseClazz(Class<T> responseClass) {
        this.responseClass = responseClass;
    }

    public Class<T> getResponseClazz() {
        return responseClass;
    }

    public void setProtPageAble(IProtPageAble<T> protPageAble) {
        this.protPageAble = protPageAble;
    }

    protected boolean isFirstPage() {
        return protPageAble.isFirstPage();
    }

    /** Number of items in this page; a page shorter than limit is the last. */
    protected int curDataSize(T response, int startPage, int page, int limit) {
        return 0;
    }

    public void onRequestPre() {
    }

    public void onResponse(T response, int startPage, int page, int limit) {
        if (pageView != null) {
            pageView.onPageLoaded(isFirstPage(), curDataSize(response, startPage, page, limit) >= limit);
        }
    }

    public void onErrorResponse(int code, String desc) {
        if (pageView != null) {
            pageView.onPageError(isFirstPage(), desc);
        }
    }

    public void onRequestAfter() {
    }

    /** The first page again (pull down). */
    public void refresh() {
        protPageAble.loadData();
    }

    /** The next page (end reached). */
    public void loadMore() {
        protPageAble.loadNextPage();
    }
}

// Part of the stand-in for the z.td component library: a paged request (page number and size as URL parameters).
package z.td.component.protocol.publics.protocol;

import z.td.component.protocol.publics.callback.impl.ZPageCallImpl;

public interface IProtPageAble<T> {

    IProtPageAble<T> setPageStartPage(int startPage);

    /** The URL of the pages; may be changed before each page (ZPageCallImpl.onRequestPre). */
    IProtPageAble<T> setReqUrl(String url);

    /** Name of the page-size parameter ("limit" by default). */
    IProtPageAble<T> setPageLimitName(String name);

    <R> IProtPageAble<R> setListener(ZPageCallImpl<R> listener);

    /** Loads the first page. */
    void loadData();

    /** Loads the page after the last one loaded. */
    void loadNextPage();

    /** True while the page asked for (or last delivered) is the first. */
    boolean isFirstPage();
}

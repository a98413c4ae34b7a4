// Part of the stand-in for the z.td component library: a holder of a paged list, told by ZPageCallImpl how each
// page went.
package z.td.component.holder.base;

import android.content.Context;

import java.util.List;

import z.td.component.protocol.publics.callback.impl.ZPageCallImpl;

public abstract class BaseViewHolder<T> extends BaseHolder<List<T>> {

    protected ZPageCallImpl<?> pageCall;

    public BaseViewHolder(Context context) {
        super(context);
    }

    public void setPageCall(ZPageCallImpl<?> pageCall) {
        this.pageCall = pageCall;
    }

    /** A page arrived; hasMore: a full page, so another may follow. */
    public abstract void onPageLoaded(boolean firstPage, boolean hasMore);

    public abstract void onPageError(boolean firstPage, String desc);
}

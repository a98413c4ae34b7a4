// Part of the stand-in for the z.td component library: a view and the data it shows. The view is made
// on first use (initView, then initListener), so subclass fields set after super(context) are ready.
package z.td.component.holder.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseHolder<T> {

    protected Context mContext;
    private View rootView;
    private T data;

    public BaseHolder(Context context) {
        mContext = context;
    }

    protected abstract View initView();

    /** Shows getData(); called on each setData. */
    protected abstract void refreshView();

    protected void initListener() {
    }

    public View getRootView() {
        if (rootView == null) {
            rootView = initView();
            initListener();
        }
        return rootView;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        getRootView();
        refreshView();
    }

    public void addSelf2View(ViewGroup parent) {
        parent.addView(getRootView());
    }

    protected View inflate(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    public View inflateByLayoutId(int layoutId) {
        return inflate(layoutId);
    }
}

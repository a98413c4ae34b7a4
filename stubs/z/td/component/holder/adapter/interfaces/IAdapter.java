// Part of the stand-in for the z.td component library: what a paged holder asks of its pages.
package z.td.component.holder.adapter.interfaces;

public interface IAdapter<T> {

    int getSize();

    /** The title of a page; its spans are shown as they are. */
    CharSequence getPageTitle(int position);

    T getItem(int position);
}

// Part of the stand-in for the z.td component library: fills the swipe menu of a SwipeMenuListView row.
package z.td.component.view.swipemenu;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}

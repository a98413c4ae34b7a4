// Part of the stand-in for the z.td component library: the mark of a bean that holders show.
package z.td.component.bean.zinterface.base;

public interface BaseBeanAble {
}

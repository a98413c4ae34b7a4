// Part of the stand-in for the z.td component library: base of the JSON beans.
package z.td.component.bean.base;

import java.io.Serializable;

public class BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;
}

// Part of the stand-in for the z.td component library: helpers of styled text.
package z.td.component.manager.text;

import android.os.Bundle;

public class HtmlCompat {

    /** Tells the makers of a text's spans about the text, e.g. its size in pixels as the float "textSize". */
    public static class SimpleSpanDataGetter {

        public Bundle getArgument() {
            return new Bundle();
        }
    }
}

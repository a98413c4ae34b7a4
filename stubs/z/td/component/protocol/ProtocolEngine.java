// Part of the stand-in for the z.td component library: where the module gets its request objects.
package z.td.component.protocol;

import android.content.Context;

import z.td.component.protocol.publics.protocol.IProtNetAble;
import z.td.component.protocol.publics.protocol.IProtPageAble;
import z.td.component.protocol.publics.protocol.UnionNetProtocol;
import z.td.component.protocol.publics.protocol.UnionPageNetProtocol;

public class ProtocolEngine {

    private static final ProtocolEngine INSTANCE = new ProtocolEngine();

    public static ProtocolEngine get() {
        return INSTANCE;
    }

    public <T> IProtNetAble<T> getUnionNetProtocol(Context context) {
        return new UnionNetProtocol<T>();
    }

    /** A request whose reply is parsed into the class its ZBaseCallImpl listener names. */
    public <T> IProtNetAble<T> getNetProtocol(Context context) {
        return getUnionNetProtocol(context);
    }

    public <T> IProtPageAble<T> getUnionPageNetProtocol(Context context) {
        return new UnionPageNetProtocol<T>();
    }
}

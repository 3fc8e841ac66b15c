// Stand-in for the Cocos2d-x engine's Lua bridge: keeps each call made to a Lua function.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
    /** Each call as {functionId, value}. */
    public static final List<Object[]> calls = new ArrayList<>();

    /**
     * Always 0 here, not the Lua function's result.
     */
    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        calls.add(new Object[]{luaFunctionId, value});
        return 0;
    }
}

// Stand-in for the Cocos2d-x engine's org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge (the native
// script engine is not available here): evalString prints each script it is handed and keeps it,
// in order, as what the game's JavaScript has received.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {

    public static final List<String> scripts = Collections.synchronizedList(new ArrayList<String>());

    public static int evalString(String value) {
        System.out.println("[JS] " + value);
        scripts.add(value);
        return 1;
    }
}

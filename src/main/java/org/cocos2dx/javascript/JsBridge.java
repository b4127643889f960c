/*
 * Sends named events from Java to the game's script through a lazily created shared instance.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class JsBridge {
    private static JsBridge mInstance;

    public static JsBridge getInstance() {
        if (mInstance == null) {
            mInstance = new JsBridge();
        }
        return mInstance;
    }

    /**
     * 把事件交给游戏的 JavaScript：脚本须在引擎的 GL 线程执行
     */
    public void send(String event, String data) {
        // JSONObject.quote turns both values into script string literals, so event "ad" with data
        // {"ok":1} gives cc.game.emit("ad", "{\"ok\":1}"), and the script receives data as a
        // string.
        final String script = "cc.game.emit(" + JSONObject.quote(event) + ", " + JSONObject.quote(data) + ");";
        Log.i("TMe_Demo", "send " + script);
        Cocos2dxActivity app = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }
}

/*
 * Sets up the m3839 UnionFcmSDK for a Cocos2d-x Android activity through one lazily created shared
 * instance. Init must run first to store the activity, since initPlantform hands that stored
 * activity to UnionFcmSDK.init. The SDK's success and failure callbacks only log their results.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.m3839.sdk.single.UnionFcmParam;
import com.m3839.sdk.single.UnionFcmSDK;
import com.m3839.sdk.single.UnionFcmUser;
import com.m3839.sdk.single.UnionV2FcmListener;

import org.cocos2dx.lib.Cocos2dxActivity;

public 	class 	UnionFcm{
    public static UnionFcm mInstance;
    private Cocos2dxActivity app = null;
    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static UnionFcm obj(){
        if(mInstance == null) {
            mInstance =  new UnionFcm();
        }
        return mInstance;
    }
    public boolean Init(Cocos2dxActivity act) {
        app = act;
        return true;
    }
    public void initPlantform() {
        Log.i("TMe_Demo", "init UnionFcmParam");
        String gameId = "YOUR_GAME_ID";
        UnionFcmParam unionFcmParams = new UnionFcmParam.Builder()
                .setGameId(gameId) // 申请的游戏 ID
                .setOrientation(1)
                .build();

        // Reads the activity through obj(), so the shared instance's activity is used even if this
        // runs on another instance.
        UnionFcmSDK.init(obj().app, unionFcmParams, new UnionV2FcmListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Log.i("TMe_Demo", "code = " + errorCode + ",message = " + errorMsg);

            }

            @Override
            public void onSucceed(UnionFcmUser unionFcmUser) {
                // A successful callback may still deliver null, in which case nothing is logged.
                if (unionFcmUser != null) {
                    Log.i("TMe_Demo", unionFcmUser.toString());
                }

            }
        });
    }
}

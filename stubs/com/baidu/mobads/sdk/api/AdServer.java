// Stand-in for Baidu's ad server (mobads): the placements registered for the app in the Baidu
// console (the placeholder ids AppActivity holds) and the price it bids for a request.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

final class AdServer {

    static final Set<String> PLACEMENTS = new HashSet<String>(Arrays.asList(
            "YOUR_OPEN_AD_PLACEMENT_ID", "YOUR_REWARD_AD_PLACEMENT_ID", "YOUR_FULL_AD_PLACEMENT_ID"));

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdServer() {
    }

    static boolean knows(String adPlaceId) {
        return PLACEMENTS.contains(adPlaceId);
    }

    /** Downloads the placement's material into the app's cache; false when it can't be stored there. */
    static boolean download(Context context, String adPlaceId) {
        File dir = new File(context.getCacheDir(), "bdmobads");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, adPlaceId))) {
            out.write(("广告 " + adPlaceId).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The network bids half again the request's floor. */
    static String ecpm(int bidFloor) {
        return String.valueOf(bidFloor + bidFloor / 2);
    }

    /** Answers a bidding report on the main thread: true for a reported win, false for a loss. */
    static void answerBidding(final boolean win, final LinkedHashMap<String, Object> info,
                              final BiddingListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                String msg = (win ? "win reported, ecpm=" : "loss reported, ecpm=") + info.get("ecpm");
                listener.onBiddingResult(win, msg, new HashMap<String, Object>(info));
            }
        });
    }
}

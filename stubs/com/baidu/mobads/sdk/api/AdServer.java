// Stand-in for Baidu's ad server (mobads): the placements registered for the app in the Baidu
// console (the placeholder ids AppActivity holds) and the price it bids for a request.
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;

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

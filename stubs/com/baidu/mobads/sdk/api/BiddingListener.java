// Stand-in for Baidu ad SDK's com.baidu.mobads.sdk.api.BiddingListener: the answer to a bidding report.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

public interface BiddingListener {
    void onBiddingResult(boolean result, String msg, HashMap hashMap);
}

// Plain stand-in for RongCloud push (a server service): there is no push channel here.
package io.rong.push;

import io.rong.push.pushconfig.PushConfig;

public class RongPushClient {
    /**
     * Ignores the config, which RongCloud's client keeps for starting push.
     */
    public static void setPushConfig(PushConfig config) {
    }
}

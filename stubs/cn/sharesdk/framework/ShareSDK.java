/*
 * Stand-in for the ShareSDK share service's setup calls (no registry serves it). Sharing goes
 * through the system share sheet (see OnekeyShare), which needs no setup and no network timeouts.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static void setConnTimeout(int timeout) {
    }

    public static void setReadTimeout(int timeout) {
    }
}

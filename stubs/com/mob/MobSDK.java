/*
 * Stand-in for MobSDK of the Mob share service, which no registry serves. The share service is not
 * rebuilt (see cn.sharesdk.*), so there is nothing to set up and no signed-in user to clear; both
 * calls are safe at any time.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }

    public static void clearUser() {
    }
}

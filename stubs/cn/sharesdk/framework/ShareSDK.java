/*
 * Stand-in for ShareSDK of the ShareSDK share service, which no registry serves: keeps one Platform
 * per name until deleteCache().
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class ShareSDK {

    private static final HashMap<String, Platform> sPlatforms = new HashMap<>();

    public static Platform getPlatform(String name) {
        Platform platform = sPlatforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            sPlatforms.put(name, platform);
        }
        return platform;
    }

    /** Drops every platform with its authorisation; safe without MobSDK.init. */
    public static void deleteCache() {
        sPlatforms.clear();
    }
}

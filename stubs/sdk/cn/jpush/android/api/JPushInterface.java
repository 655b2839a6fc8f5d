// Stand-in for the JPush client (cn.jpush.android.api.JPushInterface). There is no push server, so
// the alias is only kept on the device (shared preferences "jpush", key "alias"; "" clears it).
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
        if (callback != null) {
            // Reports code 0 at once on the calling thread, unlike the JPush client, which answers
            // only after its server call.
            callback.gotResult(0, alias, null);
        }
    }
}

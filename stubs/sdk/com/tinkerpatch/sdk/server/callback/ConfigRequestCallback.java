// Stand-in for TinkerPatch (com.tinkerpatch.sdk.server.callback.ConfigRequestCallback).
package com.tinkerpatch.sdk.server.callback;

import java.util.HashMap;

public interface ConfigRequestCallback {

    void onSuccess(HashMap<String, String> dynamicConfigs);

    void onFail(Exception e);
}

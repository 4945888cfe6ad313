package com.peltetra.framework;

import android.content.Context;
import android.util.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class CustomerServiceDebug implements InterfaceCustomerService {
    private static final String LOG_TAG = "CustomerServiceDebug";
    private Context mContext = null;

    public CustomerServiceDebug(Context context) {
        mContext = context;
    }

    @Override
    public String getPluginId() {
        // getSuportPluginId is called twice, once for the log line and once for the return value.
        Log.d(LOG_TAG, "getPluginId() invoked! pluginId = " + PluginWrapper.getSuportPluginId(LOG_TAG));

        return PluginWrapper.getSuportPluginId(LOG_TAG);
    }

    @Override
    public String getSDKVersion() {
        Log.d(LOG_TAG, "getSDKVersion() invoked!");

        return "2.0.0";
    }

    @Override
    public String getPluginVersion() {
        Log.d(LOG_TAG, "getPluginVersion() invoked!");

        return "1.0.0";
    }

    /**
     * Renders entries in the map's iteration order, each followed by ", ", so the trailing
     * separator stays. For example, {a=1} becomes "{a = 1, }" and an empty map becomes "{}". A
     * null map throws on entrySet().
     */
    private String splitMap(Map<String, String> cpInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        Iterator<Entry<String, String>> iter = cpInfo.entrySet().iterator();
        while (iter.hasNext()) {
            Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            String val = entry.getValue();

            sb.append(key);
            sb.append(" = ");
            sb.append(val);
            sb.append(", ");
        }
        sb.append("}");

        return sb.toString();
    }

    @Override
    public void showContactus(Map<String, String> cpInfo) {
        Log.d(LOG_TAG, "showContactus(" + splitMap(cpInfo) + ") invoked!");
    }

    @Override
    public void showFAQ(Map<String, String> cpInfo) {
        Log.d(LOG_TAG, "showFAQ(" + splitMap(cpInfo) + ") invoked!");
    }

    @Override
    public void showHelp(Map<String, String> cpInfo) {
        Log.d(LOG_TAG, "showHelp(" + splitMap(cpInfo) + ") invoked!");
    }

    @Override
    public void showCustomerService(Map<String, String> cpInfo) {
        Log.d(LOG_TAG, "showCustomerService(" + splitMap(cpInfo) + ") invoked!");
    }

}

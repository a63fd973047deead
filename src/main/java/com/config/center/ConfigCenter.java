/*
 * Keeps a JSON configuration made of a bundled base object with server-provided top-level keys
 * laid over it. The constructor parses the base, loads first-launch and last-check times from
 * preferences, then decodes the cached response file and merges it in. requestUpdate applies time
 * throttling and starts fetchConfig on a new thread. fetchConfig downloads, caches the raw bytes,
 * decodes and merges them, and notifies the listener. config is replaced as a whole, never
 * mutated, so readers on other threads see complete objects.
 */
package com.config.center;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zendezo.ZendeZo;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigCenter {
    private static String configCenterTag = "CONFIGCENTER";
    private static String cacheFileName = "ccdata.db";
    /**
     * applyCipher adds this to each byte; cached and freshly downloaded bytes each pass through it
     * once before parsing.
     */
    private static int cipherKey = 43;
    private String host = null;
    private int versionCode;
    private ConfigListener listener;

    private JSONObject baseConfig;
    /**
     * volatile, because fetchConfig swaps it from a background thread while getConfig may read it
     * elsewhere.
     */
    private volatile JSONObject config;

    public ConfigCenter(Context context, String jsonData, String host) {
        try {
            baseConfig = new JSONObject(jsonData);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        config = copyJson(baseConfig);
        this.host = host;
        this.loadPrefs(context);
        PackageInfo packageInfo = getPackageInfo(context);

        if (null != packageInfo) {
            this.versionCode = packageInfo.versionCode;
        } else {
            this.versionCode = -1;
        }
        // The buffer is sized to the cache file; a missing file gives length 0 or makes readCache
        // fail, and either way the merge is skipped.
        final byte[] cacheData = new byte[(int) context.getFileStreamPath(cacheFileName).length()];
        int cachedLength = this.readCache(context, cacheFileName, cacheData);

        if (cachedLength > 0) {
            applyCipher(cacheData, cachedLength);
            this.mergeResponse(cacheData, cachedLength);
        }
    }

    private int readCache(Context context, String filename, byte[] cacheData) {
        FileInputStream fis = null;
        int cachedLength = 0;

        try {
            fis = context.openFileInput(filename);
            // A single read call; its return value is checked for being positive before any merge.
            cachedLength = fis.read(cacheData);
            fis.close();
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return cachedLength;
    }

    /**
     * Shallow copy: nested objects are shared between the copy and the source.
     */
    private JSONObject copyJson(JSONObject json) {
        JSONObject destObj = new JSONObject();

        Iterator<String> it = json.keys();

        while (it.hasNext()) {
            String key = it.next();

            try {
                destObj.put(key, json.get(key));
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        return destObj;
    }

    private SharedPreferences prefs;
    private long firstLaunchTime;
    private long lastCheckTime;

    private void saveLastCheckTime() {
        lastCheckTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("lc", lastCheckTime);
        // commit writes synchronously on the calling thread, which is the fetch thread in
        // fetchConfig.
        editor.commit();
    }

    private void writeCache(Context context, String filename, byte[] data, int length) {
        FileOutputStream fos;

        try {
            fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
            fos.write(data, 0, length);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void applyCipher(byte[] data, int length) {
        for (int i = 0 ; i < length ; ++i) {
            // Example: a byte of 65 becomes 108, and the byte cast wraps sums that leave the byte
            // range.
            data[i] = (byte)((data[i] + cipherKey) % 256);
        }
    }

    private boolean mergeResponse(byte[] data, int length) {
        try {
            // Decoded with the platform default charset.
            String jsonResp = new String(data, 0, length);
            JSONObject serverProperties = new JSONObject(jsonResp);

            // A response with retcode 0 leaves config unchanged and returns false, so the listener
            // is not called, although fetchConfig has already cached those bytes.
            if (serverProperties.has("retcode") && serverProperties.getInt("retcode") == 0) {
                return false;
            }
            // Merging always starts from baseConfig, so server keys replace base keys and values
            // from earlier responses do not accumulate.
            JSONObject merged = copyJson(baseConfig);
            Iterator<String> it = serverProperties.keys();
            while (it.hasNext()) {
                String key = it.next();
                merged.put(key, serverProperties.get(key));
            }
            config = merged;
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }

        return true;
    }

    private void loadPrefs(Context context) {
        prefs = context.getSharedPreferences("cc_logs",
                Context.MODE_PRIVATE);

        // 0 means no value has been stored yet.
        firstLaunchTime = prefs.getLong("fi", 0);
        lastCheckTime = prefs.getLong("lc", 0);

        if (firstLaunchTime == 0) {
            firstLaunchTime = System.currentTimeMillis();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("fi", System.currentTimeMillis());
            editor.commit();
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo = null;

        try {
            PackageManager packageManager = context.getPackageManager();
            // On failure packageInfo stays null and versionCode becomes -1, which is then sent in
            // the query.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return packageInfo;
    }

    public JSONObject getConfig(String key) {
        // Returns null when the key is missing or its value is not an object.
        return config.optJSONObject(key);
    }

    public boolean requestUpdate(final Context context) {
        boolean retVal = true;
        if (!ZendeZo.getInstance().getEnabled()) {
            long curTime = System.currentTimeMillis();
            // Unless the flag is enabled, no fetch happens within 60 s of first launch or within 4
            // hours of the last check; for example, a check 3 hours ago returns false.
            if (curTime - firstLaunchTime < 60000 || curTime - lastCheckTime < 4 * 3600 * 1000) {// 4 hours
                retVal = false;
            }
        }

        if (retVal) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    fetchConfig(context);
                }
            }).start();
        }

        return retVal;
    }

    public JSONObject getBaseConfig(String key) {
        return baseConfig.optJSONObject(key);
    }

    public interface ConfigListener {
        void onConfigUpdated();
    }

    public void fetchConfig(Context context) {
        HttpURLConnection conn = null;
        // Saved before the request, so a failed fetch still counts toward the 4-hour wait.
        saveLastCheckTime();
        StringBuilder serverHost = new StringBuilder(String.format("https://%s/cgi-bin/android/useslog", host));
        // test
        if (ZendeZo.getInstance().getEnabled()) {
            // The enabled flag selects a different request path on the same host.
            serverHost = new StringBuilder(String.format("https://%s/cgi-bin/config_test/useslog", host));
        }

        serverHost.append(String.format("?id=%s&v=%d&cv=%s",
                context.getPackageName(), versionCode, "1.1.3"));
        try {
            URL url = new URL(serverHost.toString());
            conn = (HttpURLConnection)url.openConnection();
            try {
                conn.setRequestProperty("Connection", "close");
                BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());

                ByteArrayOutputStream received = new ByteArrayOutputStream();
                final byte[] buffer = new byte[4096];
                // Reads until read returns -1 at end of stream, or 0.
                for (int n; (n = bis.read(buffer)) > 0; ) {
                    received.write(buffer, 0, n);
                }
                final byte[] receivedData = received.toByteArray();
                int receivedLength = receivedData.length;
                // An empty body leaves both the cache and config untouched.
                if (receivedLength <= 0) {
                    return;
                }
                // Raw bytes are cached before applyCipher transforms the array in place, matching
                // the constructor, which decodes after reading.
                writeCache(context, cacheFileName, receivedData, receivedLength);
                applyCipher(receivedData, receivedLength);

                boolean updated = mergeResponse(receivedData, receivedLength);
                if (updated && listener != null) {
                    // Called on the fetch thread, not the main thread.
                    listener.onConfigUpdated();
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            } finally {
                // Runs even when reading or merging throws, releasing the connection.
                conn.disconnect();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}

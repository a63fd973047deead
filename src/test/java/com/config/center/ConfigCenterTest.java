/*
 * Robolectric tests of ConfigCenter's config loading. The tests write a cached config file in the
 * server's encoded form, run fetches against a local ConfigServer, and drive the throttle through
 * the cc_logs preferences. They check that remote values override the base JSON and are kept
 * across new instances.
 */
package com.config.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigCenterTest {
    /**
     * The base config: ad.v is 1, plus a key that only the base has.
     */
    private static final String BASE = "{\"ad\":{\"v\":1},\"keep\":{}}";
    private final Context context = RuntimeEnvironment.getApplication();

    private void cache(String json) throws IOException {
        // The cache is ccdata.db in the app's private file directory, stored in the same byte
        // encoding the server sends.
        try (FileOutputStream out = context.openFileOutput("ccdata.db", Context.MODE_PRIVATE)) {
            out.write(ConfigServer.encode(json));
        }
    }

    private int version(ConfigCenter cc) {
        return cc.getConfig("ad").optInt("v");
    }

    @Test
    public void cachedConfigIsDecipheredAndMergedOverBase() throws IOException {
        // With no cache file, the base value is used.
        assertEquals(1, version(new ConfigCenter(context, BASE, "unused")));

        cache("{\"ad\":{\"v\":2}}");
        ConfigCenter cc = new ConfigCenter(context, BASE, "unused");
        assertEquals(2, version(cc));
        // Keys missing from the cache are still taken from the base.
        assertNotNull(cc.getConfig("keep"));
        assertEquals(1, cc.getBaseConfig("ad").optInt("v"));

        // A cached no-update answer carries no ad section, so the base value shows again.
        cache("{\"retcode\":0}");
        assertEquals(1, version(new ConfigCenter(context, BASE, "unused")));
    }

    @Test
    public void fetchWritesTheCacheAndMerges() throws Exception {
        try (ConfigServer server = new ConfigServer()) {
            ConfigCenter cc = new ConfigCenter(context, BASE, server.host());
            server.publish("{\"ad\":{\"v\":3}}");
            cc.fetchConfig(context);
            assertEquals(3, version(cc));
            // A fresh instance sees 3, so the fetch also wrote the cache.
            assertEquals(3, version(new ConfigCenter(context, BASE, "unused")));

            // Nothing new: the config stays.
            cc.fetchConfig(context);
            assertEquals(3, version(cc));

            // A config longer than one read, from the server and from the cache.
            String big = "{\"ad\":{\"v\":5,\"pad\":\"" + new String(new char[9000]).replace('\0', 'x') + "\"}}";
            server.publish(big);
            cc.fetchConfig(context);
            assertEquals(5, version(cc));
            assertEquals(5, version(new ConfigCenter(context, BASE, "unused")));
        }
    }

    @Test
    public void requestUpdateFetchesOnlyOutsideItsThrottle() throws Exception {
        try (ConfigServer server = new ConfigServer()) {
            server.publish("{\"ad\":{\"v\":4}}");
            // First launch just now.
            assertFalse(new ConfigCenter(context, BASE, server.host()).requestUpdate(context));

            // Launched and last checked long ago.
            context.getSharedPreferences("cc_logs", Context.MODE_PRIVATE).edit()
                    .putLong("fi", 1).putLong("lc", 1).commit();
            ConfigCenter cc = new ConfigCenter(context, BASE, server.host());
            assertTrue(cc.requestUpdate(context));
            // requestUpdate fetches in the background; the loop polls for up to 5 s.
            for (int i = 0; i < 100 && version(cc) != 4; i++) {
                Thread.sleep(50);
            }
            assertEquals(4, version(cc));
            // A second call straight after a successful one falls within the throttle.
            assertFalse(cc.requestUpdate(context));
        }
    }
}

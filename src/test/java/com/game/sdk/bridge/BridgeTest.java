/*
 * Exercises SdkBridge from the game side: init reporting and loading the server list, attribution,
 * event tracking to Adjust and TapDB, sharing links or CDN images, video ads and the help centre.
 * Results are read from Robolectric's log tags, toasts and dialogs. serve starts a local
 * HttpServer that counts every request, and stop closes it after each test. await polls the
 * condition for up to five seconds, draining the main looper each round, for results that come
 * from background threads.
 */
package com.game.sdk.bridge;

import static com.game.sdk.GameHarness.idle;
import static com.game.sdk.GameHarness.logs;
import static com.game.sdk.GameHarness.lua;
import static com.game.sdk.GameHarness.sdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;

import com.game.sdk.GameHarness;
import com.sun.net.httpserver.HttpServer;
import com.torrora.android.sdk.QuickGameManager;
import com.torrora.android.sdk.SDKServersCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    /** Serves body at /path (status 200), anything else 404; returns the base url. */
    private String serve(String path, byte[] body) throws Exception {
        // Port 0 lets the system pick a free port, and the returned url uses the port that was
        // actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Counts every request, 404s included, so a test can tell a cached result from a new
            // download.
            hits.incrementAndGet();
            boolean ok = ex.getRequestURI().getPath().equals(path);
            // A length of -1 sends the 404 with no body.
            ex.sendResponseHeaders(ok ? 200 : 404, ok ? body.length : -1);
            if (ok) ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Checks the condition every 20 ms until the 5000 ms deadline. On timeout it returns
        // without failing, so the assertion that follows reports the problem.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            if (done.getAsBoolean()) return;
        }
    }

    private static long count(String tag, String prefix) {
        return logs(tag).stream().filter(s -> s.startsWith(prefix)).count();
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** How many of this process's open file descriptors point at the file. */
    private static long openHandles(File file) throws Exception {
        // Compares the link targets in /proc/self/fd, which Linux provides, against the file's
        // resolved path. Descriptors that cannot be read, for example ones closed while listing,
        // count as no match.
        Path real = file.toPath().toRealPath();
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            return fds.filter(fd -> {
                try {
                    return Files.readSymbolicLink(fd).equals(real);
                } catch (Exception e) {
                    return false;
                }
            }).count();
        }
    }

    @Test
    public void initReportsOnceAndRepeatsWithoutNewInit() throws Exception {
        new GameHarness().init("{\"servers\":[\"s1\"]}");
        assertEquals(0, lua(1).getInt("code"));
        // Init shows exactly one dialog, and it is already closed by the time the init result is
        // reported.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
        sdk().initWithConfig("{\"servers\":[\"s1\"]}");
        idle();
        // Calling init again repeats the opcode 1 success to Lua, but SdkServer logs only one
        // "init ", so no second server init took place.
        assertEquals(2, count("GameHelper", "callBackSdk(1, {\"opcode\":1,\"code\":0}"));
        assertEquals(1, count("SdkServer", "init "));
    }

    @Test
    public void initReadsCdnServerListOrFailsWithoutServers() throws Exception {
        // A config that is not JSON gives no servers, and init reports code 1.
        new GameHarness().init("not json");
        assertEquals(1, lua(1).getInt("code"));
        String url = serve("/servers.lua", "return {\"a\",\"b\"}".getBytes());
        // The fresh harness resets the singletons, but the log still holds the earlier failed
        // callback, so the wait below is for a second opcode 1 line.
        new GameHarness();
        // With cdn_server set, init loads the server list from server_url; the served Lua file
        // returns the list {"a","b"}.
        sdk().initWithConfig("{\"cdn_server\":true,\"server_url\":\"" + url + "/servers.lua\"}");
        await(() -> count("GameHelper", "callBackSdk(1, ") == 2);
        assertEquals(0, lua(1).getInt("code"));
        // Reads the private serversCallback field to see the list parsed from the served file.
        SDKServersCallback servers = (SDKServersCallback) field(QuickGameManager.class, "serversCallback")
                .get(QuickGameManager.getInstance());
        assertEquals(Arrays.asList("a", "b"), servers.getServers());
        // A missing key gives the default passed in.
        assertTrue(new JsonConfig("{}").getBoolean("cdn_server", true));
    }

    @Test
    public void attributionIsOrganic() {
        new GameHarness();
        assertEquals("Organic", sdk().getAttributionNetwork());
    }

    @Test
    public void trackEventSendsAdjustTokenOrTapDbCharge() throws Exception {
        new GameHarness();
        String[] names = {EventNames.updateStart, EventNames.updateEnd, EventNames.firstBattleStart,
                EventNames.firstBattleComplete, EventNames.selectServer, EventNames.firstRechargeGift};
        String[] tokens = {AdjustEvents.updateStart, AdjustEvents.updateEnd, AdjustEvents.firstBattleStart,
                AdjustEvents.firstBattleComplete, AdjustEvents.selectServer, AdjustEvents.firstRechargeGift};
        for (int i = 0; i < names.length; i++) {
            sdk().trackEvent("{\"type\":\"" + names[i] + "\"}");
            assertEquals(1, count("Adjust", "trackEvent " + tokens[i]));
        }
        // An SP_CALLBACK goes to TapDB, and the fields it lacks are filled with defaults: product
        // "0", amount 0, currency USD, payment "0".
        sdk().trackEvent("{\"type\":\"SP_CALLBACK\",\"orderId\":\"o1\"}");
        JSONObject charge = new JSONObject(logs("TapDB").get(0).substring("onChargeSuccess ".length()));
        assertEquals("{\"orderId\":\"o1\",\"productId\":\"0\",\"amount\":0,\"currency\":\"USD\",\"payment\":\"0\"}",
                charge.toString());
        sdk().trackEvent("{\"type\":\"other\"}");
        sdk().trackEvent("not json");
        // An unknown type and input that is not JSON send nothing, so Adjust stays at six events
        // and TapDB at one.
        assertEquals(6, count("Adjust", "trackEvent "));
        assertEquals(1, logs("TapDB").size());
    }

    @Test
    public void shareLinkOrCachedCdnImage() throws Exception {
        GameHarness app = new GameHarness();
        // A plain link reports opcode 8 with code 0 right away.
        sdk().share("https://example.com/post");
        assertEquals(0, lua(8).getInt("code"));
        // "cdn" without a url only shows a toast and adds no opcode 8 line.
        sdk().share("cdn");
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = serve("/pic.png", png.toByteArray()) + "/pic.png";
        // The same url is shared twice. Both shares report success, but hits stays 1, so the
        // second image came from the disk cache.
        for (int n = 2; n <= 3; n++) {
            sdk().share("cdn|" + url);
            int want = n;
            await(() -> count("GameHelper", "callBackSdk(8, {\"opcode\":8,\"code\":0}") == want);
            assertEquals(n, count("GameHelper", "callBackSdk(8, {\"opcode\":8,\"code\":0}"));
            assertEquals(1, hits.get());
        }
        ImageCache cache = ImageCache.getInstance(app.game);
        // The cached file sits in the disk cache directory under "/file/" followed by the full
        // url.
        File cached = new File(cache.getDiskCacheDir(app.game) + "/file/" + url);
        assertTrue(cached.isFile());
        // No descriptor is left open on the cached file after it was written and read.
        assertEquals(0, openHandles(cached));
        // The url with "x" appended gets a 404. The failure shows the "Sharing failed" toast, and
        // the opcode 8 count stays at three.
        sdk().share("cdn|" + url + "x");
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Sharing failed", ShadowToast.getTextOfLatestToast());
        assertEquals(3, count("GameHelper", "callBackSdk(8, "));
    }

    @Test
    public void videoAdTracksScene() throws Exception {
        new GameHarness().init("{\"servers\":[\"s1\"]}");
        sdk().showVideoAd("v1");
        // Opcode 7 carries its status as a JSON string, so the status is parsed a second time.
        JSONObject status = new JSONObject(lua(7).getString("status"));
        assertEquals("scene", status.getString("event"));
        assertEquals("scene_video", status.getString("scene"));
    }

    @Test
    public void helpCenterShowsBotConversation() throws Exception {
        new GameHarness();
        sdk().showHelpCenter("u1");
        // The help centre opens the bot conversation with the human button and also shows one
        // toast.
        assertEquals(Arrays.asList("showConversation BOT_SUPPORT humanButton=true"), logs("AIHelpSupport"));
        assertEquals(1, ShadowToast.shownToastCount());
    }
}

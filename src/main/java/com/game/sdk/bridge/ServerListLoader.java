package com.game.sdk.bridge;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fetches the server list from a url. The servers are every double-quoted string in the body, in
 * order, so a Lua table like return {"a","b"} and a JSON array ["a","b"] both read.
 */
public class ServerListLoader {
    private static final Pattern QUOTED = Pattern.compile("\"([^\"]*)\"");

    public interface ServerListCallback {
        void onServers(List<String> servers);
    }

    /**
     * The GET runs on a new thread. Any failure, including an error response, gives an empty list.
     * The callback is always called on the main thread.
     */
    public static void load(final String url, final ServerListCallback cb) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> servers = new ArrayList<String>();
                try {
                    String body = get(url);
                    Matcher matcher = QUOTED.matcher(body);
                    while (matcher.find()) {
                        servers.add(matcher.group(1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onServers(servers);
                    }
                });
            }
        }).start();
    }

    private static String get(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}

/*
 * Replacement for the maker's sspatcher library (not available): tells the network type, and
 * keeps the app's config document up to date from the content server, whose address is the
 * app's string resource content_server_url. The document is fetched with the images it names
 * into PatcherConfig's folder, and kept there for the next start.
 */
package kr.co.sysavan.sspatcher;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkMonitor {

    static final String TAG = "NetworkMonitor";
    static final String DOCUMENT = "config.json";

    public enum NetworkType {
        None, Airplane, ThreeG, WiFi
    }

    /** The config document as the app last received it. */
    public static class Config {
        public String json = "{}";
        public JSONArray banners = new JSONArray();
    }

    private static NetworkMonitor instance = null;

    private Context context = null;
    private volatile Config config = new Config();
    private String appId = null;
    private String packageName = null;

    public static NetworkMonitor getInstance() {
        if (instance == null) {
            instance = new NetworkMonitor();
        }
        return instance;
    }

    /** Takes the context and the document kept by an earlier fetch, if any. */
    public void init(Context context) {
        this.context = context;
        config = new Config();
        File stored = PatcherConfig.getInstance().getFile(PatcherConfig.getInstance().getPath(), DOCUMENT);
        if (stored.isFile()) {
            try (InputStream in = new java.io.FileInputStream(stored)) {
                config = parse(new String(readAll(in), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                Log2.error(TAG, "stored config unreadable", e);
            }
        }
    }

    public void setIds(String appId, String packageName) {
        this.appId = appId;
        this.packageName = packageName;
    }

    /** Enabling starts a fetch of the config document in the background. */
    public void setEnabled(boolean enabled) {
        if (!enabled) {
            return;
        }
        final String base = context.getString(context.getResources()
                .getIdentifier("content_server_url", "string", context.getPackageName()));
        Thread fetch = new Thread(new Runnable() {
            @Override
            public void run() {
                fetchConfig(base);
            }
        }, "config-fetch");
        fetch.setDaemon(true);
        fetch.start();
    }

    public Config getConfig() {
        return config;
    }

    public NetworkType getNetworkType() {
        if (Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0) {
            return NetworkType.Airplane;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.None;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? NetworkType.ThreeG : NetworkType.WiFi;
    }

    private void fetchConfig(String base) {
        try {
            String json = new String(get(new URL(new URL(base), DOCUMENT)), StandardCharsets.UTF_8);
            Config fetched = parse(json);
            fetchImages(base, new JSONObject(json));
            PatcherConfig patcher = PatcherConfig.getInstance();
            write(patcher.getFile(patcher.getPath(), DOCUMENT), json.getBytes(StandardCharsets.UTF_8));
            config = fetched;
            Log2.info(TAG, "config fetched for " + appId + " " + packageName);
        } catch (IOException | JSONException e) {
            Log2.error(TAG, "config fetch failed", e);
        }
    }

    /**
     * Fetches each image the document names (a .png or .jpg path on the content server, not a full
     * address such as the share images') that is missing or has a new version.
     */
    private void fetchImages(String base, Object node) throws IOException, JSONException {
        if (node instanceof JSONArray) {
            JSONArray array = (JSONArray) node;
            for (int i = 0; i < array.length(); i++) {
                fetchImages(base, array.get(i));
            }
        } else if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                Object value = object.get(keys.next());
                if (value instanceof String && ((String) value).matches("(?i)[^:]*\\.(png|jpe?g)")) {
                    fetchImage(base, (String) value, object.optInt("version", 0));
                } else {
                    fetchImages(base, value);
                }
            }
        }
    }

    private void fetchImage(String base, String url, int version) throws IOException {
        PatcherConfig patcher = PatcherConfig.getInstance();
        String name = url.substring(url.lastIndexOf('/') + 1);
        if (patcher.isDownloaded(patcher.getPath(), name) && patcher.getVersion(patcher.getPath(), name) == version) {
            return;
        }
        write(patcher.getFile(patcher.getPath(), name), get(new URL(new URL(base), url)));
        patcher.setVersion(patcher.getPath(), name, version);
    }

    private static Config parse(String json) throws JSONException {
        JSONObject document = new JSONObject(json);
        Config parsed = new Config();
        parsed.json = json;
        JSONArray banners = document.optJSONArray("banner_list");
        if (banners != null) {
            parsed.banners = banners;
        }
        return parsed;
    }

    private static byte[] get(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + ": HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                return readAll(in);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static void write(File file, byte[] data) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }
}

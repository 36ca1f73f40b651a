/*
 * Replacement for the maker's sspatcher library (not available): the app's content folder on the
 * device, one sub-folder per content path, and what is known of the files in it.
 */
package kr.co.sysavan.sspatcher;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PatcherConfig {

    private static PatcherConfig instance = null;

    private Context context = null;
    private String path = "";

    public static PatcherConfig getInstance() {
        if (instance == null) {
            instance = new PatcherConfig();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    /** The content path that resolvePath and the config fetch use. */
    public void setPath(String path) {
        this.path = path;
    }

    String getPath() {
        return path;
    }

    /** The file for a name under a content path; its folder is made when missing. */
    public File getFile(String path, String name) {
        File dir = new File(context.getFilesDir(), path);
        dir.mkdirs();
        return new File(dir, name);
    }

    public String resolvePath(String name) {
        return getFile(path, name).getAbsolutePath();
    }

    /** On the device whole: the file exists and its version was recorded when it was fetched or verified. */
    public boolean isDownloaded(String path, String name) {
        return getFile(path, name).isFile() && versions().contains(path + "/" + name);
    }

    /** The version recorded when the file was fetched or verified, 0 when none was. */
    public int getVersion(String path, String name) {
        return versions().getInt(path + "/" + name, 0);
    }

    public void setVersion(String path, String name, int version) {
        versions().edit().putInt(path + "/" + name, version).commit();
    }

    /** MD5 of the file as lower-case hex, "" when it can't be read. */
    public String getChecksum(String path, String name) {
        try (InputStream in = new FileInputStream(getFile(path, name))) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                md5.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    public boolean deleteFile(String path, String name) {
        versions().edit().remove(path + "/" + name).commit();
        return getFile(path, name).delete();
    }

    public long getDownloadedBytes(String path, String name) {
        return getFile(path, name).length();
    }

    /** Free bytes where the content folder lives. */
    public long getAvailableStorage() {
        return context.getFilesDir().getUsableSpace();
    }

    public boolean isStorageAvailable() {
        return context.getFilesDir().canWrite();
    }

    private SharedPreferences versions() {
        return context.getSharedPreferences("sspatcher_versions", Context.MODE_PRIVATE);
    }
}

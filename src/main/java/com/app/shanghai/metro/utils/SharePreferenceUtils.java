/*
 * Reads and writes the private preferences file metro_sp. Primitive getters and setters go
 * straight to SharedPreferences. Object methods serialize with JsonUtil and store the JSON as a
 * string, so a key holding text that does not parse reads back as null. The secret pair wraps that
 * JSON in AES and Base64, and writer and reader must both use the secret pair for the same key.
 */
package com.app.shanghai.metro.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.app.shanghai.metro.MockLauncherApplicationAgent;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's preferences, in the application context. Objects are stored as JSON; the "secret"
 * pair stores that JSON AES-encrypted with a key derived from the package name.
 */
public class SharePreferenceUtils {
    private static final String FILE = "metro_sp";

    /**
     * Called on every access. Android keeps one SharedPreferences instance per file name, so the
     * file is not reloaded each time.
     */
    private static SharedPreferences prefs() {
        Context context = MockLauncherApplicationAgent.getInstance().getApplicationContext();
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * "" when the key was never set.
     */
    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * 0 when the key was never set.
     */
    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static void saveSharePerfence(String key, Object value) {
        // A null value is stored as the JSON text "null", which reads back as null.
        putString(key, JsonUtil.toJson(value));
    }

    /**
     * null when the key was never set.
     */
    public static <T> T getSharePerfence(String key, Class<T> clazz) {
        return JsonUtil.jsonToObject(getString(key), clazz);
    }

    public static <T> T getObject(String key, Class<T> clazz) {
        return getSharePerfence(key, clazz);
    }

    public static <T> List<T> getList(String key, Class<T> clazz) {
        return JsonUtil.jsonToList(getString(key), clazz);
    }

    public static void saveSharePerfenceSecret(String key, Object value) {
        try {
            // Encrypts the UTF-8 JSON and stores it as single-line Base64. On any failure the
            // error is only logged and the key keeps its previous value.
            byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(JsonUtil.toJson(value).getBytes(StandardCharsets.UTF_8));
            putString(key, Base64.encodeToString(data, Base64.NO_WRAP));
        } catch (Exception e) {
            LogUtil.e("SharePreferenceUtils", e.getMessage());
        }
    }

    /**
     * null when the key was never set or its value does not decrypt.
     */
    public static <T> T getSharePerfenceSecret(String key, Class<T> clazz) {
        String stored = getString(key);
        if (TextUtils.isEmpty(stored)) {
            return null;
        }
        try {
            // Falls into the catch when the text is not valid Base64 or does not decrypt, for
            // example a value written by saveSharePerfence under the same key.
            byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(stored, Base64.NO_WRAP));
            return JsonUtil.jsonToObject(new String(data, StandardCharsets.UTF_8), clazz);
        } catch (Exception e) {
            LogUtil.e("SharePreferenceUtils", e.getMessage());
            return null;
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        String packageName = MockLauncherApplicationAgent.getInstance().getApplicationContext().getPackageName();
        // SHA-256 gives 32 bytes and only the first 16 are used, so the cipher is AES-128.
        byte[] key = MessageDigest.getInstance("SHA-256").digest(packageName.getBytes(StandardCharsets.UTF_8));
        // A new Cipher is created per call because a Cipher instance keeps state between init and
        // doFinal and cannot be shared by concurrent calls.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"));
        return cipher;
    }
}

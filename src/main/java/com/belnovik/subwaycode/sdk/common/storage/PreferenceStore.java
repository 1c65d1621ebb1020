/*
 * Stores ints, longs, strings and objects in one private SharedPreferences file, using the
 * Application set in RPSDK.app, so registerRPSDK must have run first. The primitive setters use
 * commit(), which writes on the calling thread and returns whether the write succeeded. Objects go
 * through Java serialization and are saved as hex text with QrCodeUtils.bytesToHex. getObject
 * reverses this with hexToBytes and readObject. Any failure during object storage is logged, and a
 * read then returns null.
 */
package com.belnovik.subwaycode.sdk.common.storage;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belnovik.subwaycode.sdk.base64.Logger;
import com.belnovik.subwaycode.sdk.base64.QrCodeUtils;
import com.belnovik.subwaycode.sdk.common.RPSDK;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * @Description: RPSharedPreferences存储数据
 */
public class PreferenceStore {

    /**
     * Created lazily on first use and reused afterwards.
     */
    private static SharedPreferences preferences;

    private static SharedPreferences getPreferences() {

        Application context = RPSDK.app;

        if (context == null) {
            // Before RPSDK.app is set this returns null, and the accessors below call methods on
            // the result directly, so they throw NullPointerException.
            return null;
        }

        if (null == preferences) {
            // The object methods open the same file name, so all entries share one store.
            preferences = context.getSharedPreferences("RPSubWayCodeSDKShanghaiSP", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    // 同步保存Int
    public static boolean putInt2(String key, int value) {

        return getPreferences().edit().putInt(key, value).commit();
    }

    // 同步保存Long
    public static boolean putLong2(String key, long value) {

        return getPreferences().edit().putLong(key, value).commit();
    }

    // 同步保存String
    public static boolean putString2(String key, String value) {

        return getPreferences().edit().putString(key, value).commit();
    }

    // 得到Int
    public static int getInt2(String key, int defValue) {

        return getPreferences().getInt(key, defValue);
    }

    // 得到Long
    public static long getLong2(String key, long defValue) {

        return getPreferences().getLong(key, defValue);
    }

    // 得到String
    public static String getString2(String key) {

        // A missing key gives an empty string, never null.
        return getPreferences().getString(key, "");
    }

    // 保存一个对象
    public static void putObject(String key, Object value) {

        // value must be Serializable; otherwise writeObject throws NotSerializableException, an
        // IOException, which is logged below and nothing is stored.
        try {

            Context context = RPSDK.app;

            // Opens the file straight from RPSDK.app without the cached instance; it is the same
            // file as getPreferences uses.
            SharedPreferences.Editor editor = context.getSharedPreferences("RPSubWayCodeSDKShanghaiSP", Context.MODE_PRIVATE).edit();

            // 创建ByteArrayOutputStream作为底层输出流，将对象保存到byte数组
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            // 创建ObjectOutputStream，并指定底层输出流
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);

            // 通过ObjectOutputStream的writeObject()方法保存对象到byte数组
            objectOutputStream.writeObject(value);

            // 将byte[]编码为字符串保存在SharedPreferences中
            editor.putString(key, QrCodeUtils.bytesToHex(byteArrayOutputStream.toByteArray()));
            // The hex text takes two characters per serialized byte, and it is committed on the
            // calling thread.
            editor.commit();

            // Both streams are closed only on success; on an exception they are just left behind,
            // which is harmless for in-memory byte streams.
            byteArrayOutputStream.close();
            objectOutputStream.close();

        } catch (IOException e) {

            Logger.log(e.toString());
        }
    }

    // 获取一个对象
    public static Object getObject(String key) {

        try {

            Context context = RPSDK.app;

            SharedPreferences sharedPreferences = context.getSharedPreferences("RPSubWayCodeSDKShanghaiSP", Context.MODE_PRIVATE);

            if (sharedPreferences.contains(key)) {

                // 从本地获取对象的编码字符串
                String string = sharedPreferences.getString(key, "");

                // An empty stored string is treated the same as a missing key.
                if (TextUtils.isEmpty(string)) {

                    return null;
                }

                // 将字符串解码为byte[]后反序列化
                byte[] bytes = QrCodeUtils.hexToBytes(string);
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
                // This constructor reads the stream header, so data that is not a serialization
                // stream fails here with StreamCorruptedException.
                ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
                // The stored class must be loadable in this process, or a ClassNotFoundException
                // leads to a null return.
                Object object = objectInputStream.readObject();
                byteArrayInputStream.close();
                objectInputStream.close();
                return object;

            } else {

                return null;
            }
        } catch (StreamCorruptedException e) {

            Logger.log(e.toString());

        } catch (IOException e) {

            Logger.log(e.toString());

        } catch (ClassNotFoundException e) {

            Logger.log(e.toString());
        }
        // Every failure returns null, the same as a missing key, so callers cannot tell the two
        // apart.
        return null;
    }
}

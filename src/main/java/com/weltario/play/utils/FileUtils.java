/*
 * Keeps a single login record in a private file in the app's files directory. write2File replaces
 * the file's contents, and readFile gives them back, or "" when the file is missing or cannot be
 * read. checkPermission separately asks an activity for external-storage write access when it has
 * not been granted. The files directory itself needs no such permission.
 */
package com.weltario.play.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.weltario.play.support.NutsConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The last login, "type|ticket|name|id" in Base64, kept in a file beside SharedPreferences.
 */
public class FileUtils {

    private static final String LOGIN_FILE = "nuts_login";

    public static void write2File(Context context, String data) {
        // A null context or null data writes nothing and leaves any earlier record in place.
        if (context == null || data == null) {
            return;
        }
        // FileOutputStream without append truncates the file, so each write replaces the whole
        // previous record.
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), LOGIN_FILE))) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when no login was written.
     */
    public static String readFile(Context context) {
        // The context must not be null here, unlike in write2File.
        File file = new File(context.getFilesDir(), LOGIN_FILE);
        try {
            // The bytes are decoded as UTF-8, the same encoding write2File uses to store them.
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Asks for storage permission; the answer comes to SDKManager.onRequestPermissionsResult.
     */
    public static void checkPermission(Context context) {
        // Does nothing when the context is not an Activity or the permission is already granted.
        // The answer arrives under NutsConstant.permission_request_code, which differs from the
        // code the second-ask dialog uses.
        if (context instanceof Activity
                && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ((Activity) context).requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    NutsConstant.permission_request_code);
        }
    }
}

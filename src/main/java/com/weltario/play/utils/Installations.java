/*
 * Gives one id per installation: a random UUID written to the app's files directory on the first
 * call, then read back on every call, so the id stays the same until the app's data is cleared.
 */
package com.weltario.play.utils;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

/**
 * One id per installation of the game, kept in a file of the app's own.
 */
public class Installations {

    private static final String INSTALLATION = "INSTALLATION";

    /**
     * synchronized so that two first calls cannot each write a different UUID. Any I/O failure is
     * rethrown as an unchecked exception.
     */
    public synchronized static String id(Context context) {
        Path installation = new File(context.getFilesDir(), INSTALLATION).toPath();
        try {
            if (!Files.exists(installation)) {
                Files.write(installation, UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
            }
            // The file is read back even right after it is written, so the first call and later
            // calls return the id the same way.
            return new String(Files.readAllBytes(installation), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

/*
 * File tools for pack folders. unzip extracts an archive while keeping every entry inside the
 * target folder. deleteQuietly removes a tree and ignores failures. writeBytes replaces a file's
 * content.
 */
package com.minovan.util.helpers;

import app.io.stream.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileHelper {

    /**
     * Unzips the stream into dir. An entry whose path leaves dir, or a stream with no entry at
     * all, throws IOException.
     */
    public static void unzip(InputStream inputStream, File dir) throws IOException {
        // The trailing separator stops a sibling folder such as pack2 from passing the prefix test
        // for pack.
        String root = dir.getCanonicalPath() + File.separator;
        int entries = 0;
        try (ZipInputStream zip = new ZipInputStream(inputStream)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                // Directory entries count too, so only an archive with no entries at all fails
                // below.
                entries++;
                File file = new File(dir, entry.getName());
                // Canonical paths resolve ".." and links, so an entry "../x" under /files/pack
                // becomes /files/x and is refused.
                if (!file.getCanonicalPath().startsWith(root)) {
                    throw new IOException("Entry outside the pack folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parents are created first, since a file entry can come before any entry for its
                // folder.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    StreamUtils.copy(zip, out);
                }
            }
        }
        if (entries == 0) {
            throw new IOException("Not a pack file");
        }
    }

    public static void deleteQuietly(File file) {
        // listFiles returns null for a plain file, which ends the recursion. Children go first,
        // because a non-empty folder cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteQuietly(child);
            }
        }
        // The result of delete is ignored, so failures pass silently.
        file.delete();
    }

    public static void writeBytes(File file, byte[] data) throws IOException {
        // FileOutputStream truncates an existing file before writing.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }
}

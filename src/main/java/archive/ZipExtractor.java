/*
 * Streams a zip archive onto disk under a destination folder, copying each file entry through one
 * 8 KB buffer. Directory entries only create folders; file entries create their parent folders
 * first and overwrite any file with the same name. Any read or write failure propagates as
 * IOException after the try blocks close the streams.
 */
package archive;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor {

    /**
     * Unzips every entry under destination, making the folders it needs. The work is done before
     * it returns: async tells that the caller is already off the main thread.
     */
    public static boolean extract(InputStream in, String destination, boolean async) throws IOException {
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File file = new File(destination, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    for (int n = zip.read(buffer); n > 0; n = zip.read(buffer))
                        out.write(buffer, 0, n);
                }
            }
        }
        // Reached only when every entry was written, so the result is always true; failures throw
        // rather than return false.
        return true;
    }
}

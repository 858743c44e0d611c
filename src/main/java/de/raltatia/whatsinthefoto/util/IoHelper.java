package de.raltatia.whatsinthefoto.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;

public class IoHelper {
    private IoHelper() {
    }

    /**
     * Writes the stream to the file and closes the stream.
     *
     * @param path a "file://" URI of the file
     */
    public static File writeToFile(InputStream in, String path) throws IOException {
        // File(URI) accepts only an absolute, hierarchical file URI. Other input throws
        // IllegalArgumentException.
        final File file = new File(URI.create(path));
        // An existing file is overwritten, not appended to.
        final OutputStream out = new FileOutputStream(file);
        try {
            final byte[] buffer = new byte[8192];
            int count;
            // read returns -1 only at the end of the stream. Any other count may be less than the
            // buffer size.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            out.close();
            in.close();
        }
        return file;
    }
}

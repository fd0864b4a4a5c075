// Stand-in for Minecraft 1.20.1's net.minecraft.Util: only the members this mod calls.
// Opening a link never starts a browser: the URI is added to OPENED_URIS for tests to read.
package net.minecraft;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class Util {
    // Plain stand-in record (not in Minecraft): every URI asked to open, in order.
    public static final List<URI> OPENED_URIS = Collections.synchronizedList(new ArrayList<>());

    // getPlatform
    public static OS m_137581_() {
        String name = System.getProperty("os.name").toLowerCase(Locale.ROOT);
        if (name.contains("win")) {
            return OS.WINDOWS;
        } else if (name.contains("mac")) {
            return OS.OSX;
        } else if (name.contains("solaris") || name.contains("sunos")) {
            return OS.SOLARIS;
        } else if (name.contains("linux") || name.contains("unix")) {
            return OS.LINUX;
        }
        return OS.UNKNOWN;
    }

    public enum OS {
        LINUX,
        SOLARIS,
        WINDOWS,
        OSX,
        UNKNOWN;

        // openUri(URI)
        public void m_137648_(URI uri) {
            OPENED_URIS.add(uri);
        }
    }
}

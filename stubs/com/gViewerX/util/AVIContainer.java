// Stand-in for the gViewerX device SDK (com.gViewerX.util), not served by any registry: the AVI recording container.
// Nothing records through it here, so closing has nothing to flush.
package com.gViewerX.util;

public class AVIContainer {
    public void closeAVI() {
    }
}

// Stand-in for the gViewerX device SDK (com.gViewerX.util), not served by any registry: the frame-rate counter,
// which the app only creates.
package com.gViewerX.util;

public class StatFPS {
}

// Stand-in for the SIP intercom SDK's pinch listener (com.syronor.sdk.compatibility), not served by any registry:
// the member the tree's gesture detector calls.
package com.syronor.sdk.compatibility;

public interface CompatibilityScaleGestureListener {
    boolean onScale(CompatibilityScaleGestureDetector detector);
}

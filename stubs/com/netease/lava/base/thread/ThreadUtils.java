// Stand-in for the NERtc SDK's thread helpers (com.netease.lava.base.thread), not served by any registry: only the
// members the tree's SDK classes call.
package com.netease.lava.base.thread;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {

    /** Waits up to timeoutMs for the latch, carrying on through interrupts; true when it reached zero. */
    public static boolean awaitUninterruptibly(CountDownLatch latch, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        boolean interrupted = false;
        try {
            while (true) {
                long left = deadline - System.currentTimeMillis();
                try {
                    return latch.await(Math.max(left, 0), TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}

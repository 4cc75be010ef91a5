// Stand-in for the NERtc SDK's task type (com.netease.lava.base.thread), not served by any registry: a task the
// tree's SDK classes run.
package com.netease.lava.base.thread;

public abstract class CancelableTask implements Runnable {
}

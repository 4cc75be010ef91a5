/*
 * Base for delayed tasks: the constructor stores the delay in d and schedules it, and a_() runs
 * the parent step before the subclass's a().
 */
package com.igexin.push.f.b;

import java.util.concurrent.TimeUnit;

public abstract class h extends com.igexin.b.a.d.d {

    long d;

    public h(long delay) {
        this(0, delay);
    }

    public h(long startTime, long delay) {
        super(5);

        // with a start time given, the delay is shifted relative to now
        if (startTime > 0) {
            // E.g. startTime now+1000, delay 5000 gives 6000 ms.
            delay += startTime - System.currentTimeMillis();
        }

        this.d = delay;
        a(delay, TimeUnit.MILLISECONDS);
    }

    protected abstract void a();

    @Override
    protected void e() {

    }

    @Override
    public final void a_() {
        super.a_();
        a();
    }
}

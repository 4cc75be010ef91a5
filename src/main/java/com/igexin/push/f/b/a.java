/*
 * Singleton timer task that reruns every six minutes: each run first calls e.a().A(), then calls
 * a() and stamps the current time on each registered job whose b() is true, rearms the delay and
 * passes itself to c.b().a(this).
 */
package com.igexin.push.f.b;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class a extends h {

    private static a b;
    private List<d> a;

    public static a g() {
        if (b == null) {
            b = new a();
        }
        return b;
    }

    private a() {
        super(6 * 60 * 1000);


        o = true;
        a = new ArrayList<d>();
    }

    private void h() {
        a(6 * 60 * 1000, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void a() {
        com.igexin.push.core.a.e.a().A();

        for (d job: a) {
            if (job.b()) {
                job.a();
                job.a(System.currentTimeMillis());
            }
        }

        h();

        com.igexin.b.a.b.c.b().a(this);
    }

    public boolean a(d job) {
        // Adds a job only if the list exists and does not already contain it (by equals), so a
        // duplicate returns false.
        return a != null && !a.contains(job) && a.add(job);
    }

    @Override
    public int b() {
        return 0;
    }

}

// Stand-in for the EZ RTC SDK's data-log uploader (com.ez.dclog), not served by any registry: only the members the
// tree's SDK classes call. Nothing uploads here: submitted records are kept in memory.
package com.ez.dclog;

import android.content.Context;

import com.ez.dclog.params.event.ERTCEventDetail;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EZDcLogPresenter {
    private static final EZDcLogPresenter INSTANCE = new EZDcLogPresenter();
    private final List<ERTCEventDetail> submitted = new CopyOnWriteArrayList<>();

    public static EZDcLogPresenter getInstance() {
        return INSTANCE;
    }

    public void baseSubmit(Context context, ERTCEventDetail detail) {
        submitted.add(detail);
    }
}

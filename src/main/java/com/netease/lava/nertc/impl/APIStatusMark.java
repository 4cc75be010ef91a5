/*
 * Tracks one pending API call of a given APIType. It schedules a timeout on creation, runs the
 * bound task through action, and reports completion or timeout to one APIStatusListener. hadDone
 * flips once in done and stops later actions and timeout reports, while isActioning keeps
 * concurrent action calls from running the task together. The task runs on the caller thread when
 * there is no action handler, otherwise it is posted to that handler, and done follows it.
 */
package com.netease.lava.nertc.impl;

import android.os.Handler;
import android.util.Log;

import com.netease.lava.api.Trace;
import com.netease.lava.base.thread.CancelableTask;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class APIStatusMark {
  private static final String LOG_TAG = "APIStatusMark";
  /**
   * Shared by all marks, so each mark gets a distinct id starting at 1, used in the log prefix.
   */
  private static final AtomicInteger ATOMIC_INTEGER = new AtomicInteger(0);

  /**
   * 默认的超时时间(ms)
   */
  private static final long DEFAULT_TIME_OUT = 5 * 1000L;

  /**
   * 记录是否已执行完成
   */
  private AtomicBoolean hadDone = new AtomicBoolean(false);

  /**
   * 记录是否正在执行中
   */
  private AtomicBoolean isActioning = new AtomicBoolean(false);

  /**
   * 记录执行标记的类型
   */
  private final APIType apiType;

  /**
   * 执行的句柄信息
   */
  private final long id;

  /**
   * 执行的参数列表
   */
  private ArrayList<Object> paramList = new ArrayList<>();

  /**
   * 创建标记时的时间, 用于判断是否超时
   */
  private final long userCallTime;

  /**
   * 用于Action执行，该方法和apiType绑定
   */
  private final CancelableTask apiActionTask;

  /**
   * 超时时间，当当前MARK超过这个时间未执行{@link #done 完成}时，则超时
   */
  private final long timeOutMs;

  /**
   * my listener for state change see {@link APIStatusListener}
   */
  private APIStatusListener apiStatusListener;

  /**
   * When null, action runs the task synchronously on the calling thread.
   */
  private Handler actionHandler;

  private boolean timeOutActionDirectly = false;

  /**
   * 创建一个{@link APIStatusMark API状态标记}，其默认超时时间为{@link #DEFAULT_TIME_OUT 默认超时时间}.
   *
   * @param actionHandler 执行线程
   * @param apiType {@link APIType API状态类型信息}
   * @param apiActionTask {@link #action 可执行方法，用于当未超时、未完成时执行}
   */
  public APIStatusMark(Handler actionHandler, APIType apiType, CancelableTask apiActionTask) {
    this(actionHandler, apiType, apiActionTask, DEFAULT_TIME_OUT);
  }

  /**
   * 创建一个{@link APIStatusMark API状态标记}.
   *
   * @param apiType {@link APIType API状态类型信息 }
   * @param apiActionTask {@link #action 可执行方法，用于当未超时、未完成时执行}
   * @param timeOutMs 超时时间
   */
  public APIStatusMark(Handler actionHandler, APIType apiType, CancelableTask apiActionTask, long timeOutMs) {
    // A zero or negative timeout posts no timeout task, so apiMarkTimeout never fires; hadTimeout
    // then turns true once any millisecond has passed, and immediately for a negative value.
    if (timeOutMs > 0) {
      SharedThread.getMisc().getHandler().postDelayed(this::timeOut, timeOutMs);
    }
    this.actionHandler = actionHandler;
    this.apiType = apiType;
    this.userCallTime = System.currentTimeMillis();
    this.apiActionTask = apiActionTask;
    this.timeOutMs = timeOutMs;
    this.id = ATOMIC_INTEGER.incrementAndGet();
    logI("ctor");
  }

  /**
   * 标记完成，仅首次调用生效并回调完成接口
   */
  public boolean done() {
    // compareAndSet lets exactly one caller win, so apiDone fires at most once even when the
    // posted task and an outside caller both call done.
    boolean fireDone = hadDone.compareAndSet(false, true);
    if (fireDone) {
      logI("done, timeout: " + hadTimeout());
    }
    if (fireDone && apiStatusListener != null) {
      apiStatusListener.apiDone(this);
    }
    return fireDone;
  }

  /**
   * @return 是否已执行完成
   */
  public boolean hadDone() {
    return hadDone.get();
  }

  /**
   * @return 距创建时是否已超过超时时间
   */
  public boolean hadTimeout() {
    // Wall-clock check: a mark created at 1000 ms with the 5000 ms default reports false at 6000
    // and true at 6001.
    return System.currentTimeMillis() - userCallTime > timeOutMs;
  }

  /**
   * 添加参数
   *
   * @param parm 参数
   */
  public void addPara(Object parm) {
    paramList.add(parm);
  }

  /**
   * @return 获取绑定的执行类型
   */
  public APIType getApiType() {
    return apiType;
  }

  /**
   * @return 获取所有参数列表
   */
  public ArrayList<Object> getParamList() {
    // Returns the live list, so the caller's changes show up in this mark.
    return paramList;
  }

  /**
   * 设置状态发生改变时的监听者
   */
  public void setAPIStatusListener(APIStatusListener apiStatusListener) {
    this.apiStatusListener = apiStatusListener;
  }

  /**
   * 触发{@link APIStatusMark MARK}的执行
   */
  public void action() {
    if (hadDone()) {
      return;
    }

    // Claims the running flag; a second action call made while one is in progress returns without
    // running the task.
    if (!markAction()) {
      return;
    }

    try {
      if (apiActionTask != null) {
        logI("action");
        if (actionHandler == null) {
          apiActionTask.run();
          done();
        } else {
          // done runs on the handler thread after the task; the catch below only sees exceptions
          // thrown while posting, not from inside the posted task.
          actionHandler.post(() -> {
            apiActionTask.run();
            done();
          });
        }
      } else {
        done();
      }
    } catch (Exception e) {
      logE("action exception: " + Log.getStackTraceString(e));
    } finally {
      // Cleared on every path, inline run, post or exception, so a failed inline task leaves the
      // mark undone and open to another action call.
      isActioning.set(false);
    }
  }

  /**
   * @return 是否正在执行中
   */
  public boolean inActioning() {
    return isActioning.get() && !hadDone();
  }

  /**
   * 标记为执行中
   *
   * @return 是否标记成功
   */
  public boolean markAction() {
    return isActioning.compareAndSet(false, true);
  }

  /**
   * 设置超时后是否直接执行
   */
  public void timeOutActionDirectly(boolean timeOutActionDirectly) {
    this.timeOutActionDirectly = timeOutActionDirectly;
  }

  public boolean isTimeOutActionDirectly() {
    return timeOutActionDirectly;
  }

  /**
   * 未完成时回调超时接口
   */
  private void timeOut() {
    // Runs on the shared misc handler; a mark finished in time reports nothing, and a timeout does
    // not set done, so a later action can still run the task.
    if (hadDone()) {
      return;
    }
    logI("timeOut");
    if (apiStatusListener == null) {
      return;
    }
    apiStatusListener.apiMarkTimeout(this);
  }

  /**
   * 日志传出方法
   *
   * @param log 日志
   */
  private void logI(String log) {
    Trace.i(LOG_TAG, "[ " + apiType + "#" + id + " ] , " + log);
  }

  /**
   * 日志传出方法
   *
   * @param log 日志
   */
  private void logE(String log) {
    Trace.e(LOG_TAG, "[ " + apiType + "#" + id + " ] , " + log);
  }

  /**
   * 监听执行超时和完成的{@link APIStatusListener 监听器}
   */
  public interface APIStatusListener {

    /**
     * 被标记的动作超时
     */
    void apiMarkTimeout(APIStatusMark apiStatusMark);

    /**
     * 被标记的动作完成
     */
    void apiDone(APIStatusMark apiStatusMark);
  }

  /**
   * 支持状态标记的API类型
   */
  public enum APIType {
    SET_CLIENT_ROLE,
    START_CHANNEL_MEDIA_RELAY,
    UPDATE_CHANNEL_MEDIA_RELAY;
  }
}

/*
 * Handles uncaught thread exceptions by only logging them through LogUtils; nothing is rethrown or
 * passed on to another handler.
 */
package com.nortarex.voice.tools;

import com.blankj.utilcode.util.LogUtils;

/**
 * 线程未捕获异常处理器，记录日志。
 */
public final class ExceptionLogHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        LogUtils.e(ex);
    }
}

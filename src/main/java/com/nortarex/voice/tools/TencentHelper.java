/*
 * Holds a shared Tencent SDK handle and a listener that ignores every callback, for SDK calls that
 * require a listener.
 */
package com.nortarex.voice.tools;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public final class TencentHelper {
    /**
     * Not assigned in this class, so it stays null until other code sets it.
     */
    public static Tencent tencent;

    public static final class EmptyUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {

        }

        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWarning(int code) {

        }
    }
}

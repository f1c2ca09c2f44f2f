// Stands for Tencent QQ's com.tencent.tauth.IUiListener (QQ open SDK, not served): the result listener of a share.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();

    void onWarning(int code);
}

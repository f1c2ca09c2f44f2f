/*
 * Receives upload progress for a PutObjectRequest and writes it to the debug log.
 */
package app.media.sample;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.blankj.utilcode.util.LogUtils;

public final class TypedCallbackAdapter implements OSSProgressCallback<PutObjectRequest> {
    public final int type;

    public TypedCallbackAdapter(int type) {
        this.type = type;
    }

    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        // Each progress event gives one log line; for example, currentSize 512 and totalSize 2048
        // yield "PutObject currentSize: 512 totalSize: 2048".
        StringBuilder sb = new StringBuilder();
        sb.append("PutObject currentSize: ");
        sb.append(currentSize);
        sb.append(" totalSize: ");
        sb.append(totalSize);
        LogUtils.d(sb.toString());
    }
}

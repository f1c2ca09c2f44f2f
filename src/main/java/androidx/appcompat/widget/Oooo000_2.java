/*
 * Picks the TextClassifier for a wrapped TextView: an explicitly set classifier wins, else the one
 * from the view context's TextClassificationManager, else TextClassifier.NO_OP.
 */
package androidx.appcompat.widget;

import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

import java.util.Objects;

public final class Oooo000_2 {
    /**
     * When non-null, OooO00o() returns it as is.
     */
    public TextClassifier OooO0O0;
    public final TextView OooO00o;

    public Oooo000_2(TextView textView) {
        Objects.requireNonNull(textView);
        this.OooO00o = textView;
    }

    public final TextClassifier OooO00o() {
        TextClassificationManager textClassificationManager;
        TextClassifier textClassifier = this.OooO0O0;
        if (textClassifier != null) {
            return textClassifier;
        }
        // The service result is not stored in OooO0O0, so this lookup repeats on every call.
        if ((textClassificationManager = this.OooO00o.getContext().getSystemService(TextClassificationManager.class)) != null) {
            return textClassificationManager.getTextClassifier();
        }
        // Used only when the context yields no TextClassificationManager.
        return TextClassifier.NO_OP;
    }
}

/*
 * Extends the Getui SDK PushService without adding or overriding anything.
 */
package com.nortarex.voice.gt;

import com.igexin.sdk.PushService;

public class GetuiPushService extends PushService {
}

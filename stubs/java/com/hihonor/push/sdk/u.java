// Stands for Honor push's obfuscated com.hihonor.push.sdk.u (Honor push SDK, not served): a receiver of push messages.
package com.hihonor.push.sdk;

public interface u {
    void a(j0 message);
}

// Stands for Honor push's obfuscated com.hihonor.push.sdk.f (Honor push SDK, not served): a pending connection
// request to the Honor push service.
package com.hihonor.push.sdk;

public class f {
}

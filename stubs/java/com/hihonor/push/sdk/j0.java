// Stands for Honor push's obfuscated com.hihonor.push.sdk.j0 (Honor push SDK, not served): a received push message.
package com.hihonor.push.sdk;

public class j0 {
}

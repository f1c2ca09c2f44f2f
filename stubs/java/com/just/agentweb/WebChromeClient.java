// Stands for AgentWeb's com.just.agentweb.WebChromeClient (AgentWeb, not served): the chrome client base class.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}

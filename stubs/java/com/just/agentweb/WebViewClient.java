// Stands for AgentWeb's com.just.agentweb.WebViewClient (AgentWeb, not served): the web view client base class.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}

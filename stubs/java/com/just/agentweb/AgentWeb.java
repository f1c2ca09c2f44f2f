// Stands for AgentWeb's com.just.agentweb.AgentWeb (AgentWeb, not served): puts a WebView in the given
// container, with JavaScript, the JS interfaces and the web/chrome clients, and loads the URL.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class AgentWeb {
    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public WebView getWebView() {
        return webView;
    }

    /** Goes one page back if the WebView can; false when there is no page to go back to. */
    public boolean back() {
        if (!webView.canGoBack()) return false;
        webView.goBack();
        return true;
    }

    public IUrlLoader getUrlLoader() {
        return webView::loadUrl;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    /**
     * Each call gives a loader that only loads a URL, while the real AgentWeb IUrlLoader also
     * offers reload, stopLoading, postUrl and the loadData forms.
     */
    public interface IUrlLoader {
        void loadUrl(String url);
    }

    public class WebLifeCycle {
        public void onResume() {
            webView.onResume();
            webView.resumeTimers();
        }

        public void onPause() {
            webView.onPause();
            webView.pauseTimers();
        }

        public void onDestroy() {
            if (webView.getParent() instanceof ViewGroup) ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
    }

    /** The chain of the real SDK (AgentBuilder, IndicatorBuilder, CommonBuilder, PreAgentWeb) in one class. */
    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams params;
        private android.webkit.WebChromeClient chromeClient;
        private android.webkit.WebViewClient viewClient;
        private final java.util.LinkedHashMap<String, Object> jsInterfaces = new java.util.LinkedHashMap<>();
        private AgentWeb agentWeb;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            this.parent = parent;
            this.params = params;
            return this;
        }

        /** The real SDK shows a progress line here; the stand-in shows none. */
        public Builder useDefaultIndicator() {
            return this;
        }

        public Builder addJavascriptInterface(String name, Object object) {
            jsInterfaces.put(name, object);
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient client) {
            chromeClient = client;
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            viewClient = client;
            return this;
        }

        @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
        public Builder createAgentWeb() {
            WebView view = new WebView(activity);
            WebSettings settings = view.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            for (java.util.Map.Entry<String, Object> e : jsInterfaces.entrySet()) view.addJavascriptInterface(e.getValue(), e.getKey());
            if (chromeClient != null) view.setWebChromeClient(chromeClient);
            view.setWebViewClient(viewClient != null ? viewClient : new android.webkit.WebViewClient());
            if (parent != null) parent.addView(view, params != null ? params : new ViewGroup.LayoutParams(-1, -1));
            agentWeb = new AgentWeb(view);
            return this;
        }

        public Builder ready() {
            return this;
        }

        public AgentWeb go(String url) {
            if (agentWeb == null) createAgentWeb();
            if (!TextUtils.isEmpty(url)) agentWeb.webView.loadUrl(url);
            return agentWeb;
        }
    }
}

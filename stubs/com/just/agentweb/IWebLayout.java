/* Stand-in for AgentWeb's IWebLayout (com.just.agentweb): not served here. */
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

/** Supplies the layout AgentWeb adds to its parent and the WebView inside it. */
public interface IWebLayout<T extends WebView, V extends ViewGroup> {

    V getLayout();

    T getWebView();
}

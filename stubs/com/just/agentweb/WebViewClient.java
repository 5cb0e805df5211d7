/* Stand-in for AgentWeb's WebViewClient (com.just.agentweb): not served here. */
package com.just.agentweb;

/** The web view client the app extends; AgentWeb forwards page events to it. */
public class WebViewClient extends android.webkit.WebViewClient {
}

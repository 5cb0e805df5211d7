/* Stand-in for AgentWeb's WebChromeClient (com.just.agentweb): not served here. */
package com.just.agentweb;

/** The chrome client the app extends; AgentWeb forwards the page's progress and title to it. */
public class WebChromeClient extends android.webkit.WebChromeClient {
}

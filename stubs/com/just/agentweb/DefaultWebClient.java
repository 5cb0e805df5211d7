/* Stand-in for AgentWeb's DefaultWebClient (com.just.agentweb): not served here. Only its
   OpenOtherPageWays constants are used by the app. */
package com.just.agentweb;

public final class DefaultWebClient {

    private DefaultWebClient() {
    }

    /** What to do with a link that another app has to open. */
    public enum OpenOtherPageWays {
        /** Ask the user before leaving for the other app. */
        ASK
    }
}

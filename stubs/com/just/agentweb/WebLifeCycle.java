/* Stand-in for AgentWeb's WebLifeCycle (com.just.agentweb): not served here. */
package com.just.agentweb;

public interface WebLifeCycle {

    void onResume();

    void onPause();

    void onDestroy();
}

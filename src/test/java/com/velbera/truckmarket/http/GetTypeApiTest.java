/*
 * Sends GetTypeApi through EasyHttp to a local backend that answers each path with the JSON
 * registered for it and records every request it gets, then checks how success and failure are
 * delivered. setUp starts the backend and publishes its host as a system property before any
 * request is made, and makes EasyHttp run its work on the calling thread; tearDown undoes both in
 * reverse order. send requests with a lifecycle owner that is already STARTED and then drains the
 * main looper. Each listener result therefore lands in results in call order, and the test reads
 * them by index.
 */
package com.velbera.truckmarket.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.hjq.http.EasyHttp;
import com.hjq.http.exception.ResultException;
import com.hjq.http.listener.OnHttpListener;
import com.velbera.truckmarket.http.api.GetTypeApi;
import com.velbera.truckmarket.http.model.HttpDataList;
import com.velbera.truckmarket.ui.model.TypeBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.BackendStandIn;

/** A dictionary request goes through EasyHttp and the app's handler to the backend and back as HttpData. */
@RunWith(RobolectricTestRunner.class)
public class GetTypeApiTest {

    /**
     * New for each test instance, so the requests recorded by one test never show up in another.
     */
    private final BackendStandIn backend = new BackendStandIn();
    /**
     * Holds successes and failures in arrival order: index 0 is the first send and index 1 the
     * second.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend.start();
        // Requests made during the test reach the local backend through this property, which is
        // why it is set before the first send.
        System.setProperty(BackendStandIn.HOST_PROPERTY, backend.getHost());
        // With an inline executor the network part runs synchronously inside request(), so only
        // the main-thread callback is left to drain.
        EasyHttp.setExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Undone in reverse order of setUp, so the backend is stopped only after nothing points to
        // it any more.
        EasyHttp.setExecutor(null);
        System.clearProperty(BackendStandIn.HOST_PROPERTY);
        backend.stop();
    }

    @Test
    public void answerArrivesAsHttpDataAndFailureCodeAsResultException() {
        // First round: code "0" counts as success, so the data array is parsed into TypeBean items
        // whose text and value come from the JSON.
        backend.answer("general/getParamItemForCombo",
                "{\"code\":\"0\",\"message\":\"ok\",\"data\":[{\"text\":\"Flatbed\",\"value\":\"3\"}]}");
        send("truckStatus");
        HttpDataList<?> answer = (HttpDataList<?>) results.get(0);
        assertEquals("0", answer.getCode());
        TypeBean bean = (TypeBean) answer.getData().get(0);
        assertEquals("Flatbed", bean.text);
        assertEquals("3", bean.value);
        // The recorded request shows that the API goes out as a GET with the parent as a query
        // parameter.
        BackendStandIn.Recorded request = backend.requests("general/getParamItemForCombo").get(0);
        assertEquals("GET", request.method);
        assertTrue(request.query.contains("parent=truckStatus"));

        // Second round: a code other than "0" arrives through onFail as a ResultException that
        // carries the server's message and the parsed HttpDataList, which here has null data.
        backend.answer("general/getParamItemForCombo", "{\"code\":\"500\",\"message\":\"no such type\",\"data\":null}");
        send("nothing");
        ResultException failure = (ResultException) results.get(1);
        assertEquals("no such type", failure.getMessage());
        assertNull(((HttpDataList<?>) failure.getData()).getData());
    }

    private void send(String parent) {
        EasyHttp.get(new Owner()).api(new GetTypeApi().setParent(parent))
                .request(new OnHttpListener<HttpDataList<TypeBean>>() {
                    @Override
                    public void onSucceed(HttpDataList<TypeBean> result) {
                        results.add(result);
                    }

                    @Override
                    public void onFail(Exception e) {
                        results.add(e);
                    }
                });
        // Runs the callbacks posted to the main looper; without this, results would still be empty
        // when it is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A started lifecycle, so the callbacks are delivered. */
    private static final class Owner implements LifecycleOwner {

        private final LifecycleRegistry registry = new LifecycleRegistry(this);

        Owner() {
            // STARTED is set in the constructor, before EasyHttp sees the owner, so no request
            // starts against an owner in its initial state.
            registry.setCurrentState(Lifecycle.State.STARTED);
        }

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }
}

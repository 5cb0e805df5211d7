/* Stand-in for EasyHttp's DeleteRequest (com.hjq.http.request): not served here. */
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.model.HttpMethod;

/** A DELETE request. */
public class DeleteRequest extends HttpRequest<DeleteRequest> {

    public DeleteRequest(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    public HttpMethod getRequestMethod() {
        return HttpMethod.DELETE;
    }
}

/*
 * Cancels a published source listing by sending its publishedSourcesId to
 * publishedSources/customerCancelPublishedSources. The single setter stores the id and returns
 * this, and nothing checks the id before the request goes out.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

public final class DeletePublishSourcesApi extends RequestJsonServer implements IRequestApi {

      private String publishedSourcesId;

      @Override
      public String getApi() {
          return "publishedSources/customerCancelPublishedSources";
      }

      public DeletePublishSourcesApi setPublishedSourcesId(String publishedSourcesId) {
    this.publishedSourcesId = publishedSourcesId;
    return this;
  }

    }

package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import f.j.d.o.e_2;

public final class DeletePublishSourcesApi extends RequestJsonServer implements e_2 {

      private String publishedSourcesId;

      @Override
      public String f() {
          return "publishedSources/customerCancelPublishedSources";
      }

      /**
       * Returns this for chaining; the id is stored as given and stays null if never set.
       */
      public DeletePublishSourcesApi setPublishedSourcesId(String publishedSourcesId) {
    this.publishedSourcesId = publishedSourcesId;
    return this;
  }

    }

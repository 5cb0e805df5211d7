/*
 * Sends fileName to common/deleteFile; the setter stores the name unchanged and returns this for
 * chaining.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class DeleteFileApi implements IRequestApi {

      private String fileName;

      @Override
      public String getApi() {
          return "common/deleteFile";
      }

      public DeleteFileApi setFileName(String fileName) {
    this.fileName = fileName;
    return this;
  }
    }

package com.velbera.truckmarket.http.api;

import f.j.d.o.e_2;

public final class DeleteFileApi implements e_2 {

      private String fileName;

      @Override
      public String f() {
          return "common/deleteFile";
      }

      /**
       * Returns this for chaining; fileName is stored unchanged and stays null if unset.
       */
      public DeleteFileApi setFileName(String fileName) {
    this.fileName = fileName;
    return this;
  }
    }

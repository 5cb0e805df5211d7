package com.velbera.truckmarket.http.api;

import f.j.d.o.e_2;

public final class DeleteBankAccountApi implements e_2 {

      private String id;

      /**
       * id is appended as is, so a null id appends the text null.
       */
      @Override
      public String f() {
          return "driver/deleteupdateDriversTransfer/"+id;
      }

      public void setId(String id) {
    this.id = id;
  }
    }

/*
 * Updates a driver's certificates at driver/driverCertificateUpdate: the driver id, five file or
 * photo references for the ID card, driving licence and qualification, and five time values. Each
 * of the eleven setters stores its argument unchanged and returns this, so any subset can be set
 * in one chain.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

public final class DriverCertificateUpdateApi extends RequestJsonServer implements IRequestApi {

      private String driverlicensefileid;
      /**
       * The five time values are boxed Long, so one left unset stays null instead of 0.
       */
      private Long idCardVet;
      private String driverid;
      private String idcardfrontfileid;
      private Long licenseendtime;
      private String driversidelicensefileid;
      /**
       * idCardVst and idCardVet, and licensestarttime and licenseendtime, arrive as separate
       * values; no setter checks that a start comes before its end.
       */
      private Long idCardVst;
      private Long licensestarttime;
      /**
       * qualificationPhoto uses camel case while the file id fields are all lower case, and each
       * name is sent as written, so a rename changes the request key.
       */
      private String qualificationPhoto;
      private Long qualificationValidity;
      private String idcardsidefileid;

      @Override
      public String getApi() {
          return "driver/driverCertificateUpdate";
      }

      public DriverCertificateUpdateApi setDriverid(String driverid) {
    this.driverid = driverid;
    return this;
  }

      public DriverCertificateUpdateApi setDriverlicensefileid(String driverlicensefileid) {
    this.driverlicensefileid = driverlicensefileid;
    return this;
  }

      public DriverCertificateUpdateApi setDriversidelicensefileid(String driversidelicensefileid) {
    this.driversidelicensefileid = driversidelicensefileid;
    return this;
  }

      public DriverCertificateUpdateApi setIdCardVet(Long idCardVet) {
    this.idCardVet = idCardVet;
    return this;
  }

      public DriverCertificateUpdateApi setIdCardVst(Long idCardVst) {
    this.idCardVst = idCardVst;
    return this;
  }

      public DriverCertificateUpdateApi setIdcardfrontfileid(String idcardfrontfileid) {
    this.idcardfrontfileid = idcardfrontfileid;
    return this;
  }

      public DriverCertificateUpdateApi setIdcardsidefileid(String idcardsidefileid) {
    this.idcardsidefileid = idcardsidefileid;
    return this;
  }

      public DriverCertificateUpdateApi setLicenseendtime(Long licenseendtime) {
    this.licenseendtime = licenseendtime;
    return this;
  }

      public DriverCertificateUpdateApi setLicensestarttime(Long licensestarttime) {
    this.licensestarttime = licensestarttime;
    return this;
  }

      public DriverCertificateUpdateApi setQualificationPhoto(String qualificationPhoto) {
    this.qualificationPhoto = qualificationPhoto;
    return this;
  }

      public DriverCertificateUpdateApi setQualificationValidity(Long qualificationValidity) {
    this.qualificationValidity = qualificationValidity;
    return this;
  }

    }

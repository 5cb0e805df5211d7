/*
 * Holds an applicant name and an insurance scheme as two public strings.
 */
package com.velbera.truckmarket.ui.model;

public class InsuranceRecordBean {
    public String applicantName;
    public String insScheme;
}

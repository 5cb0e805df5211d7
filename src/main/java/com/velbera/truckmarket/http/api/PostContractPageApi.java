/*
 * Carries the contract id, target page and type of a request to the contract/getContractPage path.
 * Each setter stores one field and returns the same object for chaining.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Get the page address of a contract to view or sign (path guessed from the callers).
 */
public final class PostContractPageApi implements IRequestApi {

    private String contractId;

    private String targetPage;

    private String type;

    @Override
    public String getApi() {
        return "contract/getContractPage";
    }

    public PostContractPageApi setContractId(String contractId) {
        this.contractId = contractId;
        return this;
    }

    public PostContractPageApi setTargetPage(String targetPage) {
        this.targetPage = targetPage;
        return this;
    }

    public PostContractPageApi setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * setId is another name for setContractId and writes the same field.
     */
    public PostContractPageApi setId(String id) {
        return setContractId(id);
    }
}

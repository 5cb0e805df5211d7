package com.velbera.truckmarket.ui.model;

import java.io.Serializable;

/**
 * Travels by Java serialization, not Parcel. The boxed Long and Integer fields can be null, while
 * the primitive fields default to 0.
 */
public class ContractBean implements Serializable {

    public String id;
    public Long createTime;
    public String sender;
    public String signer;
    public String signerAccount;
    public String signerId;
    public String templateId;
    public String contractNo;
    public String contractTitle;
    public String money;
    public String type;
    public String description;
    public Integer sealType;
    public String partA;
    public String partB;
    public Integer signNumber;
    public String signKey;
    public long finishTime;
    public long validFrom;
    public long validTo;
    public int isPartA;
    public Long updateTime;
    public String contractStatus;
    public Integer userType;
    public Integer checkStatus;
    public String contractId;
    public String enterpriseId;
    public String contractPath;
    public int signType;
    public long signDeadTime;
    public String template_path;
}

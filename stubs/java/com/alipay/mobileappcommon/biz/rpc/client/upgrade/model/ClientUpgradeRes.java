/*
 * Stand-in for the mobile-platform upgrade check's answer (ClientUpgradeRes). resultStatus 201:
 * the client is up to date; otherwise a newer version is offered with its download.
 */
package com.alipay.mobileappcommon.biz.rpc.client.upgrade.model;

import java.io.Serializable;

public class ClientUpgradeRes implements Serializable {
    public int resultStatus;
    public String upgradeVersion;
    public String downloadURL;
    public String fullMd5;
    public String guideMemo;
}

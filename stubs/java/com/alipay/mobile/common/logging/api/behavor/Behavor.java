/*
 * Stand-in for the mobile platform's behaviour-log record (com.alipay.mobile.common.logging.api.
 * behavor.Behavor), which no registry serves: an event id, a seed id and extra parameters.
 */
package com.alipay.mobile.common.logging.api.behavor;

import java.util.LinkedHashMap;
import java.util.Map;

public class Behavor {

    private String behaviourPro;
    private String seedID;
    private final Map<String, String> extParams = new LinkedHashMap<>();

    public void setBehaviourPro(String behaviourPro) {
        this.behaviourPro = behaviourPro;
    }

    public void setSeedID(String seedID) {
        this.seedID = seedID;
    }

    public void addExtParam(String key, String value) {
        extParams.put(key, value);
    }

    @Override
    public String toString() {
        return behaviourPro + "/" + seedID + " " + extParams;
    }
}

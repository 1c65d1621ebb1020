package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * A switch of the app's configuration.
 */
public class SystemConfigModel implements Serializable {

    public String configKey;
    public String configStatus;
    public String configDesc;
}

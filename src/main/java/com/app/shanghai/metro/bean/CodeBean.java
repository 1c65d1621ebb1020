package com.app.shanghai.metro.bean;

import java.io.Serializable;

/**
 * A code with its label; wheel adapters show the label (toString).
 */
public class CodeBean implements Serializable {

    public String code;
    public String name;

    public CodeBean(String code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

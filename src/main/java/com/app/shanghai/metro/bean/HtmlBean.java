package com.app.shanghai.metro.bean;

import java.io.Serializable;

/**
 * A page given as HTML text (a banner's tinyContent) with its title.
 */
public class HtmlBean implements Serializable {

    public String title;
    public String content;

    public HtmlBean(String title, String content) {
        this.title = title;
        this.content = content;
    }
}

package com.app.shanghai.metro.bean;

import java.io.Serializable;

/**
 * A push message: its id ("pushLogout..." signs the user out), title, text and the page it opens.
 */
public class PushMsgBean implements Serializable {

    private String id;
    private String title;
    private String content;
    private String url;

    public PushMsgBean(String id, String title, String content, String url) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}

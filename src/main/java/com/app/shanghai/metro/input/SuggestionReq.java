package com.app.shanghai.metro.input;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A suggestion: its text, contact, types (comma separated), the place it concerns and the keys of
 * the uploaded images.
 */
public class SuggestionReq implements Serializable {

    public String content;
    public String contact;
    public String type;
    public String address;
    public ArrayList<String> imgIdList;

    public SuggestionReq(String content, String contact, String type, String address, ArrayList<String> imgIdList) {
        this.content = content;
        this.contact = contact;
        this.type = type;
        this.address = address;
        this.imgIdList = imgIdList;
    }
}

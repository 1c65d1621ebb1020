package com.app.shanghai.library.imagepicker.bean;

import java.io.Serializable;

/**
 * An image picked from the device: its file path.
 */
public class ImageItem implements Serializable {

    public String path;
}

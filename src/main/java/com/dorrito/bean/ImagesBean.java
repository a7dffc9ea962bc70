/*
 * Describes one image by id, GUID, a BImage string, width, height and operation type. Width and
 * height are kept as strings, so callers must parse them before any size arithmetic. The setters
 * do no checking.
 */
package com.dorrito.bean;

public class ImagesBean {
    String ImgId;
    String GUID;
    String BImage;
    String Width;
    String Height;
    String OptType;

    public String getImgId() {
        return ImgId;
    }

    public void setImgId(String imgId) {
        ImgId = imgId;
    }

    public String getGUID() {
        return GUID;
    }

    public void setGUID(String gUID) {
        GUID = gUID;
    }

    public String getBImage() {
        return BImage;
    }

    public void setBImage(String bImage) {
        BImage = bImage;
    }

    public String getWidth() {
        return Width;
    }

    public void setWidth(String width) {
        Width = width;
    }

    public String getHeight() {
        return Height;
    }

    public void setHeight(String height) {
        Height = height;
    }

    public String getOptType() {
        return OptType;
    }

    public void setOptType(String optType) {
        OptType = optType;
    }

}

/*
 * Holds one row: id is null until an insert assigns it, and img is the picture path, readable
 * directly or through getImg.
 */
package com.brabevel.screen.SQL;

/**
 * One saved cut: the path of its picture file.
 */
public class ClippingImgBean {
    private Long id;
    public String img;

    public ClippingImgBean(Long id, String img) {
        this.id = id;
        this.img = img;
    }

    public ClippingImgBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImg() {
        return this.img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}

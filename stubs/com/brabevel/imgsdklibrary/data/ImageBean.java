// Stand-in written for this project for the outside library com.brabevel.imgsdklibrary:
// one chosen picture; only its file path is kept.
package com.brabevel.imgsdklibrary.data;

public class ImageBean {

    private final String imagePath;

    public ImageBean(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}

// Stand-in written for this project for the outside library com.brabevel.yychosesdk:
// one chosen picture; only its file path is kept.
package com.brabevel.yychosesdk.models.album.entity;

public class Photo {

    public String path;

    public Photo(String path) {
        this.path = path;
    }
}

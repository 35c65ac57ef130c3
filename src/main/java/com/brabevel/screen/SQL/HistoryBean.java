package com.brabevel.screen.SQL;

/**
 * One picture made on the home screen: its file path and its kind ("mark", "border" or "bg").
 */
public class HistoryBean implements java.io.Serializable {
    private Long id;
    private String imgPath;
    private String type;

    public HistoryBean(Long id, String imgPath, String type) {
        this.id = id;
        this.imgPath = imgPath;
        this.type = type;
    }

    public HistoryBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImgPath() {
        return this.imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

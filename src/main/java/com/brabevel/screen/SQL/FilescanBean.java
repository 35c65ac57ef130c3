/*
 * Holds one row: id is null until an insert assigns the generated key, and link holds the file
 * path.
 */
package com.brabevel.screen.SQL;

/**
 * One saved picture: the path of its file.
 */
public class FilescanBean {
    private Long id;
    private String link;

    /**
     * The DAO builds each row it reads through this constructor.
     */
    public FilescanBean(Long id, String link) {
        this.id = id;
        this.link = link;
    }

    public FilescanBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLink() {
        return this.link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}

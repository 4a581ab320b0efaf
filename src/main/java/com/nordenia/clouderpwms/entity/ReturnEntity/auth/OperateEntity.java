package com.nordenia.clouderpwms.entity.ReturnEntity.auth;

/**
 * One entry of the main menu grid: its name and icon.
 */
public class OperateEntity {
    private String name;
    private int image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}

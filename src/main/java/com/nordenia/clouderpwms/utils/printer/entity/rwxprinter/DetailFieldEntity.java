package com.nordenia.clouderpwms.utils.printer.entity.rwxprinter;

/**
 * One report column: its caption, the property of the row entity it shows, and its width.
 */
public class DetailFieldEntity {
    private String caption;
    private String fieldName;
    private int width;

    public DetailFieldEntity(String caption, String fieldName, int width) {
        this.caption = caption;
        this.fieldName = fieldName;
        this.width = width;
    }

    public String getCaption() {
        return caption;
    }

    public String getFieldName() {
        return fieldName;
    }

    public int getWidth() {
        return width;
    }
}

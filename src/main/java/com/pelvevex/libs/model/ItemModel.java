package com.pelvevex.libs.model;

/**
 * One feed entry as read by XMLParser.parseRSS. Every field is null until the parser sets it.
 */
public class ItemModel {
    public String mTitle;
    public String mLink;
    public String mDescription;
    public String mDate;
    public String mImage;
}

/*
 * Plain data holder used in two shapes: an id with an image name, or an app entry with name, link
 * and icon. Fields that the chosen constructor leaves unset stay null, or 0 for id.
 */
package com.altatix.shimmerphotoeditor.Model;

public class ImageList {
    private int id;
    private String image,app_name,app_link,app_icon;

    public ImageList(){

    }
    public ImageList(int id,String imageName){
        this.id=id;
        this.image=imageName;

    }
    public ImageList( String imageName){
 this.image=imageName;

    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Sets only the three app fields, leaving image null and id 0.
     */
    public ImageList(String app_name, String app_link, String app_icon) {
        this.app_name = app_name;
        this.app_link = app_link;
        this.app_icon = app_icon;
    }

    public String getImage() {
        return image;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public String getApp_link() {
        return app_link;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public void setApp_link(String app_link) {
        this.app_link = app_link;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }
}

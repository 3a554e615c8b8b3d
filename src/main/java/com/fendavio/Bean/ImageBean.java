/*
 * Holds one image record: its id, a track id, the image content kept in image_activity, a count
 * and a separate file path.
 */
package com.fendavio.Bean;

public class ImageBean {
    public String image_id;
    public String track_id;
    public String image_activity;
    public String image_count;
    private String imagePath;



    /**
     * The third argument, the image data, is stored in image_activity, not imagePath; imagePath is
     * set only through setImagePath.
     */
    public ImageBean(String image_id,String track_id, String imageBase64Data, String image_count) {
        this.image_id=image_id;
        this.track_id=track_id;
        this.image_activity=imageBase64Data;
        this.image_count=image_count;
    }
   /**
    * Leaves all fields null for filling through the setters.
    */
   public ImageBean() {

    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getTrack_id() {
        return track_id;
    }

    public void setTrack_id(String track_id) {
        this.track_id = track_id;
    }

    public String getImage_activity() {
        return image_activity;
    }

    public void setImage_activity(String image_activity) {
        this.image_activity = image_activity;
    }

    public String getImage_count() {
        return image_count;
    }

    public void setImage_count(String image_count) {
        this.image_count = image_count;
    }
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}

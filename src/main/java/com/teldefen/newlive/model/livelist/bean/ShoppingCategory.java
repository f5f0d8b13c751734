/*
 * Category entry with a name, an image and a focus image, each image paired with an MD5 string.
 * All are read from JSON keys that match the field names.
 */
package com.teldefen.newlive.model.livelist.bean;

import com.google.gson.annotations.SerializedName;

public class ShoppingCategory {
    @SerializedName ("name")
    public String name;
    @SerializedName ("image")
    public String image;
    @SerializedName ("imageMD5")
    public String imageMD5;
    @SerializedName ("focusImage")
    public String focusImage;
    @SerializedName ("focusImageMD5")
    public String focusImageMD5;

    public String getFocusImage() {
        return focusImage;
    }

    public String getFocusImageMD5() {
        return focusImageMD5;
    }

    public String getImage() {
        return image;
    }

    public String getImageMD5() {
        return imageMD5;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Prints every field inside quotes for logging; a null field appears as the text null
        // within the quotes.
        return "ShoppingCategory{" +
                "name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", imageMD5='" + imageMD5 + '\'' +
                ", focusImage='" + focusImage + '\'' +
                ", focusImageMD5='" + focusImageMD5 + '\'' +
                '}';
    }
}

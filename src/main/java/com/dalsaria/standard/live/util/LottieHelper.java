package com.dalsaria.standard.live.util;

/**
 * Where the SDK's Lottie animations are in the assets: the json named, its images in "images/".
 */
public class LottieHelper {

    public static String getLottieImageFolder() {
        return "images/";
    }

    public static String loadLottieFile(String fileName) {
        // Returns the name unchanged: it is already the asset path.
        return fileName;
    }
}

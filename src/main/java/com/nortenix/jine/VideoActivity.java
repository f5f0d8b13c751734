/*
 * Acts as a pass-through screen: on creation it shows its layout, launches the other VideoActivity
 * in the player package by explicit class name, then finishes itself.
 */
package com.nortenix.jine;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.teldefen.Wihome_videoplayer3.R;

/**
 * 启动视频ACTIVITY后关闭自身
 */
public class VideoActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tob_video);
        Intent intent = new Intent();
        intent.setClassName("com.teldefen.Wihome_videoplayer3", com.teldefen.newlive.view.VideoActivity.class.getName());
        startActivity(intent);
        // Finishing right after the launch keeps this screen off the back stack.
        finish();
    }
}

package com.torletro.utils.http;

import java.io.File;

import okhttp3.Request;

public interface FileCallBack {
  /** Directory the file is downloaded into. */
  String getDir();

  /**
   * File name under getDir() that the download is saved as.
   */
  String getName();

  /** Percent done, 0..100; only when the length is known. */
  void inProgress(int progress);

  void onResponse(File file);

  void onError(Request request, Exception e);
}

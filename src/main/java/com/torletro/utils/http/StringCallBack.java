/*
 * Receives either a response string or the failed request together with its exception.
 */
package com.torletro.utils.http;

import okhttp3.Request;

public interface StringCallBack {
  void onResponse(String response);

  void onError(Request request, Exception e);
}

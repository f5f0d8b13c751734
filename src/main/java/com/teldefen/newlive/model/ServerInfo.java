/*
 * Wraps a list of server strings; getServers returns the field itself, which is null when it was
 * never set.
 */
package com.teldefen.newlive.model;

import java.util.List;

public class ServerInfo {
  public List<String> servers;

  public List<String> getServers() {
    return servers;
  }
}

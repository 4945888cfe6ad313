package com.peltetra.framework;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}

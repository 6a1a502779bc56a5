package com.google.android.play.core.splitinstall.testing;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/** Implemented by objects that are loaded from XML. */
public interface w {

  /** Loads the object that implements this. */
  void zza() throws IOException, XmlPullParserException;
}

package app.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** A default implementation of {@link ConnectionFactory} where no additional configuration is set. */
public class DefaultConnectionFactory implements ConnectionFactory {
  /**
   * Any exception from openConnection is passed on unchanged; no timeouts, headers or caching are
   * set here.
   */
  @Override
  @Nullable
  public HttpURLConnection open(@NonNull URL url) throws IOException {
    // The cast throws ClassCastException when the URL's protocol does not yield an HTTP
    // connection, such as a file URL.
    return (HttpURLConnection) url.openConnection();
  }
}

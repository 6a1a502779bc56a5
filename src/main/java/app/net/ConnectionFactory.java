package app.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A factory for getting a {@link HttpURLConnection}.
 */
public interface ConnectionFactory {
  /** Returns a new connection to the given URL. */
  @Nullable
  HttpURLConnection open(@NonNull URL url) throws IOException;
}

/*
 * Hands the URL unchanged to ConnectionFactory and returns its jsoup Connection.
 */
package app.network2;

import org.jsoup.Connection;

import connection.ConnectionFactory;

public class HtmlConnector {
    public static Connection connect(String url) {
        return ConnectionFactory.connect(url);
    }
}

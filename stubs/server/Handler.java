// Stand-in for the app's backend (not the real server): one endpoint of the local stand-in server.
package server;

/**
 * Answers one request. Return a String (text, or HTML when it starts with '<'), a {@link Json}
 * value (or a Map / List, written as JSON), or a {@link Reply} for anything else (bytes, status).
 */
public interface Handler {
    Object handle(Request r) throws Exception;
}

// Stand-in for the art server (not to be had here): a small working server, keeping its posts in memory,
// that speaks the protocol the app's code uses. Start it with `java stubs/server/ArtServer.java [port]`
// (port 80 by default, on 127.0.0.1); the project's hosts file points the app's host names at it.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;

public final class ArtServer {

    /** One stored post; title and content are kept as the app sent them. */
    public static final class Post {
        public final int id;
        public final String title;
        public final String content;
        public final int category;
        public final long added;
        public int votes;

        Post(int id, String title, String content, int category, long added) {
            this.id = id;
            this.title = title;
            this.content = content;
            this.category = category;
            this.added = added;
        }
    }

    public final List<Post> posts = new ArrayList<>();
    private HttpServer http;

    public static void main(String[] args) throws IOException {
        new ArtServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/v020102/getemojiart.php", exchange -> answer(exchange, compressed(list(form(exchange)))));
        http.createContext("/v020102/getemojiartsearch.php", exchange -> answer(exchange, compressed(search(form(exchange)))));
        http.createContext("/v020101/addemojiart.php", exchange -> answer(exchange, add(form(exchange))));
        http.createContext("/v020101/voteemojiart.php", exchange -> answer(exchange, vote(form(exchange))));
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** orderby votes | dateAdded, sortby ASC | DESC, restriction = category (absent = all), limit "offset,count". */
    synchronized String list(Map<String, String> form) {
        List<Post> matches = new ArrayList<>();
        for (Post post : posts)
            if (!form.containsKey("restriction") || form.get("restriction").equals(String.valueOf(post.category)))
                matches.add(post);
        Comparator<Post> order = "votes".equals(form.get("orderby"))
                ? Comparator.comparingInt((Post post) -> post.votes) : Comparator.comparingLong((Post post) -> post.added);
        order = order.thenComparingInt(post -> post.id);
        matches.sort("DESC".equals(form.get("sortby")) ? order.reversed() : order);
        String[] limit = form.getOrDefault("limit", "0," + matches.size()).split(",");
        int from = Math.min(Integer.parseInt(limit[0].trim()), matches.size());
        int to = Math.min(from + Integer.parseInt(limit[1].trim()), matches.size());
        return postsJson(matches.subList(from, to));
    }

    /** restriction = the text that a post's title or content holds. */
    synchronized String search(Map<String, String> form) {
        String text = form.getOrDefault("restriction", "");
        List<Post> matches = new ArrayList<>();
        for (Post post : posts)
            if (post.title.contains(text) || post.content.contains(text)) matches.add(post);
        return postsJson(matches);
    }

    public synchronized String add(Map<String, String> form) {
        Post post = new Post(posts.size() + 1, form.getOrDefault("title", ""), form.getOrDefault("content", ""),
                Integer.parseInt(form.getOrDefault("category", "0")), System.currentTimeMillis());
        posts.add(post);
        return "{\"success\":1,\"emojiID\":\"" + post.id + "\"}";
    }

    synchronized String vote(Map<String, String> form) {
        for (Post post : posts)
            if (String.valueOf(post.id).equals(form.get("emojiID"))) {
                post.votes++;
                return "{\"success\":1,\"votes\":\"" + post.votes + "\"}";
            }
        return "{\"success\":0,\"message\":\"no such art\"}";
    }

    private static String postsJson(List<Post> posts) {
        StringBuilder json = new StringBuilder("{\"posts\":[");
        for (Post post : posts) {
            if (json.charAt(json.length() - 1) == '}') json.append(',');
            json.append("{\"emojiID\":\"").append(post.id)
                    .append("\",\"title\":").append(quote(post.title))
                    .append(",\"content\":").append(quote(post.content))
                    .append(",\"votes\":\"").append(post.votes)
                    .append("\",\"hasCategory\":\"").append(post.category).append("\"}");
        }
        return json.append("]}").toString();
    }

    /** A JSON string in ASCII alone: the app reads the body byte by byte. */
    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') out.append('\\').append(c);
            else if (c < 0x20 || c > 0x7e) out.append(String.format("\\u%04x", (int) c));
            else out.append(c);
        }
        return out.append('"').toString();
    }

    /** The list answers are Base64 text of zlib-deflated JSON. */
    public static String compressed(String json) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(bytes)) {
            deflater.write(json.getBytes(StandardCharsets.US_ASCII));
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.US_ASCII);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

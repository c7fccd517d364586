/*
 * Loads the catalogue rows once, at construction, as tab-separated fields: part, name, artist,
 * album and duration in seconds. It then answers every request on a cached thread pool through
 * handle(). handle() picks a page builder by path prefix and turns any runtime failure into a 404,
 * such as a bad number or an id outside the catalogue. start() builds and starts the server, and
 * stop() closes the listener and interrupts the pool's threads.
 */
package musicserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's two network peers, which can't be reached here: a Jamendo-style track
 * search API and a music-archive site whose search pages the app scrapes. It serves the songs of
 * catalogue.tsv on 127.0.0.1 only, the api part through the API and the site part through the
 * site, with sounds and cover images that it makes itself:
 * <ul>
 * <li>/v3.0/tracks/?name=Q&amp;limit=L&amp;offset=O: the API's XML, the api songs whose name holds Q
 * (ignoring case), at most L from O;</li>
 * <li>/search/?page=P&amp;quicksearch=Q: a search page of the site, its play items for the site
 * songs whose name holds Q, PAGE_SIZE a page, and none past the last;</li>
 * <li>/track/N: the site's page of song N, with its duration as "(m:ss)";</li>
 * <li>/audio/N.mp3: a two-second tone, a WAV sound whose pitch tells the songs apart, sent at a
 * pace of CHUNK bytes every CHUNK_MILLIS, whole or the part that a "Range: bytes=A-B" asks for;</li>
 * <li>/image/N.png: a cover of one plain colour.</li>
 * </ul>
 * Run on its own, it takes the port as its argument (none: any free port), prints its base URL and
 * stops when its input says "stop" or ends.
 */
public class MusicServer implements HttpHandler {
    public static final int PAGE_SIZE = 3;
    public static final int AUDIO_SECONDS = 2;
    private static final int SAMPLE_RATE = 8000;
    private static final int CHUNK = 1024;
    private static final int CHUNK_MILLIS = 100;

    private final List<String[]> songs = new ArrayList<String[]>();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private MusicServer(int port) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(
                MusicServer.class.getResourceAsStream("catalogue.tsv"), StandardCharsets.UTF_8));
        try {
            String line;
            while ((line = in.readLine()) != null) {
                if (!line.startsWith("#") && !line.trim().isEmpty()) {
                    songs.add(line.split("\t"));
                }
            }
        } finally {
            in.close();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.setExecutor(executor);
    }

    public static MusicServer start(int port) throws IOException {
        MusicServer musicServer = new MusicServer(port);
        musicServer.server.start();
        return musicServer;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        MusicServer musicServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(musicServer.getBaseUrl());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            // serving until told to stop
        }
        musicServer.stop();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        try {
            if (path.startsWith("/v3.0/tracks")) {
                send(exchange, 200, "text/xml; charset=utf-8", tracksXml(query).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/search")) {
                send(exchange, 200, "text/html; charset=utf-8", searchPage(query).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/track/")) {
                int id = Integer.parseInt(path.substring("/track/".length()));
                send(exchange, 200, "text/html; charset=utf-8", trackPage(id).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/audio/")) {
                sendAudio(exchange, audio(id(path, "/audio/")));
            } else if (path.startsWith("/image/")) {
                send(exchange, 200, "image/png", cover(id(path, "/image/")));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The id of the catalogue song that the path names; one outside the catalogue is not found.
     */
    private int id(String path, String prefix) {
        int id = Integer.parseInt(path.substring(prefix.length(), path.lastIndexOf('.')));
        if (id < 1 || id > songs.size()) {
            throw new IllegalArgumentException("no song " + id);
        }
        return id;
    }

    /**
     * The real Jamendo v3.0 API requires a client_id and answers in JSON unless asked for
     * format=xml; here every parameter but name, limit and offset is ignored, and the answer is
     * always XML.
     */
    private String tracksXml(Map<String, String> query) {
        List<Integer> found = find("api", query.get("name"));
        int offset = Integer.parseInt(query.containsKey("offset") ? query.get("offset") : "0");
        int limit = Integer.parseInt(query.containsKey("limit") ? query.get("limit") : "10");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<JamendoAPI>\n"
                + "<headers><status>success</status><code>0</code></headers>\n<results>\n");
        for (int i = offset; i < found.size() && i < offset + limit; i++) {
            int id = found.get(i);
            String[] song = songs.get(id - 1);
            xml.append("<track><id>").append(id).append("</id><name>").append(escape(song[1]))
                    .append("</name><duration>").append(song[4]).append("</duration><artist_name>")
                    .append(escape(song[2])).append("</artist_name><album_name>").append(escape(song[3]))
                    .append("</album_name><audio>").append(getBaseUrl()).append("/audio/").append(id)
                    .append(".mp3</audio><audiodownload>").append(getBaseUrl()).append("/audio/").append(id)
                    .append(".mp3</audiodownload><image>").append(getBaseUrl()).append("/image/").append(id)
                    .append(".png</image></track>\n");
        }
        return xml.append("</results>\n</JamendoAPI>\n").toString();
    }

    private String searchPage(Map<String, String> query) {
        List<Integer> found = find("site", query.get("quicksearch"));
        int page = Integer.parseInt(query.containsKey("page") ? query.get("page") : "1");
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><title>Search</title></head><body>\n");
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < found.size() && i < page * PAGE_SIZE; i++) {
            int id = found.get(i);
            String[] song = songs.get(id - 1);
            String track = getBaseUrl() + "/track/" + id;
            html.append("<div class=\"play-item\" id=\"tid-").append(id).append("\">\n")
                    .append("<span class=\"playicn\"><a href=\"").append(getBaseUrl()).append("/audio/").append(id)
                    .append(".mp3\">play</a></span>\n")
                    .append("<span class=\"playtxt\"><span class=\"ptxt-artist\"><a href=\"").append(track)
                    .append("\">").append(escape(song[2])).append("</a></span>\n")
                    .append("<span class=\"ptxt-track\"><a href=\"").append(track).append("\"><b>")
                    .append(escape(song[1])).append("</b></a></span>\n")
                    .append("<span class=\"ptxt-album\"><a href=\"").append(track).append("\"><b>")
                    .append(escape(song[3])).append("</b></a></span></span>\n</div>\n");
        }
        return html.append("</body></html>\n").toString();
    }

    private String trackPage(int id) {
        String[] song = songs.get(id - 1);
        int seconds = Integer.parseInt(song[4]);
        return "<!DOCTYPE html>\n<html><head><title>" + escape(song[1]) + "</title></head><body>\n"
                + "<span class=\"playtxt\"><a href=\"" + getBaseUrl() + "/track/" + id + "\">" + escape(song[2])
                + "</a> - <b>" + escape(song[1]) + "</b> (" + seconds / 60 + ":"
                + String.format(Locale.ENGLISH, "%02d", seconds % 60) + ")</span>\n</body></html>\n";
    }

    /**
     * The ids, counted from 1 in catalogue order, of the songs of the part whose name holds word.
     */
    private List<Integer> find(String part, String word) {
        List<Integer> found = new ArrayList<Integer>();
        String lower = word == null ? "" : word.toLowerCase(Locale.ENGLISH);
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i)[0].equals(part) && songs.get(i)[1].toLowerCase(Locale.ENGLISH).contains(lower)) {
                found.add(i + 1);
            }
        }
        return found;
    }

    /**
     * A WAV sound of AUDIO_SECONDS: 8-bit mono samples of a tone whose pitch rises with the id.
     */
    public static byte[] audio(int id) {
        int samples = SAMPLE_RATE * AUDIO_SECONDS;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + samples);
        out.write('R'); out.write('I'); out.write('F'); out.write('F');
        writeInt(out, 36 + samples, 4);
        out.write('W'); out.write('A'); out.write('V'); out.write('E');
        out.write('f'); out.write('m'); out.write('t'); out.write(' ');
        writeInt(out, 16, 4);
        writeInt(out, 1, 2);
        writeInt(out, 1, 2);
        writeInt(out, SAMPLE_RATE, 4);
        writeInt(out, SAMPLE_RATE, 4);
        writeInt(out, 1, 2);
        writeInt(out, 8, 2);
        out.write('d'); out.write('a'); out.write('t'); out.write('a');
        writeInt(out, samples, 4);
        double pitch = 220 + 40 * id;
        for (int i = 0; i < samples; i++) {
            out.write((int) (128 + 100 * Math.sin(2 * Math.PI * pitch * i / SAMPLE_RATE)));
        }
        return out.toByteArray();
    }

    private static void writeInt(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(value >> (8 * i));
        }
    }

    private static byte[] cover(int id) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(id / 16f, 0.5f, 0.85f);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void sendAudio(HttpExchange exchange, byte[] sound) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        int to = sound.length - 1;
        boolean partial = range != null && range.matches("bytes=\\d+-\\d*");
        if (partial) {
            String[] bounds = range.substring("bytes=".length()).split("-", -1);
            from = Integer.parseInt(bounds[0]);
            if (!bounds[1].isEmpty()) {
                to = Math.min(to, Integer.parseInt(bounds[1]));
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + sound.length);
        }
        exchange.getResponseHeaders().set("Content-Type", "audio/wav");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.sendResponseHeaders(partial ? 206 : 200, to + 1 - from);
        OutputStream out = exchange.getResponseBody();
        try {
            for (int i = from; i <= to; i += CHUNK) {
                out.write(sound, i, Math.min(CHUNK, to + 1 - i));
                out.flush();
                Thread.sleep(CHUNK_MILLIS);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            out.close();
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}

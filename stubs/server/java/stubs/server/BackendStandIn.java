/*
 * Backend stand-in (stubs/): not the shop's server, which can't be had here. A small HTTP server on
 * loopback, served by okhttp's mockwebserver. It answers each request path with the bytes of the
 * file at that path under its data folder (404 where there is none, whatever the method), and
 * appends one line per request to <data>/requests.log: method, path, query and body, tab-separated;
 * the body is the form or JSON text, or for multipart only the names of the parts.
 * Point the app at it with the system property shop.backend.url (see RetrofitUtils).
 */
package stubs.server;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class BackendStandIn {

    private static final Pattern PART_NAME = Pattern.compile("(?im)^content-disposition:[^\\r\\n]*?;\\s*name=\"([^\"]*)\"");

    private final MockWebServer server = new MockWebServer();
    private File dataDir;

    /** Starts on the given port (0 for a free one) and returns the base URL, "http://127.0.0.1:PORT/". */
    public String start(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        server.start(InetAddress.getByName("127.0.0.1"), port);
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** The lines of <data>/requests.log so far, one per request. */
    public List<String> requestLog() throws IOException {
        File log = new File(dataDir, "requests.log");
        return log.isFile() ? Files.readAllLines(log.toPath(), StandardCharsets.UTF_8) : Collections.<String>emptyList();
    }

    private MockResponse answer(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        try {
            String body = bodyText(request);
            String line = request.getMethod() + "\t" + url.encodedPath() + "\t" + (url.query() == null ? "" : url.query())
                    + "\t" + body.replace('\r', ' ').replace('\n', ' ') + "\n";
            synchronized (this) {
                Files.write(new File(dataDir, "requests.log").toPath(), line.getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            File file = new File(dataDir, String.join(File.separator, url.pathSegments()));
            if (!file.isFile()) {
                return new MockResponse().setResponseCode(404);
            }
            byte[] bytes = Files.readAllBytes(file.toPath());
            return new MockResponse().setHeader("Content-Type", contentType(bytes)).setBody(new Buffer().write(bytes));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    /** The form or JSON body as text; for multipart, "parts: " and the part names. */
    private static String bodyText(RecordedRequest request) {
        String type = request.getHeader("Content-Type");
        if (type == null || !type.toLowerCase().startsWith("multipart/")) {
            return request.getBody().readUtf8();
        }
        List<String> names = new ArrayList<>();
        Matcher m = PART_NAME.matcher(request.getBody().readString(StandardCharsets.ISO_8859_1));
        while (m.find()) {
            names.add(new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return "parts: " + String.join(",", names);
    }

    /** PNG, JPEG and GIF are told by their first bytes; everything else is served as JSON. */
    private static String contentType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "image/png";
        }
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 && (b[2] & 0xff) == 0xff) {
            return "image/jpeg";
        }
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' && b[3] == '8') {
            return "image/gif";
        }
        return "application/json; charset=utf-8";
    }

    /** Standalone: java stubs.server.BackendStandIn [port, default 8080] [data dir, default stubs/server/data] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        System.out.println("Backend stand-in at " + new BackendStandIn().start(port, data) + " serving " + data.getAbsolutePath());
    }
}

/*
 * Stand-in for the app's backend (see StandIn): the HTTP proxy the app's JVM is pointed at, and
 * the HTTP/1.1 server behind it. A CONNECT (https) is answered in place with TLS for the app's
 * hosts; a plain request (http, or the proxy's own address) is served as it comes. Either way
 * Backend answers, whatever host the app asked for.
 */
package stubs.server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * A loopback server whose accept thread gives each connection its own daemon thread. serve reads
 * one request head; after a CONNECT it wraps the same socket in server-side TLS. exchange then
 * loops over keep-alive requests, parsing headers, body and target, asking Backend for a reply and
 * writing it back until the client sends Connection: close or hangs up.
 */
final class Front implements Runnable {
    private final ServerSocket server;
    private final SSLContext tls;
    private final Backend backend;

    Front(int port, SSLContext tls, Backend backend) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.tls = tls;
        this.backend = backend;
        Thread t = new Thread(this, "stand-in proxy");
        t.setDaemon(true);
        t.start();
    }

    int port() {
        return server.getLocalPort();
    }

    @Override
    public void run() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                Thread t = new Thread(() -> serve(client), "stand-in connection");
                t.setDaemon(true);
                t.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket socket = client) {
            // the first head is read byte by byte, so no byte after it is taken from the socket
            String head = readHead(socket.getInputStream());
            if (head == null) {
                return;
            }
            if (head.startsWith("CONNECT ")) {
                // A real HTTP proxy opens a tunnel to the CONNECT target and relays bytes. This
                // one answers 200 and then ends the TLS itself, so the named host is never
                // contacted.
                socket.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                socket.getOutputStream().flush();
                try (SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(socket, null, socket.getPort(), true)) {
                    secure.setUseClientMode(false);
                    secure.startHandshake();
                    InputStream secureIn = new BufferedInputStream(secure.getInputStream());
                    exchange(readHead(secureIn), secureIn, secure.getOutputStream());
                }
            } else {
                exchange(head, new BufferedInputStream(socket.getInputStream()), socket.getOutputStream());
            }
        } catch (IOException | RuntimeException e) {
            // the client went away or sent something that is no HTTP: drop the connection
        }
    }

    /** Serves requests on one connection until either side closes it. */
    private void exchange(String head, InputStream in, OutputStream out) throws IOException {
        while (head != null) {
            String[] lines = head.split("\r\n");
            String[] requestLine = lines[0].split(" ");
            Map<String, String> headers = new HashMap<>();
            for (int i = 1; i < lines.length; i++) {
                int colon = lines[i].indexOf(':');
                if (colon > 0) {
                    headers.put(lines[i].substring(0, colon).trim().toLowerCase(Locale.ROOT), lines[i].substring(colon + 1).trim());
                }
            }
            if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
            byte[] body = readBody(in, headers);
            URI target;
            try {
                target = new URI(requestLine[1]);
            } catch (URISyntaxException e) {
                target = URI.create(requestLine[1].replace(" ", "%20").replace("|", "%7C"));
            }
            Backend.Reply reply = backend.answer(new Request(requestLine[0], target, headers, body));
            boolean close = "close".equalsIgnoreCase(headers.get("connection"));
            // The reason phrase is one of three fixed words chosen by status range, not the
            // standard phrase for the code; HTTP/1.1 clients ignore it.
            StringBuilder response = new StringBuilder("HTTP/1.1 ").append(reply.status).append(' ')
                    .append(reply.status < 300 ? "OK" : reply.status < 500 ? "Refused" : "Error").append("\r\n");
            response.append("Content-Type: ").append(reply.type).append("\r\n");
            response.append("Content-Length: ").append(reply.body.length).append("\r\n");
            reply.headers.forEach((k, v) -> response.append(k).append(": ").append(v).append("\r\n"));
            response.append("Connection: ").append(close ? "close" : "keep-alive").append("\r\n\r\n");
            out.write(response.toString().getBytes(StandardCharsets.UTF_8));
            if (!"HEAD".equals(requestLine[0])) {
                out.write(reply.body);
            }
            out.flush();
            head = close ? null : readHead(in);
        }
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; ) {
                body.write(readFully(in, size));
                readLine(in);
            }
            while (!readLine(in).isEmpty()) {
                // trailers
            }
            return body.toByteArray();
        }
        String length = headers.get("content-length");
        return length == null ? new byte[0] : readFully(in, Integer.parseInt(length));
    }

    private static byte[] readFully(InputStream in, int size) throws IOException {
        byte[] data = new byte[size];
        for (int at = 0; at < size; ) {
            int n = in.read(data, at, size - at);
            if (n < 0) {
                throw new IOException("closed in the middle of a body");
            }
            at += n;
        }
        return data;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != '\n'; ) {
            if (b < 0) {
                throw new IOException("closed in the middle of a line");
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    /** The request line and headers, or null when the connection closes first. */
    private static String readHead(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        try {
            for (String line; !(line = readLine(in)).isEmpty() || head.length() == 0; ) {
                if (!line.isEmpty()) {
                    head.append(line).append("\r\n");
                }
            }
        } catch (IOException closed) {
            return null;
        }
        return new String(head.toString().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    void close() throws IOException {
        server.close();
    }
}

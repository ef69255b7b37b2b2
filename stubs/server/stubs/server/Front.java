/*
 * Stand-in for the app's backend (see StandIn): the HTTP proxy the app's JVM is pointed at.
 * A CONNECT (https) is tunnelled to the stand-in's TLS server, any other request to its plain
 * HTTP server, whatever host the app asked for.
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
import java.nio.charset.StandardCharsets;

final class Front implements Runnable {
    private final ServerSocket server;
    private final int httpsPort;
    private final int httpPort;

    Front(int port, int httpsPort, int httpPort) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.httpsPort = httpsPort;
        this.httpPort = httpPort;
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
        try {
            InputStream in = new BufferedInputStream(client.getInputStream());
            byte[] head = readHead(in);
            String firstLine = new String(head, StandardCharsets.ISO_8859_1).split("\r\n", 2)[0];
            boolean connect = firstLine.startsWith("CONNECT ");
            Socket upstream = new Socket(InetAddress.getLoopbackAddress(), connect ? httpsPort : httpPort);
            if (connect) {
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                client.getOutputStream().flush();
            } else {
                upstream.getOutputStream().write(head);
            }
            Thread back = new Thread(() -> pump(upstream, client, closeQuietly(upstream)), "stand-in pump");
            back.setDaemon(true);
            back.start();
            pump(in, upstream);
        } catch (IOException e) {
            closeQuietly(client).run();
        }
    }

    private static void pump(Socket from, Socket to, Runnable after) {
        try {
            pump(from.getInputStream(), to);
        } catch (IOException ignored) {
            // the other side went away
        }
        closeQuietly(to).run();
        after.run();
    }

    private static void pump(InputStream in, Socket to) throws IOException {
        OutputStream out = to.getOutputStream();
        byte[] buffer = new byte[16384];
        try {
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } finally {
            if (!to.isClosed()) {
                to.shutdownOutput();
            }
        }
    }

    private static Runnable closeQuietly(Socket s) {
        return () -> {
            try {
                s.close();
            } catch (IOException ignored) {
                // already closed
            }
        };
    }

    /** The request line and headers, up to and including the blank line. */
    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        while (matched < 4) {
            int b = in.read();
            if (b < 0) {
                throw new IOException("closed before the request head ended");
            }
            head.write(b);
            matched = (b == (matched % 2 == 0 ? '\r' : '\n')) ? matched + 1 : (b == '\r' ? 1 : 0);
        }
        return head.toByteArray();
    }

    void close() throws IOException {
        server.close();
    }
}

/*
 * Stand-in for the app's backend: the servers behind DynamicHosts' hosts (the store, search,
 * works, user, login and wool calls), the editor's hosts (v5/, v4/, qs/, api/v1 calls, template
 * JSON, pictures, fonts, font cropping), Aliyun OSS with its STS tokens, and the cut-out's matting
 * call. No such server can be had here; this one keeps its state in memory, seeded from
 * stubs/server/data.
 *
 * The app reaches it through JVM settings alone: it is the HTTP(S) proxy (https.proxyHost/Port,
 * http.proxyHost/Port), answers CONNECT with TLS for the app's hosts, and its certificate is in
 * the trust store named by javax.net.ssl.trustStore. settings() prints them; apply() sets them in
 * this JVM.
 *
 * Start on its own: mvn -B -q test-compile exec:java -Dexec.classpathScope=test
 *     -Dexec.mainClass=stubs.server.StandIn [-Dstandin.port=8888]
 */
package stubs.server;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.security.KeyStore;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * start builds one shared instance under a lock: a Backend from the data folder, a Certs in a new
 * temporary directory, and a Front on the requested port, where 0 picks a free one. main prints
 * the JVM flags and then joins its own thread, so the daemon server threads keep running.
 */
public final class StandIn {
    private static StandIn running;

    public final Backend backend;
    private final Certs certs;
    private final Front front;

    private StandIn(Path data, int port) throws Exception {
        System.setProperty("java.awt.headless", "true");
        backend = new Backend(data);
        certs = new Certs(Files.createTempDirectory("stand-in"));
        front = new Front(port, certs.serverContext(), backend);
    }

    /**
     * Starts the stand-in once (later calls return the same one), with the data of
     * stubs/server/data (or the folder in -Dstandin.data), on a free port.
     */
    public static synchronized StandIn start() throws Exception {
        if (running == null) {
            running = new StandIn(Paths.get(System.getProperty("standin.data", "stubs/server/data")),
                    Integer.getInteger("standin.port", 0));
        }
        return running;
    }

    public int port() {
        return front.port();
    }

    /** The JVM settings that send an app's HTTP(S) calls here. */
    public Map<String, String> settings() {
        Map<String, String> s = new LinkedHashMap<>();
        s.put("https.proxyHost", "127.0.0.1");
        s.put("https.proxyPort", String.valueOf(port()));
        s.put("http.proxyHost", "127.0.0.1");
        s.put("http.proxyPort", String.valueOf(port()));
        s.put("javax.net.ssl.trustStore", certs.trustStore.toString());
        s.put("javax.net.ssl.trustStorePassword", Certs.PASSWORD);
        s.put("javax.net.ssl.trustStoreType", "PKCS12");
        return s;
    }

    /**
     * Sets settings() in this JVM, so HTTP clients made from now on reach the stand-in; and, as
     * the JVM reads the trust store setting only once for its default TLS (HttpsURLConnection's,
     * which Glide uses), makes that default trust the same store.
     */
    public StandIn apply() throws Exception {
        settings().forEach(System::setProperty);
        KeyStore trust = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(certs.trustStore)) {
            trust.load(in, Certs.PASSWORD.toCharArray());
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(context);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        return this;
    }

    public static void main(String[] args) throws Exception {
        StandIn standIn = start();
        StringBuilder line = new StringBuilder();
        standIn.settings().forEach((k, v) -> line.append(" -D").append(k).append('=').append(v));
        System.out.println("Backend stand-in: proxy on 127.0.0.1:" + standIn.port());
        System.out.println("Start the app's JVM with:" + line);
        Thread.currentThread().join();
    }
}

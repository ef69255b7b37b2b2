/*
 * Stand-in for the app's backend (see StandIn): the TLS key and certificate it serves for the
 * app's hosts, made at start with the JDK's keytool, and the trust store (the JDK's own
 * authorities plus that certificate) that the app's JVM is pointed at.
 */
package stubs.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Collections;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class Certs {
    static final String PASSWORD = "changeit";

    /**
     * The hosts the app's code names (DynamicHosts, ResPathUtil, HttpUrl, the font, shape, asset and
     * OSS hosts). A wildcard covers one label, so each domain that has hosts one level down
     * gets its own; a wildcard right under a top-level name is refused by some clients, so those
     * hosts are named one by one.
     */
    static final String[] HOSTS = {
        "service.example", "staging-service.example", "test5-service.example", "fontservice.example",
        "assets.example", "cdn.example", "vendor.example", "*.example", "*.studio.example", "*.res.studio.example", "*.img1.studio.example",
        "*.font.studio.example", "*.cdn.example", "*.assets.example", "*.app.example",
        "*.shapes.example", "*.aliyuncs.com", "*.oss-cn-beijing.aliyuncs.com",
        "*.oss-accelerate.aliyuncs.com", "localhost",
    };

    final Path keyStore;
    final Path trustStore;

    Certs(Path dir) throws IOException, InterruptedException, GeneralSecurityException {
        keyStore = dir.resolve("stand-in-key.p12");
        trustStore = dir.resolve("stand-in-trust.p12");
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String host : HOSTS) {
            san.append(",dns:").append(host);
        }
        Files.deleteIfExists(keyStore);
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stand-in", "-keyalg", "EC",
                "-groupname", "secp256r1", "-validity", "3650", "-dname", "CN=backend stand-in",
                "-ext", san.toString(), "-keystore", keyStore.toString(), "-storetype", "PKCS12",
                "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        byte[] out = Request.readAll(p.getInputStream());
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed: " + new String(out, StandardCharsets.UTF_8));
        }
        KeyStore keys = load(keyStore.toFile(), "PKCS12");
        Certificate cert = keys.getCertificate("stand-in");
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        File cacerts = new File(System.getProperty("java.home"), "lib/security/cacerts");
        if (cacerts.exists()) {
            KeyStore authorities = KeyStore.getInstance(cacerts, PASSWORD.toCharArray());
            for (String alias : Collections.list(authorities.aliases())) {
                if (authorities.isCertificateEntry(alias)) {
                    trust.setCertificateEntry(alias, authorities.getCertificate(alias));
                }
            }
        }
        trust.setCertificateEntry("backend-stand-in", cert);
        try (OutputStream o = new FileOutputStream(trustStore.toFile())) {
            trust.store(o, PASSWORD.toCharArray());
        }
    }

    SSLContext serverContext() throws IOException, GeneralSecurityException {
        // the first provider's TLS: under Robolectric that is Conscrypt, which the JDK's own TLS
        // cannot start beside
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(load(keyStore.toFile(), "PKCS12"), PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static KeyStore load(File file, String type) throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance(type);
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, PASSWORD.toCharArray());
        }
        return store;
    }
}

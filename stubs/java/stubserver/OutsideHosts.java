/*
 * Stand-in for the outside hosts a bundled SDK fixes itself (AMap's place search at
 * restapi.amap.com, always over HTTPS): an HTTP proxy on localhost that the JVM's proxy setting
 * (http.proxyHost/http.proxyPort, which the SDK asks its ProxySelector for) points at. A CONNECT
 * to one of these hosts is answered with TLS under a certificate made here for them (trusted
 * through javax.net.ssl.trustStore) and each request inside is handed on to the StubServer.
 * Everything else is refused.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

class OutsideHosts {

    static final List<String> HOSTS = List.of("restapi.amap.com");
    private static final String PASSWORD = "stubhosts";
    private static SSLContext tls;

    private final ServerSocket socket;
    private final int target;
    private final ExecutorService threads = Executors.newCachedThreadPool();

    /** Starts the proxy in front of the server on the target port and points the JVM at it. */
    OutsideHosts(int target) throws Exception {
        this.target = target;
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        context();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        threads.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    threads.execute(() -> serve(client));
                } catch (Exception closed) {
                    return;
                }
            }
        });
    }

    void stop() {
        try {
            socket.close();
        } catch (Exception closed) {
            // already closed
        }
        threads.shutdownNow();
    }

    /** The hosts' key and certificate, made once by the JDK's keytool; the certificate is trusted. */
    private static synchronized SSLContext context() throws Exception {
        if (tls == null) {
            Path dir = Files.createTempDirectory("stubhosts");
            Path keys = dir.resolve("keys.p12");
            Path trust = dir.resolve("trust.p12");
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-keyalg", "RSA", "-alias", "hosts", "-dname", "CN=" + HOSTS.get(0),
                    "-ext", "san=dns:" + String.join(",dns:", HOSTS), "-validity", "30", "-storetype", "PKCS12",
                    "-keystore", keys.toString(), "-storepass", PASSWORD).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IllegalStateException("keytool failed");
            }
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(keys)) {
                keyStore.load(in, PASSWORD.toCharArray());
            }
            KeyStore trustStore = KeyStore.getInstance("PKCS12");
            trustStore.load(null, null);
            trustStore.setCertificateEntry("hosts", keyStore.getCertificate("hosts"));
            try (OutputStream out = Files.newOutputStream(trust)) {
                trustStore.store(out, PASSWORD.toCharArray());
            }
            System.setProperty("javax.net.ssl.trustStore", trust.toString());
            System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore, PASSWORD.toCharArray());
            tls = SSLContext.getInstance("TLS");
            tls.init(factory.getKeyManagers(), null, null);
        }
        return tls;
    }

    private void serve(Socket client) {
        try (Socket in = client) {
            String[] request = head(in.getInputStream()).split(" ");
            String host = request.length > 1 ? request[1].replaceFirst(":443$", "") : "";
            if (!"CONNECT".equals(request[0]) || !HOSTS.contains(host)) {
                in.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            in.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            in.getOutputStream().flush();
            try (SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(in, host, 443, false);
                 Socket server = new Socket(InetAddress.getLoopbackAddress(), target)) {
                secure.setUseClientMode(false);
                threads.execute(() -> pipe(secure, server));
                pipe(server, secure);
            }
        } catch (Exception ended) {
            // the client or the server closed the connection
        }
    }

    /** Reads the proxy request up to its blank line; returns its first line. */
    private static String head(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0; ) {
            bytes.write(b);
            if (bytes.toString(StandardCharsets.US_ASCII).endsWith("\r\n\r\n")) {
                break;
            }
        }
        return bytes.toString(StandardCharsets.US_ASCII).split("\r\n")[0];
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (Exception ended) {
            // either side closed
        }
    }
}

package cn.com.galvevio.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * The stand-in's TLS side, for the code's https:// hosts. One certificate names every host in
 * data/hosts.txt (the hosts the code names). It is made once with the JDK's keytool into
 * java.io.tmpdir and reused; {@link #trustInThisJvm()} makes this JVM's clients trust it.
 */
public class Certificates {

    private static final char[] PASSWORD = "stand-in".toCharArray();

    private final File hostsFile;
    private File folder;
    private SSLContext serverContext;
    private SSLContext previousDefault;
    private javax.net.ssl.SSLSocketFactory previousFactory;

    public Certificates(File hostsFile) {
        this.hostsFile = hostsFile;
    }

    /**
     * Wraps a tunnelled connection (after CONNECT) in TLS, the stand-in being the server. The client
     * sends nothing before it reads the answer to CONNECT, so no byte of the handshake is buffered yet.
     */
    public SSLSocket serverSocketOver(Socket socket, String host) throws IOException {
        SSLSocket tls = (SSLSocket) context().getSocketFactory()
                .createSocket(socket, host, socket.getPort(), true);
        tls.setUseClientMode(false);
        return tls;
    }

    /** The certificate file (DER), to trust it in another JVM or tool. */
    public File certificateFile() {
        try {
            ensureKeyStore();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new File(folder, "stand-in.cer");
    }

    /**
     * Makes new HTTPS connections of this JVM trust the stand-in: the default SSL context and
     * HttpsURLConnection's factory, and the trust store properties that TrustManagerFactory.init(null)
     * reads (OkHttp builds its trust manager that way).
     */
    public synchronized void trustInThisJvm() {
        try {
            ensureKeyStore();
            // one trust store a JVM, so that JVMs started side by side don't write the same file
            File trustStore = File.createTempFile("trust-", ".p12", folder);
            trustStore.deleteOnExit();
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("stand-in", keyStore().getCertificate("stand-in"));
            try (OutputStream out = new FileOutputStream(trustStore)) {
                trust.store(out, PASSWORD);
            }
            System.setProperty("javax.net.ssl.trustStore", trustStore.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(trust);
            SSLContext client = SSLContext.getInstance("TLS");
            client.init(null, trustManagers.getTrustManagers(), null);
            if (previousDefault == null) {
                previousDefault = SSLContext.getDefault();
                previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
            }
            SSLContext.setDefault(client);
            HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("stand-in: cannot trust its certificate", e);
        }
    }

    /** Gives back the SSL defaults that {@link #trustInThisJvm()} replaced. */
    public synchronized void untrustInThisJvm() {
        if (previousDefault != null) {
            SSLContext.setDefault(previousDefault);
            HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory);
            previousDefault = null;
            previousFactory = null;
        }
    }

    private synchronized SSLContext context() throws IOException {
        if (serverContext == null) {
            try {
                ensureKeyStore();
                KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagers.init(keyStore(), PASSWORD);
                serverContext = SSLContext.getInstance("TLS");
                serverContext.init(keyManagers.getKeyManagers(), null, null);
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
        }
        return serverContext;
    }

    private KeyStore keyStore() throws IOException, GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(folder, "stand-in.p12"))) {
            keyStore.load(in, PASSWORD);
        }
        return keyStore;
    }

    /** Makes the key and certificate with keytool, once for a given list of hosts. */
    private synchronized void ensureKeyStore() throws IOException {
        if (folder != null) {
            return;
        }
        List<String> hosts = new ArrayList<>();
        for (String line : Files.readAllLines(hostsFile.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                hosts.add(line);
            }
        }
        StringBuilder names = new StringBuilder("san=ip:127.0.0.1,dns:localhost");
        for (String host : hosts) {
            names.append(",dns:").append(host);
        }
        File candidate = new File(System.getProperty("java.io.tmpdir"),
                "stand-in-certs-" + Integer.toHexString(names.toString().hashCode()));
        File keyStoreFile = new File(candidate, "stand-in.p12");
        if (!keyStoreFile.isFile()) {
            candidate.mkdirs();
            File partial = new File(candidate, "partial-" + System.nanoTime() + ".p12");
            keytool("-genkeypair", "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=stand-in server", "-ext", names.toString(),
                    "-keystore", partial.getAbsolutePath(), "-storetype", "PKCS12",
                    "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD));
            if (!partial.renameTo(keyStoreFile) && !keyStoreFile.isFile()) {
                throw new IOException("stand-in: cannot keep " + keyStoreFile);
            }
            partial.delete();
        }
        folder = candidate;
        File certificate = new File(candidate, "stand-in.cer");
        if (!certificate.isFile()) {
            try {
                Certificate cert = keyStore().getCertificate("stand-in");
                Files.write(certificate.toPath(), cert.getEncoded());
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
        }
    }

    private static void keytool(String... args) throws IOException {
        List<String> command = new ArrayList<>();
        command.add(new File(System.getProperty("java.home"), "bin/keytool").getAbsolutePath());
        for (String arg : args) {
            command.add(arg);
        }
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        try {
            String output = new String(readAll(process.getInputStream()), StandardCharsets.UTF_8);
            if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) {
                throw new IOException("keytool failed: " + output);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

// Stand-in for the app's API server, which can't be had here (see the class comment).
package server;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.internal.duplex.DuplexResponseBody;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.BufferedSink;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's API server, which can't be had here: HTTPS on localhost (mockwebserver with
 * a held certificate) keeping pending deliveries per session and token. Clients trust it through the
 * JVM's javax.net.ssl.trustStore setting, pointed at a key store this class writes.
 */
public final class ApiServer extends Dispatcher implements Closeable {
  private static final String BASE = "/api/mobile/v1";
  private static final Pattern DELIVERY = Pattern.compile("/notifications/([0-9]+)(/receipt)?");
  private final MockWebServer server = new MockWebServer();
  private final Map<String, String> sessions = new HashMap<>(); // token -> session
  private final Map<String, JSONObject> deliveries = new LinkedHashMap<>(); // id -> item
  private final Map<String, List<String>> receipts = new HashMap<>(); // id -> states received
  private final Map<String, JSONObject> devices = new HashMap<>(); // token -> device fields
  private final Map<String, Integer> failures = new HashMap<>(); // path -> forced status
  private final Map<BlockingQueue<String>, String> streams = new ConcurrentHashMap<>(); // -> session
  private long nextId = 100;
  private static final int PAGE_SIZE = 2;

  public ApiServer() throws IOException {
    server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate()).build().sslSocketFactory(), false);
    server.setDispatcher(this);
    server.start(InetAddress.getByName("localhost"), 0);
  }

  /** The held certificate for localhost, made once per key store file and kept beside it. */
  public static synchronized HeldCertificate certificate() throws IOException {
    String store = System.getProperty("javax.net.ssl.trustStore");
    if (store == null) {
      store = new File(System.getProperty("java.io.tmpdir"), "qualadex-api-" + ProcessHandle.current().pid() + ".p12").getPath();
      System.setProperty("javax.net.ssl.trustStore", store);
      System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
      System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }
    File pem = new File(store + ".pem");
    if (pem.exists()) return HeldCertificate.decode(new String(Files.readAllBytes(pem.toPath()), StandardCharsets.UTF_8));
    HeldCertificate held = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").duration(30, TimeUnit.DAYS).build();
    try (OutputStream out = new FileOutputStream(store)) {
      KeyStore keys = KeyStore.getInstance("PKCS12");
      keys.load(null, null);
      keys.setCertificateEntry("api", held.certificate());
      keys.store(out, System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray());
    } catch (GeneralSecurityException e) {
      throw new IOException(e);
    }
    Files.write(pem.toPath(), (held.certificatePem() + held.privateKeyPkcs8Pem()).getBytes(StandardCharsets.UTF_8));
    return held;
  }

  /** Writes a fresh key store at javax.net.ssl.trustStore before a test run. */
  public static void main(String[] args) throws IOException {
    new File(System.getProperty("javax.net.ssl.trustStore") + ".pem").delete();
    certificate();
  }

  public String url() {
    return "https://localhost:" + server.getPort() + BASE;
  }

  public synchronized void addDevice(String token, String session) {
    sessions.put(token, session);
  }

  /** Queues a delivery for session and tells its open streams; returns the delivery id. */
  public synchronized String deliver(String session, String eventId, String title, String tone, String kind) throws JSONException {
    String id = String.valueOf(nextId++);
    deliveries.put(id, new JSONObject().put("id", id).put("event_id", eventId).put("session_id", session)
        .put("title", title).put("body", title + "…").put("tone", tone).put("kind", kind));
    streams.forEach((queue, s) -> {
      if (s.equals(session)) queue.add("{\"id\":\"" + id + "\"}");
    });
    return id;
  }

  /** The delivery expires: 404 from now on. */
  public synchronized void remove(String id) {
    deliveries.remove(id);
  }

  /** Answers path (after the API base) with code from now on; 0 clears it. */
  public synchronized void fail(String path, int code) {
    if (code == 0) failures.remove(path);
    else failures.put(path, code);
  }

  public synchronized List<String> receipts(String id) {
    return new ArrayList<>(receipts.getOrDefault(id, new ArrayList<>()));
  }

  public synchronized JSONObject device(String token) {
    return devices.getOrDefault(token, new JSONObject());
  }

  /** Ends every open stream. */
  public void closeStreams() {
    for (BlockingQueue<String> queue : streams.keySet()) queue.add("");
  }

  @Override
  public void close() throws IOException {
    closeStreams();
    server.shutdown();
  }

  @Override
  public synchronized MockResponse dispatch(RecordedRequest request) {
    String path = request.getPath(), method = request.getMethod(), auth = request.getHeader("Authorization");
    if (path == null || !path.startsWith(BASE)) return reply(404, new JSONObject());
    path = path.substring(BASE.length());
    String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
    String session = sessions.get(token);
    if (session == null) return reply(401, new JSONObject());
    if (failures.containsKey(path)) return reply(failures.get(path), new JSONObject());
    try {
      if (path.equals("/notifications/stream") && method.equals("GET")) return stream(session);
      if (path.equals("/notifications") && method.equals("GET")) {
        JSONArray data = new JSONArray();
        boolean more = false;
        for (JSONObject item : deliveries.values()) {
          if (!session.equals(item.getString("session_id")) || receipts.containsKey(item.getString("id"))) continue;
          if (data.length() < PAGE_SIZE) data.put(item);
          else more = true;
        }
        return reply(200, new JSONObject().put("data", data).put("has_more", more));
      }
      if (path.equals("/notifications/device") && method.equals("PATCH")) {
        JSONObject body = new JSONObject(request.getBody().readUtf8()), device = devices.computeIfAbsent(token, t -> new JSONObject());
        for (java.util.Iterator<String> keys = body.keys(); keys.hasNext(); ) {
          String key = keys.next();
          device.put(key, body.get(key));
        }
        return reply(200, new JSONObject());
      }
      Matcher m = DELIVERY.matcher(path);
      JSONObject item = m.matches() ? deliveries.get(m.group(1)) : null;
      if (item == null || !session.equals(item.getString("session_id"))) return reply(404, new JSONObject());
      if (m.group(2) == null && method.equals("GET")) return reply(200, new JSONObject().put("data", item));
      if (m.group(2) != null && method.equals("POST")) {
        String state = new JSONObject(request.getBody().readUtf8()).getString("state");
        receipts.computeIfAbsent(m.group(1), id -> new ArrayList<>()).add(state);
        return reply(200, new JSONObject());
      }
      return reply(405, new JSONObject());
    } catch (JSONException e) {
      return reply(400, new JSONObject());
    }
  }

  private static MockResponse reply(int code, JSONObject body) {
    return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body.toString());
  }

  // One line per event while open (HTTP/2, so the response streams).
  private MockResponse stream(String session) {
    BlockingQueue<String> queue = new LinkedBlockingQueue<>();
    streams.put(queue, session);
    DuplexResponseBody body = (request, stream) -> {
      try (BufferedSink sink = Okio.buffer(stream.getSink())) {
        for (String line = queue.take(); !line.isEmpty(); line = queue.take()) sink.writeUtf8(line + "\n").flush();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      } finally {
        streams.remove(queue);
      }
    };
    return new MockResponse().setBody(body).removeHeader("Content-Length");
  }
}

// Stand-in for the two servers the app calls and that can't be had here: the fleet server
// (getmsgmail.jsp) and the cell-geo server (smgetcelltown/getlatlng.jsp). Listens on 127.0.0.1;
// the app's runs reach it through the JVM's http.proxyHost/http.proxyPort settings.
//
//   java stubs/FleetStub.java PORT JOBSFILE CELLSFILE
//
// JOBSFILE: one job a line, "imei<TAB>jobid!jobreceive!jobfrom!shipment!custname!product!msg",
// read on each request. CELLSFILE: one cell a line, "cellid<TAB>lac<TAB>lat,lng".

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FleetStub {

    public static void main(String[] args) throws IOException {
        Path jobs = Path.of(args[1]);
        Path cells = Path.of(args[2]);
        Set<String> sent = new HashSet<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);

        server.createContext("/getmsgmail.jsp", ex -> {
            String imei = query(ex).get("imei");
            StringBuilder pending = new StringBuilder();
            synchronized (sent) {
                for (String[] line : lines(jobs)) {
                    String jobid = line[1].split("!")[0];
                    if (line[0].equals(imei) && sent.add(imei + "\t" + jobid)) {
                        pending.append(pending.length() == 0 ? "" : "::").append(line[1]);
                    }
                }
            }
            StringBuilder hex = new StringBuilder();
            for (char c : pending.toString().toCharArray()) {
                hex.append(String.format("%04x", (int) c));
            }
            reply(ex, hex.toString());
        });

        server.createContext("/smgetcelltown/getlatlng.jsp", ex -> {
            Map<String, String> q = query(ex);
            String latlng = "";
            for (String[] line : lines(cells)) {
                if (line[0].equals(q.get("cellid")) && line[1].equals(q.get("lac"))) {
                    latlng = line[2];
                }
            }
            reply(ex, latlng);
        });

        server.start();
        System.out.println("FleetStub listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    static List<String[]> lines(Path file) throws IOException {
        return Files.readAllLines(file, StandardCharsets.UTF_8).stream()
                .filter(l -> !l.isBlank()).map(l -> l.split("\t")).toList();
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    static void reply(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}

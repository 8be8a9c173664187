/*
 * Stand-in for the app's server, which can't be reached here: the control service that takes the
 * action log and answers the sponsors of an area (control/mobile.service.php), and the banner
 * files (contenido/<file>). It runs on the JDK's own HTTP server and keeps its data in a folder:
 * sponsors.tsv (a header of field names, then one sponsor a line), the banner files, and
 * actions.log, where each logged action is appended.
 *
 *   java stubs/server/gametimer/GameTimerServer.java <port> <data folder>
 *
 * The app is pointed at it with -Dgametimer.server=http://127.0.0.1:<port>/
 */
package gametimer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameTimerServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("game timer server on http://127.0.0.1:" + server.getAddress().getPort() + "/ with " + args[1]);
    }

    /** Starts the server on the loopback port (0 for a free one), serving the data folder. */
    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/control/mobile.service.php", exchange -> control(exchange, data));
        server.createContext("/contenido/", exchange -> banner(exchange, data));
        server.start();
        return server;
    }

    private static void control(HttpExchange exchange, Path data) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] nameValue = pair.split("=", 2);
            form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                    nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        String accion = form.getOrDefault("accion", "");
        String answer;
        if (accion.equals("actionLogAT")) {
            String line = "device=" + form.get("device") + " log=" + form.get("log") + " txt=" + form.get("txt")
                    + " id=" + form.get("id") + " id_rel=" + form.get("id_rel");
            synchronized (GameTimerServer.class) {
                Files.writeString(data.resolve("actions.log"), line + "\n", StandardCharsets.UTF_8,
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            System.out.println(line);
            answer = message("0", "", "logged", new ArrayList<>());
        } else if (accion.equals("getSponsorsAT")) {
            answer = message("0", "", "sponsors", sponsors(data, form.get("area")));
        } else {
            answer = message("1", "unknown accion: " + accion, "error", new ArrayList<>());
        }
        send(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
    }

    /** The rows of sponsors.tsv whose area is the one asked for. */
    private static List<Map<String, String>> sponsors(Path data, String area) throws IOException {
        List<String> lines = Files.readAllLines(data.resolve("sponsors.tsv"), StandardCharsets.UTF_8);
        String[] fields = lines.get(0).split("\t");
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split("\t", -1);
            Map<String, String> row = new HashMap<>();
            for (int i = 0; i < fields.length; i++) {
                row.put(fields[i], values[i]);
            }
            if (row.get("area").equals(area)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The standard message: msg, error, errores and data with its rows. */
    private static String message(String error, String errores, String msg, List<Map<String, String>> rows) {
        StringBuilder json = new StringBuilder("{\"msg\":" + quote(msg) + ",\"error\":" + quote(error)
                + ",\"errores\":" + quote(errores) + ",\"data\":{\"rows\":[");
        for (int i = 0; i < rows.size(); i++) {
            json.append(i == 0 ? "{" : ",{");
            int field = 0;
            for (Map.Entry<String, String> value : rows.get(i).entrySet()) {
                json.append(field++ == 0 ? "" : ",").append(quote(value.getKey())).append(':').append(quote(value.getValue()));
            }
            json.append('}');
        }
        return json.append("],\"qty\":").append(rows.size()).append(",\"total\":").append(rows.size())
                .append(",\"prev\":0,\"next\":0}}").toString();
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void banner(HttpExchange exchange, Path data) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/contenido/".length());
        Path file = data.resolve(name).normalize();
        if (!name.isEmpty() && file.getParent().equals(data.normalize()) && Files.isRegularFile(file)) {
            send(exchange, 200, Files.readAllBytes(file));
        } else {
            send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

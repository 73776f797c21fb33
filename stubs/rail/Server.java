// Stand-in for the rail enquiry server, which can't be had here: a small working replacement that
// answers PNR status (POST /pnr, form field "pnr") and train schedule (POST /train, form field
// "trainno") requests from the data files beside it, as the pages the app reads.
// Run: java stubs/rail/Server.java PORT [DATA_FOLDER, default stubs/rail]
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
import java.util.Map;

public class Server {

    static Map<String, String[]> pnrs;
    static Map<String, String[]> trains;

    public static void main(String[] args) throws IOException {
        Path folder = Path.of(args.length > 1 ? args[1] : "stubs/rail");
        pnrs = load(folder.resolve("pnrs.txt"));
        trains = load(folder.resolve("trains.txt"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/pnr", exchange -> answer(exchange, pnrPage(field(exchange, "pnr"))));
        server.createContext("/train", exchange -> answer(exchange, schedulePage(field(exchange, "trainno"))));
        server.start();
        System.out.println("Rail server stand-in on http://127.0.0.1:" + args[0] + "/pnr and /train");
    }

    /** One record a line, fields split by "|", keyed by the first; "#" lines are comments. */
    static Map<String, String[]> load(Path file) throws IOException {
        Map<String, String[]> records = new HashMap<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                String[] fields = line.split("\\|");
                records.put(fields[0].trim().toUpperCase(), fields);
            }
        }
        return records;
    }

    static String field(HttpExchange exchange, String name) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && parts[0].equals(name)) {
                return URLDecoder.decode(parts[1], StandardCharsets.UTF_8).trim();
            }
        }
        return "";
    }

    static void answer(HttpExchange exchange, String page) throws IOException {
        byte[] bytes = page.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The description the app's hints show is the text between the first "*" and the first "<tr>",
     * then the first two middle-aligned cells (the second is the class). The page ends with the
     * status as plain lines in a hidden form field, which the app shares and reads the train from.
     */
    static String pnrPage(String pnr) {
        String[] r = pnrs.get(pnr.toUpperCase());
        if (r == null) {
            return "<p>PNR " + pnr + " was not found.</p>";
        }
        String cell = "<TD align=\"middle\" valign=\"middle\">";
        StringBuilder page = new StringBuilder("<p>PNR Number: " + r[0] + "</p><table><caption>Train "
                + r[1] + "* " + r[2] + " on " + r[3] + "<tr><th>From - To<th>Class</tr><tr>" + cell + r[5]
                + " - " + r[6] + "</TD>" + cell + r[4] + "</TD></tr></table>"
                + "<table><tr><th>Passenger<th>Status</tr>");
        StringBuilder lines = new StringBuilder("PNR " + r[0] + "\nTrain " + r[1] + "*, " + r[2] + "\nDate "
                + r[3] + ", Class " + r[4] + "\nFrom-" + r[5] + ", To-" + r[6]);
        String[] passengers = r[7].split(";");
        for (int i = 0; i < passengers.length; i++) {
            page.append("<tr><td>Passenger ").append(i + 1).append("<td>").append(passengers[i]).append("</tr>");
            lines.append("\nPassenger ").append(i + 1).append(": ").append(passengers[i]);
        }
        return page.append("</table><form action=\"demo_form.asp\"><input type=\"hidden\" name=\"country\" value=\"")
                .append(lines).append("\"></form> ").toString();
    }

    /** One row a station, in order; the station code's cell is followed at once by the next cell. */
    static String schedulePage(String trainNo) {
        String[] r = trains.get(trainNo.toUpperCase());
        if (r == null) {
            return "<p>Train " + trainNo + " was not found.</p>";
        }
        StringBuilder page = new StringBuilder("<p>Train " + r[0] + " " + r[1] + "</p><table>"
                + "<tr><th>No<th>Code<th>Station<th>Arrives<th>Departs</tr>");
        String[] stations = r[2].split(";");
        for (int i = 0; i < stations.length; i++) {
            String[] s = stations[i].split(",");
            page.append("<tr><td>").append(i + 1).append("<td>").append(s[0]).append("<td>").append(s[1])
                    .append("<td>").append(s[2]).append("<td>").append(s[3]).append("</tr>");
        }
        return page.append("</table>").toString();
    }
}

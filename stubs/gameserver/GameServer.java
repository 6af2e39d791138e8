// Stand-in for the game's two HTTP servers, the ranking and the exchange codes, which are not rebuilt
// here: one plain server on 127.0.0.1, on a free port, that serves both paths from memory.
package gameserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class GameServer {
    private final HttpServer server;
    private final Map<String, Integer> scores = new HashMap<>();
    private final Set<String> usedCodes = new HashSet<>();

    /** Starts serving on a free loopback port. */
    public GameServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/skyread/getPaiHang", exchange -> answer(exchange, ranking(query(exchange))));
        server.createContext("/Game/code",
                exchange -> answer(exchange, code(query(exchange).getOrDefault("verifycode", ""))));
        server.start();
    }

    /** The base address (scheme, host and port) for the settings rank.server and code.server. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Records the score under the nick and answers the ranking, best first, as a JSON array. */
    private synchronized String ranking(Map<String, String> query) {
        scores.put(query.getOrDefault("nick", ""), Integer.parseInt(query.getOrDefault("socre", "0")));
        return scores.entrySet().stream()
                .sorted((a, b) -> b.getValue() - a.getValue())
                .map(entry -> "{\"nick\":\"" + entry.getKey() + "\",\"score\":" + entry.getValue() + "}")
                .collect(Collectors.joining(",", "[", "]"));
    }

    /** "1" the first time a non-empty code is seen; "0" for an empty or already used one. */
    private synchronized String code(String code) {
        return !code.isEmpty() && usedCodes.add(code) ? "1" : "0";
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> parameters = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                parameters.put(URLDecoder.decode(pair.substring(0, equals), UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), UTF_8));
            }
        }
        return parameters;
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

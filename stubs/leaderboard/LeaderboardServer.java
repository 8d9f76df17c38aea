/*
 * Stand-in for the game's online leaderboard server, which is not part of this project and can't
 * be had. It is not the real server: it only answers the three requests LeaderboardClient makes,
 * in the formats that client parses, and keeps the scores in memory while it runs.
 *
 *   GET /midn                                   -> "MIDN <id>", an id given to each caller address
 *   GET /leaderboard?ac=SubmitScore&midn=&gameid=&name=&score=
 *                                               -> "YES" if the score is in the game's top ten, else "NO"
 *   GET /leaderboard?ac=ScoreBoard&midn=&gameid= -> "OK#name,score#name,score#..." (top ten, best first)
 *
 * Start: java stubs/leaderboard/LeaderboardServer.java [port]   (default 8765, on 127.0.0.1)
 * Tests: HttpServer server = LeaderboardServer.start(0); ... server.stop(0);
 */
package leaderboard;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardServer {
    static final int TOP = 10;

    /** Each game's scores, best first; equal scores keep the order they came in. */
    final Map<String, List<String[]>> boards = new HashMap<>();
    final Map<String, String> midns = new HashMap<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Leaderboard stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/ (midn, leaderboard)");
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free one (see getAddress().getPort()). */
    public static HttpServer start(int port) throws IOException {
        LeaderboardServer board = new LeaderboardServer();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/midn", exchange -> board.midn(exchange));
        server.createContext("/leaderboard", exchange -> board.leaderboard(exchange));
        server.start();
        return server;
    }

    synchronized void midn(HttpExchange exchange) throws IOException {
        String caller = exchange.getRemoteAddress().getAddress().getHostAddress();
        String id = midns.get(caller);
        if (id == null) {
            id = String.valueOf(1000000001L + midns.size());
            midns.put(caller, id);
        }
        reply(exchange, 200, "MIDN " + id);
    }

    synchronized void leaderboard(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String game = query.getOrDefault("gameid", "");
        List<String[]> board = boards.computeIfAbsent(game, g -> new ArrayList<>());
        String action = query.getOrDefault("ac", "");
        if (action.equals("ScoreBoard")) {
            StringBuilder body = new StringBuilder("OK#");
            for (int i = 0; i < board.size() && i < TOP; i++) {
                body.append(board.get(i)[0]).append(',').append(board.get(i)[1]).append('#');
            }
            reply(exchange, 200, body.toString());
        } else if (action.equals("SubmitScore")) {
            String name = query.get("name");
            int score = Integer.parseInt(query.get("score"));
            int rank = 0;
            while (rank < board.size() && Integer.parseInt(board.get(rank)[1]) >= score) {
                rank++;
            }
            board.add(rank, new String[] {name, String.valueOf(score)});
            reply(exchange, 200, rank < TOP ? "YES" : "NO");
        } else {
            reply(exchange, 400, "unknown ac");
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

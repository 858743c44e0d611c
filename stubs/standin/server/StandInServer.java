// Stand-in for the servers the app calls, none of which can be had here: the game backend (remote/api ApiService and
// UserApiService), the remote config (config/RemoteConfig), bonus puzzles and their images
// (storage/database/BonusPuzzleImporter), picture pool zips (model/PoolDownloader), the event list and event assets
// (storage/database/EventImporter.EventLoader, remote/EventAssetLoader).
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * One HTTP server on 127.0.0.1 for all of them. The app reaches it when the system property whatsinthefoto.server
 * holds its address (util/ServerUrls turns http(s)://host/path into that address + /host/path), so the first path
 * segment names the host the app meant. Puzzles, their images and the pools come from the app's assets folder
 * (photodata.txt and the _id_n.jpg files; the later pools' pictures, which the app doesn't ship, are plain ones made
 * here); users, duels, friend games, rankings and seasons live in memory.
 * Usage: StandInServer port (0 for a free one) [assets folder, default src/main/assets].
 */
public class StandInServer {

    private static final int PUZZLES_PER_DUEL = 5;
    private static final int LEGEND_LEAGUE = 13;
    private static final String CONFIG = "{\"adInterstitialInterval\":4,\"premiumInterstitialPercent\":10,"
            + "\"adInterstitialSessionLevelOffset\":2,\"minLevelForInterstitial\":8,"
            + "\"levelProgress\":{\"30\":{\"adInterstitialInterval\":2}},\"locales\":{\"fr\":{\"minLevelForInterstitial\":5}}}";
    private static final Pattern IMAGE = Pattern.compile("\\w+/(?:_(\\d+)_([1-4])|share/(\\d+))\\.jpg");
    private static final Pattern POOL = Pattern.compile("(?:leveldl|itemdownload)/\\w+/level(\\d+)\\.zip");
    private static final Pattern EVENT_ASSET = Pattern.compile("event/\\w+/([\\w-]+)/(\\w+)/\\w+\\.png");
    private static final Pattern EVENT_SOUND = Pattern.compile("event/\\w+/[\\w-]+/(level|sticker)\\.ogg");

    private final File assets;
    private final List<JsonObject> puzzles = new ArrayList<>();
    private final Gson gson = new Gson();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, User> usersById = new HashMap<>();
    private final Map<Long, Match> matches = new HashMap<>();
    private final List<Match> ghosts = new ArrayList<>();
    private final Map<Long, FriendGame> friendGames = new LinkedHashMap<>();
    private final Map<String, Integer> reports = new HashMap<>();
    private long nextId = 1;
    /** The running season: a calendar month, whose id the app reads as year * 100 + month. */
    private YearMonth season = YearMonth.now();
    private volatile boolean maintenance;
    private volatile int minAppVersion;

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "src/main/assets"));
        server.start();
        System.out.println("Stand-in server on " + server.getUrl() + "; start the app with -Dwhatsinthefoto.server=" + server.getUrl());
    }

    public StandInServer(int port, File assets) throws IOException {
        this.assets = assets;
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(assets, "photodata.txt").toPath()), StandardCharsets.UTF_8)) {
            for (JsonElement puzzle : new JsonParser().parse(reader).getAsJsonArray()) {
                puzzles.add(puzzle.getAsJsonObject());
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(executor);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                StandInServer.this.handle(exchange);
            }
        });
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The value for whatsinthefoto.server, e.g. http://127.0.0.1:8080. */
    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** While on, the backend answers 503, as in a maintenance. */
    public void setMaintenance(boolean maintenance) {
        this.maintenance = maintenance;
    }

    /** The backend answers 450 (client outdated) to calls whose appVersion is lower. */
    public void setMinAppVersion(int minAppVersion) {
        this.minAppVersion = minAppVersion;
    }

    /** Ends the running season now; the next lobby or duel call of each user records his result for it. */
    public synchronized void startNextSeason() {
        season = season.plusMonths(1);
    }

    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private static final class User {
        final String id;
        final String token = UUID.randomUUID().toString();
        String name;
        String pushToken;
        int league = 0;
        int stars = 1;
        int season;
        final List<Map<String, Object>> seasonResults = new ArrayList<>();

        User(String id, int season) {
            this.id = id;
            this.season = season;
        }
    }

    /** A competition duel: its puzzles, the user's rankings for each outcome, and once played his times (a ghost). */
    private static final class Match {
        final User user;
        final List<Map<String, Object>> puzzles;
        final Map<String, int[]> resultRankings = new HashMap<>();
        List<Integer> times;

        Match(User user, List<Map<String, Object>> puzzles) {
            this.user = user;
            this.puzzles = puzzles;
        }
    }

    private static final class FriendGame {
        final long id;
        final User[] players;
        final List<FriendRound> rounds = new ArrayList<>();

        FriendGame(long id, User user, User opponent) {
            this.id = id;
            this.players = new User[] {user, opponent};
        }
    }

    private static final class FriendRound {
        final List<Map<String, Object>> puzzles;
        final List<?>[] times = new List<?>[2];
        final boolean[] evaluated = new boolean[2];

        FriendRound(List<Map<String, Object>> puzzles) {
            this.puzzles = puzzles;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        final String[] hostAndPath = exchange.getRequestURI().getPath().substring(1).split("/", 2);
        final Map<String, String> query = new HashMap<>();
        final String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            final String[] keyValue = pair.split("=", 2);
            query.put(decode(keyValue[0]), keyValue.length > 1 ? decode(keyValue[1]) : "");
        }
        Reply reply;
        try {
            reply = route(exchange.getRequestMethod(), hostAndPath[0], hostAndPath.length > 1 ? hostAndPath[1] : "", query);
        } catch (RuntimeException e) {
            reply = text(400, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        exchange.getResponseBody().write(reply.body);
        exchange.close();
    }

    private Reply route(String method, String host, String path, Map<String, String> query) throws IOException {
        Matcher m;
        if (host.startsWith("backend-")) {
            return backend(method, path, query);
        } else if (host.equals("config.example") && path.equals("data/configAndroid.json")) {
            return json(CONFIG);
        } else if (host.equals("bonus.puzzles.example") && path.matches("bonuschallenges/bonusChallenges-\\w+\\.json")) {
            return json(gson.toJson(bonusPuzzles()));
        } else if (host.equals("images.puzzles.example") && (m = IMAGE.matcher(path)).matches()) {
            final byte[] picture = m.group(1) != null ? picture(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)))
                    : picture(Integer.parseInt(m.group(3)), 1);
            return picture != null ? new Reply(200, "image/jpeg", picture) : text(404, "no image");
        } else if (host.equals("pool-images.example") && (m = POOL.matcher(path)).matches()) {
            return poolZip(Integer.parseInt(m.group(1)));
        } else if (host.equals("cdn.example") && path.matches("event/\\w+/events\\.json")) {
            return json(gson.toJson(events()));
        } else if (host.equals("cdn.example") && (m = EVENT_ASSET.matcher(path)).matches()) {
            return new Reply(200, "image/png", image((m.group(1) + m.group(2)).hashCode(), "png"));
        } else if (host.equals("cdn.example") && EVENT_SOUND.matcher(path).matches()) {
            return new Reply(200, "audio/wav", silentWav());
        }
        return text(404, "not found");
    }

    private synchronized Reply backend(String method, String path, Map<String, String> query) {
        if (maintenance) {
            return text(503, "maintenance");
        } else if (Integer.parseInt(query.getOrDefault("appVersion", "0")) < minAppVersion) {
            return text(450, "client version outdated");
        } else if (!method.equals(path.equals("pvp/ranking/history") ? "GET" : "POST")) {
            return text(405, "method not allowed");
        } else if (path.equals("user/register")) {
            final User user = new User("u" + nextId++, currentSeason());
            usersByToken.put(user.token, user);
            usersById.put(user.id, user);
            return json(gson.toJson(obj("token", user.token)));
        }
        final User user = usersByToken.get(query.get("token"));
        if (user == null) {
            return text(401, "unknown token");
        }
        switch (path) {
            case "user/name":
                user.name = query.get("name");
                return text(200, "");
            case "user/name/report":
                reports.put(query.get("userId"), reports.getOrDefault(query.get("userId"), 0) + 1);
                return text(200, "");
            case "user/pushtoken":
                user.pushToken = query.get("pushToken");
                return text(200, "");
            case "pvp/lobby":
                return json(gson.toJson(lobby(user, query)));
            case "pvp/start":
                return json(gson.toJson(start(user, query)));
            case "pvp/ranking/history":
                return json(gson.toJson(obj("seasonResults", user.seasonResults)));
            case "pvp/ranking/set":
                user.league = Integer.parseInt(query.get("league"));
                user.stars = Integer.parseInt(query.get("stars"));
                return json("{}");
            case "pvp/friend/create":
                return friendCreate(user, query.get("opponentId"));
            case "pvp/friend/solve":
            case "pvp/friend/evaluate":
                return friendPlay(user, query, path.endsWith("solve"));
        }
        return text(404, "not found");
    }

    private int currentSeason() {
        while (System.currentTimeMillis() / 1000 >= seasonEnd()) {
            season = season.plusMonths(1);
        }
        return season.getYear() * 100 + season.getMonthValue();
    }

    /** The start of the next season: the first day of the month after the running one. */
    private long seasonEnd() {
        return season.plusMonths(1).atDay(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /** Takes the name and the finished duel a lobby or start call reports, and moves the user into the running season. */
    private Map<String, Object> report(User user, Map<String, String> query) {
        if (query.containsKey("name")) {
            user.name = query.get("name");
        }
        final Match finished = query.containsKey("matchId") ? matches.remove(Long.parseLong(query.get("matchId"))) : null;
        if (finished != null && finished.user == user && query.containsKey("outcome")) {
            final int[] ranking = finished.resultRankings.get(query.get("outcome"));
            user.league = ranking[0];
            user.stars = ranking[1];
            if (query.containsKey("ghost")) {
                finished.times = parseInts(query.get("ghost"));
                ghosts.add(finished);
            }
        } else if ("-1".equals(query.get("matchId")) && user.league == 0 && "won".equals(query.get("outcome"))) {
            // Match -1 is the app's own tutorial duel (model/DuelTutorialLoader): a win leaves the tutorial league.
            user.league = 1;
            user.stars = 1;
        }
        final int current = currentSeason();
        if (user.season != current) {
            user.seasonResults.add(obj("seasonId", user.season, "ranking", ranking(user.league, user.stars)));
            user.season = current;
        }
        final String lastSeen = query.get("lastSeenSeasonId");
        for (Map<String, Object> result : user.seasonResults) {
            if (lastSeen != null && result.get("seasonId").equals(Integer.parseInt(lastSeen))) {
                return result;
            }
        }
        return null;
    }

    private Map<String, Object> lobby(User user, Map<String, String> query) {
        final Map<String, Object> lastSeasonResult = report(user, query);
        final List<Object> games = new ArrayList<>();
        for (FriendGame game : friendGames.values()) {
            if (game.players[0] == user || game.players[1] == user) {
                games.add(friendGame(game, user));
            }
        }
        return obj("seasonId", currentSeason(), "nextSeasonStartTime", seasonEnd(), "user", player(user),
                "friendGames", games, "lastSeasonResult", lastSeasonResult, "maxPoolId", maxPoolId());
    }

    /** A new competition duel: against the ghost of another player's duel when there is one, else against a bot. */
    private Map<String, Object> start(User user, Map<String, String> query) {
        final Map<String, Object> lastSeasonResult = report(user, query);
        final long matchId = nextId++;
        final Random random = new Random(matchId);
        Match ghost = null;
        for (Match played : ghosts) {
            if (played.user != user) {
                ghost = played;
            }
        }
        final Match match = new Match(user, ghost != null ? ghost.puzzles : duelPuzzles(random));
        final List<Integer> times = new ArrayList<>();
        for (int i = 0; i < PUZZLES_PER_DUEL; i++) {
            times.add(ghost != null ? ghost.times.get(i) : random.nextInt(4) == 0 ? 0 : 5 + random.nextInt(26));
        }
        match.resultRankings.put("won", move(user.league, user.stars, 1));
        match.resultRankings.put("lost", move(user.league, user.stars, -1));
        match.resultRankings.put("drawn", new int[] {user.league, user.stars});
        matches.put(matchId, match);
        final Map<String, Object> opponent = ghost != null ? player(ghost.user)
                : obj("id", "bot" + matchId, "ranking", ranking(user.league, user.stars));
        final Map<String, Object> resultRankings = new HashMap<>();
        for (Map.Entry<String, int[]> entry : match.resultRankings.entrySet()) {
            resultRankings.put(entry.getKey(), ranking(entry.getValue()[0], entry.getValue()[1]));
        }
        return obj("matchId", matchId, "seasonId", currentSeason(), "puzzles", match.puzzles, "ghost", times, "user", player(user),
                "opponent", opponent, "resultRankings", resultRankings, "lastSeasonResult", lastSeasonResult, "maxPoolId", maxPoolId());
    }

    /** One star up or down; past the league's stars into the next league, as entity/Ranking counts them. */
    private static int[] move(int league, int stars, int delta) {
        if (league == LEGEND_LEAGUE) {
            return new int[] {league, Math.max(1, stars - delta)};
        }
        stars += delta;
        if (stars > maxStars(league)) {
            return league + 1 == LEGEND_LEAGUE ? new int[] {LEGEND_LEAGUE, 1} : new int[] {league + 1, stars - maxStars(league)};
        } else if (stars < 0) {
            return league == 0 ? new int[] {0, 0} : new int[] {league - 1, maxStars(league - 1) - 1};
        }
        return new int[] {league, stars};
    }

    private static int maxStars(int league) {
        return league <= 3 ? league + 1 : 5;
    }

    private static Map<String, Object> ranking(int league, int starsOrPosition) {
        return league == LEGEND_LEAGUE ? obj("league", league, "position", starsOrPosition) : obj("league", league, "stars", starsOrPosition);
    }

    private static Map<String, Object> player(User user) {
        return obj("id", user.id, "name", user.name, "ranking", ranking(user.league, user.stars));
    }

    private Reply friendCreate(User user, String opponentId) {
        final User opponent = usersById.get(opponentId);
        if (opponent == null || opponent == user) {
            return text(404, "no such player");
        }
        for (FriendGame game : friendGames.values()) {
            if (Arrays.asList(game.players).containsAll(Arrays.asList(user, opponent))) {
                return json(gson.toJson(obj("game", friendGame(game, user), "isNew", false)));
            }
        }
        final FriendGame game = new FriendGame(nextId++, user, opponent);
        game.rounds.add(new FriendRound(duelPuzzles(new Random(game.id))));
        friendGames.put(game.id, game);
        return json(gson.toJson(obj("game", friendGame(game, user), "isNew", true)));
    }

    /**
     * Solve stores the player's times of the running round, evaluate marks that he has seen its comparison. Once
     * both players have played and seen it, the next round starts.
     */
    private Reply friendPlay(User user, Map<String, String> query, boolean solve) {
        final FriendGame game = friendGames.get(Long.parseLong(query.get("gameId")));
        final int side = game == null ? -1 : Arrays.asList(game.players).indexOf(user);
        if (side < 0 || Integer.parseInt(query.get("round")) != game.rounds.size()) {
            return text(404, "no such game or round");
        }
        final FriendRound round = game.rounds.get(game.rounds.size() - 1);
        if (solve) {
            user.name = query.getOrDefault("name", user.name);
            round.times[side] = parseInts(query.get("solvedTimes"));
        }
        round.evaluated[side] |= !solve || Boolean.parseBoolean(query.get("evaluated"));
        if (round.times[0] != null && round.times[1] != null && round.evaluated[0] && round.evaluated[1]) {
            game.rounds.add(new FriendRound(duelPuzzles(new Random(game.id * 31 + game.rounds.size()))));
        }
        return json(gson.toJson(obj("game", friendGame(game, user))));
    }

    /** A friend game as the given player sees it. */
    private Map<String, Object> friendGame(FriendGame game, User viewer) {
        final int side = game.players[0] == viewer ? 0 : 1;
        final int[] scores = new int[2];
        final List<Object> rounds = new ArrayList<>();
        for (FriendRound round : game.rounds) {
            if (round.times[0] != null && round.times[1] != null) {
                final int compare = compareTimes(round.times[0], round.times[1]);
                if (compare != 0) {
                    scores[compare > 0 ? 0 : 1]++;
                }
            }
            rounds.add(obj("round", rounds.size() + 1, "puzzles", round.puzzles, "userSolvedTimes", round.times[side],
                    "opponentSolvedTimes", round.times[1 - side], "evaluated", round.evaluated[side]));
        }
        final User opponent = game.players[1 - side];
        return obj("id", game.id, "userScore", scores[side], "opponent", obj("id", opponent.id, "score", scores[1 - side],
                "name", opponent.name), "matches", rounds);
    }

    /** More puzzles solved wins, then less time; positive when the first player won. */
    private static int compareTimes(List<?> first, List<?> second) {
        final int[] solved = new int[2];
        final int[] time = new int[2];
        final List<?>[] both = {first, second};
        for (int i = 0; i < 2; i++) {
            for (Object seconds : both[i]) {
                solved[i] += (Integer) seconds > 0 ? 1 : 0;
                time[i] += (Integer) seconds;
            }
        }
        return solved[0] != solved[1] ? solved[0] - solved[1] : time[1] - time[0];
    }

    private List<Map<String, Object>> duelPuzzles(Random random) {
        final List<JsonObject> shuffled = new ArrayList<>(puzzles);
        Collections.shuffle(shuffled, random);
        final List<Map<String, Object>> result = new ArrayList<>();
        for (JsonObject puzzle : shuffled.subList(0, PUZZLES_PER_DUEL)) {
            result.add(obj("id", puzzle.get("id").getAsInt(), "imageOrder", imageOrder(random),
                    "charSequence", keys(puzzle.get("solution").getAsString(), random)));
        }
        return result;
    }

    private static List<Integer> imageOrder(Random random) {
        final List<Integer> order = new ArrayList<>(Arrays.asList(0, 1, 2, 3));
        Collections.shuffle(order, random);
        return order;
    }

    /** The 12 keyboard letters: the solution's letters and random others, mixed. */
    private static String keys(String solution, Random random) {
        final List<Character> letters = new ArrayList<>();
        for (char letter : solution.toCharArray()) {
            letters.add(letter);
        }
        while (letters.size() < 12) {
            letters.add((char) ('A' + random.nextInt(26)));
        }
        Collections.shuffle(letters, random);
        final StringBuilder keys = new StringBuilder();
        for (char letter : letters) {
            keys.append(letter);
        }
        return keys.toString();
    }

    private int maxPoolId() {
        int max = 0;
        for (JsonObject puzzle : puzzles) {
            max = Math.max(max, puzzle.get("poolId").getAsInt());
        }
        return max;
    }

    /** One of the app's puzzles per day, from two days ago to six days ahead. */
    private List<Object> bonusPuzzles() {
        final List<Object> result = new ArrayList<>();
        for (int day = -2; day <= 6; day++) {
            final LocalDate date = LocalDate.now().plusDays(day);
            final JsonObject puzzle = puzzles.get((int) Math.floorMod(date.toEpochDay(), (long) puzzles.size()));
            final Random random = new Random(date.toEpochDay());
            final Map<String, Object> bonus = obj("challengeId", 0, "imageOrder", imageOrder(random), "keyPermutation", keys(puzzle.get("solution").getAsString(), random),
                    "solved", false, "countHints", 0, "date", date.toString(), "description1", "Indice 1",
                    "description2", "Indice 2", "description3", "Indice 3", "description4", "Indice 4");
            for (Map.Entry<String, JsonElement> field : puzzle.entrySet()) {
                bonus.putIfAbsent(field.getKey(), field.getValue());
            }
            result.add(bonus);
        }
        return result;
    }

    private Reply poolZip(int poolId) throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int count = 0;
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (JsonObject puzzle : puzzles) {
                for (int n = 1; n <= 4 && puzzle.get("poolId").getAsInt() == poolId; n++) {
                    zip.putNextEntry(new ZipEntry("_" + puzzle.get("id").getAsInt() + "_" + n + ".jpg"));
                    zip.write(picture(puzzle.get("id").getAsInt(), n));
                    count++;
                }
            }
        }
        return count == 0 ? text(404, "no such pool") : new Reply(200, "application/zip", bytes.toByteArray());
    }

    /** The event of this week and the one of next week. */
    private static List<Object> events() {
        final List<Object> result = new ArrayList<>();
        final long week = Math.floorDiv(LocalDate.now().toEpochDay(), 7L);
        for (long w = week; w <= week + 1; w++) {
            final LocalDate start = LocalDate.ofEpochDay(w * 7);
            result.add(obj("id", "week" + w, "name", "Semaine " + w, "startDate", start.toString(),
                    "endDate", start.plusDays(6).toString(),
                    "notificationTexts", Arrays.asList("L'événement commence !", "Encore des stickers à gagner", "Dernier jour !"),
                    "rewards", Arrays.asList(obj("goal", 1, "reward", 10), obj("goal", 3, "reward", 20),
                            obj("goal", 5, "reward", 30), obj("goal", 7, "reward", 50)),
                    "colors", obj("halo", "FFD54F", "star", "FFC107", "font", "FFFFFF"),
                    "briefing", obj("title", "Événement de la semaine", "subtitle", "Résous les puzzles bonus",
                            "texts", Arrays.asList("Chaque puzzle bonus compte.", "Gagne des pièces.", "Complète ton album.")),
                    "teaser", "Bientôt un nouvel événement"));
        }
        return result;
    }

    /**
     * Picture n of a puzzle: its file in the assets where the app ships it, else (the later pools) a plain one made
     * here; null for a puzzle that doesn't exist.
     */
    private byte[] picture(int puzzleId, int n) throws IOException {
        final File file = new File(assets, "_" + puzzleId + "_" + n + ".jpg");
        if (file.isFile()) {
            return Files.readAllBytes(file.toPath());
        }
        for (JsonObject puzzle : puzzles) {
            if (puzzle.get("id").getAsInt() == puzzleId) {
                return image((puzzleId * 4 + n) * 0x9E3779B1, "jpg");
            }
        }
        return null;
    }

    /** A plain square in a colour of its own, as png or jpg. */
    private static byte[] image(int seed, String format) throws IOException {
        final BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        final int rgb = new Color(seed | 0x404040).getRGB();
        for (int i = 0; i < 64 * 64; i++) {
            image.setRGB(i % 64, i / 64, rgb);
        }
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, format, bytes);
        return bytes.toByteArray();
    }

    /** A tenth of a second of silence, 8 kHz 8 bit mono. */
    private static byte[] silentWav() {
        final ByteBuffer wav = ByteBuffer.allocate(44 + 800).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + 800).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(800);
        while (wav.hasRemaining()) {
            wav.put((byte) 128);
        }
        return wav.array();
    }

    private static List<Integer> parseInts(String csv) {
        final List<Integer> result = new ArrayList<>();
        for (String value : csv.split(",")) {
            result.add(Integer.parseInt(value.trim()));
        }
        return result;
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        final Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Reply json(String json) {
        return new Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply text(int code, String text) {
        return new Reply(code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

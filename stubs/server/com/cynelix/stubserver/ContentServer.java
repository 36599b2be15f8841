// Stand-in for the app's content server (the real one can't be had here): written from the app's Retrofit services,
// Gson models and address templates. Answers server.php, the category / wallpaper-list / search / hint pages, the
// pictures, the info page, wyjdz2.php, powiadomienie.php and statystyki.php, all computed from the data file
// stubs/server/content.txt (its format is described at its top) and from the request.
// Alone: java stubs/server/com/cynelix/stubserver/ContentServer.java [port] [dataFile]
// Tests: ContentServer.start(port) ... count(action, itemId), setSetting(key, value), requests(), stop().
package com.cynelix.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class ContentServer {

    static {
        System.setProperty("java.awt.headless", "true");
    }

    public static final int DEFAULT_PORT = 8089;
    public static final String DEFAULT_DATA = "stubs/server/content.txt";

    private static final Pattern CATEGORIES = Pattern.compile("/lista-kategorie-([A-Za-z_-]*)\\.html");
    private static final Pattern LIST = Pattern.compile("/lista-tapety-(-?\\d+)\\.html");
    private static final Pattern HINTS = Pattern.compile("/wyszukiwarka-podpowiedzi-([A-Za-z_-]*)\\.html");
    private static final Pattern PICTURE = Pattern.compile("/img/(\\w+)/(\\d+)\\.png");
    private static final Pattern SERVER_PREFIX = Pattern.compile("^/s\\d+/");

    static class Category {
        int id, color;
        String en, pl, search;
    }

    static class Wallpaper {
        int id, category, color, kadr, likes, downloads;
        String date;
        List<String> words;
    }

    static class Promo {
        int color;
        String address;
    }

    static class Note {
        int delay;
        String app, text;
    }

    private final Map<String, String> settings = new LinkedHashMap<>();
    private final List<int[]> servers = new ArrayList<>();
    private final List<Category> categories = new ArrayList<>();
    private final List<Wallpaper> wallpapers = new ArrayList<>();
    private final Map<String, List<String>> hints = new HashMap<>();
    private final List<Promo> promos = new ArrayList<>();
    private final Map<String, Note> notes = new HashMap<>();
    private final Map<String, Integer> counts = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    private String base;

    /** Starts on 127.0.0.1:port (0 = any free port) with the data file stubs/server/content.txt. */
    public static ContentServer start(int port) throws IOException {
        return start(port, DEFAULT_DATA);
    }

    public static ContentServer start(int port, String dataFile) throws IOException {
        ContentServer server = new ContentServer();
        server.load(Files.readAllLines(Path.of(dataFile), StandardCharsets.UTF_8));
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.pool = Executors.newCachedThreadPool();
        server.http.setExecutor(server.pool);
        server.http.createContext("/", server::handle);
        server.http.start();
        server.base = "http://127.0.0.1:" + server.http.getAddress().getPort() + "/";
        return server;
    }

    public static void main(String[] args) throws IOException {
        ContentServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT,
                args.length > 1 ? args[1] : DEFAULT_DATA);
        System.out.println("Content server stand-in listening on " + server.baseAddress());
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** "http://127.0.0.1:<port>/" */
    public String baseAddress() {
        return base;
    }

    /** How many statistics calls came for this action (udostepnij, ustaw, pobierz, ulubione) and wallpaper id. */
    public synchronized int count(String action, int itemId) {
        return counts.getOrDefault(action + ":" + itemId, 0);
    }

    /** Overrides a server.php setting (e.g. adres_wyjdz, przekieruj, przewijanie_prawo_lewo); "{BASE}" is filled. */
    public synchronized void setSetting(String key, String value) {
        settings.put(key, value);
    }

    /** The request URIs (path and query) received so far, oldest first. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /* ---------------- data file ---------------- */

    private void load(List<String> lines) {
        for (String line : lines) {
            if (line.isBlank() || line.startsWith("#"))
                continue;
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "setting":
                    settings.put(f[1], f[2]);
                    break;
                case "server":
                    servers.add(new int[]{Integer.parseInt(f[1]), Integer.parseInt(f[2])});
                    break;
                case "category":
                    Category c = new Category();
                    c.id = Integer.parseInt(f[1]);
                    c.color = color(f[2]);
                    c.en = f[3];
                    c.pl = f[4];
                    c.search = f[5];
                    categories.add(c);
                    break;
                case "wallpaper":
                    Wallpaper w = new Wallpaper();
                    w.id = Integer.parseInt(f[1]);
                    w.category = Integer.parseInt(f[2]);
                    w.color = color(f[3]);
                    w.kadr = Integer.parseInt(f[4]);
                    w.likes = Integer.parseInt(f[5]);
                    w.downloads = Integer.parseInt(f[6]);
                    w.date = f[7];
                    w.words = Arrays.asList(f[8].toLowerCase().split(","));
                    wallpapers.add(w);
                    break;
                case "hint":
                    hints.put(f[1], Arrays.asList(f[2].split(",")));
                    break;
                case "promo":
                    Promo p = new Promo();
                    p.color = color(f[1]);
                    p.address = f[2];
                    promos.add(p);
                    break;
                case "notification":
                    Note n = new Note();
                    n.delay = Integer.parseInt(f[2]);
                    n.app = f[3];
                    n.text = f[4];
                    notes.put(f[1], n);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown record: " + line);
            }
        }
    }

    private static int color(String hex) {
        return Integer.parseInt(hex.replace("#", ""), 16);
    }

    /* ---------------- requests ---------------- */

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = SERVER_PREFIX.matcher(ex.getRequestURI().getRawPath()).replaceFirst("/");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            synchronized (this) {
                requests.add(ex.getRequestURI().toString());
            }
            Matcher m;
            if (path.equals("/")) {
                send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/server.php")) {
                json(ex, serverConfig());
            } else if ((m = CATEGORIES.matcher(path)).matches()) {
                json(ex, categories(m.group(1)));
            } else if ((m = LIST.matcher(path)).matches()) {
                int category = Integer.parseInt(m.group(1));
                json(ex, q.containsKey("szukaj") ? lists(search(category, q.get("szukaj"))) : lists(inCategory(category)));
            } else if ((m = HINTS.matcher(path)).matches()) {
                json(ex, hints(m.group(1)));
            } else if (path.equals("/info.php")) {
                String page = info(intOf(q.get("id")), q.getOrDefault("jezyk", "en"));
                if (page == null)
                    send(ex, 404, "text/plain", "no such wallpaper".getBytes(StandardCharsets.UTF_8));
                else
                    send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/wyjdz2.php")) {
                json(ex, exitPromos(intOf(q.get("licz"))));
            } else if (path.equals("/powiadomienie.php")) {
                json(ex, notification(q.getOrDefault("lang", "en")));
            } else if (path.equals("/statystyki.php")) {
                statistics(q.get("akcja"), intOf(q.get("id")), q.get("stan"));
                send(ex, 200, null, null);
            } else if ((m = PICTURE.matcher(path)).matches()) {
                byte[] png = picture(m.group(1), Integer.parseInt(m.group(2)));
                if (png == null)
                    send(ex, 404, "text/plain", "no such picture".getBytes(StandardCharsets.UTF_8));
                else
                    send(ex, 200, "image/png", png);
            } else {
                send(ex, 404, "text/plain", ("unknown address " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        return q;
    }

    private static int intOf(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static void json(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null)
            ex.getResponseHeaders().set("Content-Type", type);
        if (body == null || ex.getRequestMethod().equals("HEAD")) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /* ---------------- answers ---------------- */

    private synchronized String serverConfig() {
        StringBuilder s = new StringBuilder("{");
        s.append("\"date\":").append(q(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        s.append(",\"connect\":\"ok\"");
        for (Map.Entry<String, String> e : settings.entrySet())
            s.append(',').append(q(e.getKey())).append(':').append(q(fill(e.getValue())));
        s.append(",\"domyslny_server\":").append(serverAddress(0));
        s.append(",\"servers\":[");
        for (int i = 0; i < servers.size(); i++)
            s.append(i > 0 ? "," : "").append(serverAddress(i));
        return s.append("]}").toString();
    }

    /** One ServerAddress: the address templates with the placeholders the app fills ([ID], [ID_KAT], [JEZYK], [SZUKAJ]). */
    private String serverAddress(int n) {
        String b = n == 0 ? base : base + "s" + n + "/";
        return "{\"adres\":" + q(b)
                + ",\"lista\":" + q(b + "lista-tapety-[ID_KAT].html")
                + ",\"img_lista\":" + q(b + "img/lista/[ID].png")
                + ",\"img_duze\":" + q(b + "img/duze/[ID].png")
                + ",\"img_pobierz\":" + q(b + "img/pobierz/[ID].png")
                + ",\"img_share\":" + q(b + "img/share/[ID].png")
                + ",\"img_ustaw_na_ekranie\":" + q(b + "img/ustaw/[ID].png")
                + ",\"img_info\":" + q(b + "info.php?id=[ID]&jezyk=[JEZYK]")
                + ",\"cat_ico\":" + q(b + "img/cat_ico/[ID_KAT].png")
                + ",\"cat_background\":" + q(b + "img/cat_background/[ID_KAT].png")
                + ",\"adres_szukaj\":" + q(b + "lista-tapety-0.html?szukaj=[SZUKAJ]&jezyk=[JEZYK]")
                + ",\"adres_szukaj_tips\":" + q(b + "wyszukiwarka-podpowiedzi-[JEZYK].html")
                + ",\"ping+\":" + servers.get(n)[0]
                + ",\"pring<\":" + servers.get(n)[1] + "}";
    }

    private synchronized String categories(String language) {
        boolean pl = isPl(language);
        List<String> items = new ArrayList<>();
        for (Category c : categories)
            items.add("{\"id\":" + q(String.valueOf(c.id)) + ",\"name\":" + q(pl ? c.pl : c.en)
                    + ",\"count\":" + q(String.valueOf(inCategory(c.id).size()))
                    + ",\"search\":" + q(c.en + " " + c.pl + " " + c.search) + "}");
        return "{\"items\":[" + String.join(",", items) + "]}";
    }

    private synchronized List<Wallpaper> inCategory(int category) {
        return wallpapers.stream().filter(w -> category == 0 || w.category == category).collect(Collectors.toList());
    }

    /** Wallpapers of which every word of the phrase is part of a word or of the category's names. */
    private synchronized List<Wallpaper> search(int category, String phrase) {
        String[] tokens = phrase.toLowerCase().trim().split("\\s+");
        List<Wallpaper> found = new ArrayList<>();
        if (phrase.isBlank())
            return found;
        for (Wallpaper w : inCategory(category)) {
            List<String> words = new ArrayList<>(w.words);
            Category c = category(w.category);
            if (c != null)
                words.addAll(Arrays.asList((c.en + " " + c.pl).toLowerCase().split("\\s+")));
            if (Arrays.stream(tokens).allMatch(t -> words.stream().anyMatch(word -> word.contains(t))))
                found.add(w);
        }
        return found;
    }

    /** The three lists (new by date, best by likes, top download by downloads) as comma lists of ids and frames. */
    private synchronized String lists(List<Wallpaper> ws) {
        Comparator<Wallpaper> byId = Comparator.comparingInt(w -> -w.id);
        List<Wallpaper> news = sorted(ws, Comparator.comparing((Wallpaper w) -> w.date).reversed().thenComparing(byId));
        List<Wallpaper> best = sorted(ws, Comparator.comparingInt((Wallpaper w) -> -w.likes).thenComparing(byId));
        List<Wallpaper> top = sorted(ws, Comparator.comparingInt((Wallpaper w) -> -w.downloads).thenComparing(byId));
        return "{\"polaczenie\":\"ok\""
                + ",\"Lista_new\":" + q(join(news, false)) + ",\"kadr_new\":" + q(join(news, true))
                + ",\"Lista_like\":" + q(join(best, false)) + ",\"kadr_like\":" + q(join(best, true))
                + ",\"Lista_download\":" + q(join(top, false)) + ",\"kadr_download\":" + q(join(top, true))
                + ",\"data_gen\":" + System.currentTimeMillis() / 1000 + "}";
    }

    private static List<Wallpaper> sorted(List<Wallpaper> ws, Comparator<Wallpaper> order) {
        List<Wallpaper> copy = new ArrayList<>(ws);
        copy.sort(order);
        return copy;
    }

    private static String join(List<Wallpaper> ws, boolean frames) {
        return ws.stream().map(w -> String.valueOf(frames ? w.kadr : w.id)).collect(Collectors.joining(","));
    }

    private synchronized String hints(String language) {
        List<String> words = hints.getOrDefault(isPl(language) ? "pl" : "en", hints.getOrDefault("en", List.of()));
        return "{\"words\":[" + words.stream().map(ContentServer::q).collect(Collectors.joining(",")) + "]}";
    }

    private synchronized String info(int id, String language) {
        Wallpaper w = wallpaper(id);
        if (w == null)
            return null;
        boolean pl = isPl(language);
        Category c = category(w.category);
        String name = c == null ? "" : pl ? c.pl : c.en;
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + id + "</title></head><body>"
                + "<h3>" + (pl ? "Tapeta nr " : "Wallpaper #") + id + "</h3>"
                + "<p>" + (pl ? "Kategoria: " : "Category: ") + html(name) + "</p>"
                + "<p>" + (pl ? "Tagi: " : "Tags: ") + html(String.join(", ", w.words)) + "</p>"
                + "<p>" + (pl ? "Polubienia: " : "Likes: ") + w.likes + " &middot; "
                + (pl ? "Pobrania: " : "Downloads: ") + w.downloads + " &middot; "
                + (pl ? "Dodana: " : "Added: ") + w.date + "</p>"
                + "<p><a href=\"" + base + "img/pobierz/" + id + ".png\">" + (pl ? "Pelny rozmiar" : "Full size") + "</a>"
                + " &middot; <a href=\"mailto:wallpapers@example.com\">"
                + (pl ? "Napisz do nas" : "Write to us") + "</a></p></body></html>";
    }

    /** Three promos, rotated by the exit counter. */
    private synchronized String exitPromos(int exitCounter) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < Math.min(3, promos.size()); i++) {
            int index = Math.floorMod(exitCounter + i, promos.size());
            items.add("{\"adres\":" + q(fill(promos.get(index).address))
                    + ",\"img\":" + q(base + "img/promo/" + (index + 1) + ".png") + "}");
        }
        return "[" + String.join(",", items) + "]";
    }

    /** The text for the language, the delay, the app link and the newest wallpaper's picture. */
    private synchronized String notification(String language) {
        Note n = notes.getOrDefault(isPl(language) ? "pl" : "en", notes.get("en"));
        Wallpaper newest = wallpapers.stream().max(Comparator.comparing((Wallpaper w) -> w.date)).orElse(null);
        return "{\"tresc\":" + q(n.text) + ",\"nastepne_zapytanie_za\":" + n.delay
                + ",\"aplikacja\":" + q(n.app.isEmpty() ? null : fill(n.app))
                + ",\"zdjecie\":" + q(newest == null ? null : base + "img/duze/" + newest.id + ".png") + "}";
    }

    /** Counts the call; a download raises the wallpaper's downloads, a favourite "tak"/"nie" raises/lowers its likes. */
    private synchronized void statistics(String action, int id, String state) {
        counts.merge(action + ":" + id, 1, Integer::sum);
        Wallpaper w = wallpaper(id);
        if (w == null)
            return;
        if ("pobierz".equals(action))
            w.downloads++;
        else if ("ulubione".equals(action))
            w.likes += "nie".equals(state) ? -1 : 1;
    }

    /** A solid-colour PNG: portrait thumbnails, landscape big / full-size pictures, category and promo pictures. */
    private byte[] picture(String kind, int id) {
        int width, height;
        Integer color;
        synchronized (this) {
            switch (kind) {
                case "lista": width = 180; height = 320; break;
                case "duze": width = 1600; height = 900; break;
                case "pobierz": case "share": case "ustaw": width = 1920; height = 1080; break;
                case "cat_ico": width = 96; height = 96; break;
                case "cat_background": width = 720; height = 240; break;
                case "promo": width = 300; height = 300; break;
                default: return null;
            }
            if (kind.startsWith("cat_"))
                color = category(id) == null ? null : category(id).color;
            else if (kind.equals("promo"))
                color = id < 1 || id > promos.size() ? null : promos.get(id - 1).color;
            else
                color = wallpaper(id) == null ? null : wallpaper(id).color;
        }
        if (color == null)
            return null;
        // A category's icon is a lighter shade of its colour, so it shows on its own background and on dark rows.
        int w = width, h = height, rgb = kind.equals("cat_ico") ? new Color(color).brighter().getRGB() : color;
        return pictures.computeIfAbsent(kind + "/" + id, key -> png(w, h, rgb));
    }

    private static byte[] png(int width, int height, int rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /* ---------------- helpers ---------------- */

    private Category category(int id) {
        return categories.stream().filter(c -> c.id == id).findFirst().orElse(null);
    }

    private Wallpaper wallpaper(int id) {
        return wallpapers.stream().filter(w -> w.id == id).findFirst().orElse(null);
    }

    private static boolean isPl(String language) {
        return language != null && language.toLowerCase().startsWith("pl");
    }

    private String fill(String value) {
        return value.replace("{BASE}", base);
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A JSON string (or null). */
    private static String q(String s) {
        if (s == null)
            return "null";
        StringBuilder b = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\')
                b.append('\\').append(ch);
            else if (ch < 0x20)
                b.append(String.format("\\u%04x", (int) ch));
            else
                b.append(ch);
        }
        return b.append('"').toString();
    }
}

package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.StringJoiner;
import java.util.function.Function;

/** The movie catalogue as stored in catalog.json, with the list queries the API serves. */
final class Catalog {

    static final class Genre {
        long id;
        String name, img;
    }

    static final class Link {
        String lan, link_play, link_download;
    }

    static final class Movie {
        long id;
        String name, ori_name, img, release_date, created_date, des, tags;
        long[] genre_ids;
        long views;
        boolean featured;
        List<Link> links;
    }

    static final class Episode {
        long id;
        String name, img, des, created_date, link;
        long views;
    }

    static final class Season {
        long id;
        String name, img, created_date, des;
        List<Episode> episodes;
    }

    static final class Series {
        long id;
        String name, ori_name, img, release_date, created_date, des;
        long views;
        List<Season> seasons;
    }

    String recent_since;
    List<Genre> genres;
    List<Movie> movies;
    List<Series> series;

    static Catalog parse(String json) {
        Catalog c = new Gson().fromJson(json, Catalog.class);
        if (c.genres == null) c.genres = new ArrayList<>();
        if (c.movies == null) c.movies = new ArrayList<>();
        if (c.series == null) c.series = new ArrayList<>();
        if (c.recent_since == null) c.recent_since = "";
        for (Series s : c.series) {
            if (s.seasons == null) s.seasons = new ArrayList<>();
            for (Season se : s.seasons) if (se.episodes == null) se.episodes = new ArrayList<>();
        }
        return c;
    }

    // ---- queries -------------------------------------------------------------------------

    /** Search (case-insensitive "name contains") then the page [offset, offset+limit); limit 0 = all. */
    static <T> List<T> page(List<T> items, Function<T, String> name, int offset, int limit, String q) {
        List<T> found = new ArrayList<>();
        String key = q == null ? "" : q.trim().toLowerCase(Locale.ROOT);
        for (T t : items) {
            String n = name.apply(t);
            if (key.isEmpty() || (n != null && n.toLowerCase(Locale.ROOT).contains(key))) found.add(t);
        }
        int from = Math.min(Math.max(offset, 0), found.size());
        int to = limit <= 0 ? found.size() : Math.min(found.size(), from + limit);
        return new ArrayList<>(found.subList(from, to));
    }

    List<Movie> recentMovies() {
        List<Movie> out = new ArrayList<>();
        for (Movie m : movies) {
            if (m.created_date != null && m.created_date.compareTo(recent_since) >= 0) out.add(m);
        }
        // "yyyy-MM-dd HH:mm:ss" sorts as text.
        out.sort(Comparator.comparing((Movie m) -> m.created_date).reversed());
        return out;
    }

    List<Movie> featuredMovies() {
        List<Movie> out = new ArrayList<>();
        for (Movie m : movies) if (m.featured) out.add(m);
        return out;
    }

    List<Movie> moviesOfGenre(long genreId) {
        List<Movie> out = new ArrayList<>();
        for (Movie m : movies) {
            if (m.genre_ids == null) continue;
            for (long g : m.genre_ids) {
                if (g == genreId) {
                    out.add(m);
                    break;
                }
            }
        }
        return out;
    }

    Genre genre(long id) {
        for (Genre g : genres) if (g.id == id) return g;
        return null;
    }

    Movie movie(long id) {
        for (Movie m : movies) if (m.id == id) return m;
        return null;
    }

    Series seriesById(long id) {
        for (Series s : series) if (s.id == id) return s;
        return null;
    }

    /** The season with its series (index 0) or null. */
    Object[] season(long id) {
        for (Series s : series) {
            for (Season se : s.seasons) if (se.id == id) return new Object[]{s, se};
        }
        return null;
    }

    Episode episode(long id) {
        for (Series s : series) {
            for (Season se : s.seasons) {
                for (Episode e : se.episodes) if (e.id == id) return e;
            }
        }
        return null;
    }

    // ---- JSON in the app's model names ---------------------------------------------------

    JsonObject genreJson(Genre g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", g.id);
        o.addProperty("name", g.name);
        o.addProperty("img", g.img);
        return o;
    }

    JsonObject movieJson(Movie m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("name", m.name);
        o.addProperty("img", m.img);
        o.addProperty("ori_name", m.ori_name);
        o.addProperty("release_date", m.release_date);
        o.addProperty("created_date", m.created_date);
        JsonArray links = new JsonArray();
        if (m.links != null) {
            for (Link l : m.links) {
                JsonObject lo = new JsonObject();
                lo.addProperty("lan", l.lan);
                lo.addProperty("link_play", l.link_play);
                lo.addProperty("link_download", l.link_download);
                links.add(lo);
            }
        }
        o.add("links", links);
        o.addProperty("des", m.des);
        o.addProperty("tags", m.tags);
        StringJoiner names = new StringJoiner(", ");
        if (m.genre_ids != null) {
            for (long gid : m.genre_ids) {
                Genre g = genre(gid);
                if (g != null) names.add(g.name);
            }
        }
        o.addProperty("genres", names.toString());
        o.addProperty("views", m.views);
        o.addProperty("is_episode", false);
        return o;
    }

    JsonObject seriesJson(Series s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("name", s.name);
        o.addProperty("img", s.img);
        o.addProperty("ori_name", s.ori_name);
        o.addProperty("release_date", s.release_date);
        o.addProperty("created_date", s.created_date);
        o.addProperty("des", s.des);
        o.addProperty("views", s.views);
        o.addProperty("num_season", s.seasons.size());
        return o;
    }

    JsonObject seasonJson(Series s, Season se) {
        JsonObject o = new JsonObject();
        o.addProperty("id", se.id);
        o.addProperty("name", se.name);
        o.addProperty("img", se.img);
        o.addProperty("created_date", se.created_date);
        o.addProperty("num_episode", se.episodes.size());
        o.addProperty("des", se.des);
        o.addProperty("series", s.name);
        return o;
    }

    JsonObject episodeJson(Episode e) {
        JsonObject o = new JsonObject();
        o.addProperty("id", e.id);
        o.addProperty("name", e.name);
        o.addProperty("img", e.img);
        o.addProperty("des", e.des);
        o.addProperty("created_date", e.created_date);
        o.addProperty("link", e.link);
        return o;
    }
}

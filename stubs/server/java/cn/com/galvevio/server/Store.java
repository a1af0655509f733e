package cn.com.galvevio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in's data: the JSON files of stubs/server/data, read once, and what the requests change
 * (follows, praises, collects, joined circles, the watchlist, comments, questions, orders, the mock
 * account). Changes live in memory for as long as the stand-in runs.
 */
public class Store {

    private final Map<String, JsonElement> files = new HashMap<>();
    private final Map<String, Set<String>> toggles = new HashMap<>();
    private final Map<String, List<JsonObject>> added = new HashMap<>();
    private int nextId = 90001;
    private final List<java.util.function.BiConsumer<String, JsonObject>> whenAdded = new java.util.concurrent.CopyOnWriteArrayList<>();

    public Store(File dataDirectory) throws IOException {
        File[] jsonFiles = dataDirectory.listFiles((dir, name) -> name.endsWith(".json"));
        if (jsonFiles == null || jsonFiles.length == 0) {
            throw new IOException("stand-in: no data files in " + dataDirectory.getAbsolutePath());
        }
        for (File file : jsonFiles) {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            files.put(file.getName().replace(".json", ""), JsonParser.parseString(text));
        }
    }

    /** A whole data file (its name without ".json"). */
    public synchronized JsonElement file(String name) {
        JsonElement element = files.get(name);
        if (element == null) {
            throw new IllegalArgumentException("stand-in: no data file " + name + ".json");
        }
        return element;
    }

    /** An object member of a data file: file("user").get(member). */
    public synchronized JsonElement part(String name, String member) {
        return file(name).getAsJsonObject().get(member);
    }

    /** The records of a data file that holds an array, then those added by requests (comments, orders...). */
    public synchronized List<JsonObject> list(String name) {
        List<JsonObject> records = new ArrayList<>();
        JsonElement element = files.get(name);
        if (element != null && element.isJsonArray()) {
            for (JsonElement record : element.getAsJsonArray()) {
                records.add(record.getAsJsonObject());
            }
        }
        List<JsonObject> extra = added.get(name);
        if (extra != null) {
            records.addAll(0, extra);
        }
        return records;
    }

    /** The record whose key field equals the id (compared as text), or null. */
    public synchronized JsonObject find(String name, String key, String id) {
        if (id == null) {
            return null;
        }
        for (JsonObject record : list(name)) {
            JsonElement value = record.get(key);
            if (value != null && !value.isJsonNull() && id.equals(value.getAsString())) {
                return record;
            }
        }
        return null;
    }

    /** Adds a record to a list (newest first), the way a posted comment or a created order is kept. */
    public synchronized void add(String name, JsonObject record) {
        added.computeIfAbsent(name, k -> new ArrayList<>()).add(0, record);
        for (java.util.function.BiConsumer<String, JsonObject> listener : whenAdded) {
            listener.accept(name, record);
        }
    }

    /** Tells the listener of each record added from now on (the circle socket pushes the room's new messages). */
    public void whenAdded(java.util.function.BiConsumer<String, JsonObject> listener, boolean on) {
        if (on) {
            whenAdded.add(listener);
        } else {
            whenAdded.remove(listener);
        }
    }

    public synchronized int newId() {
        return nextId++;
    }

    /** Whether the id is in the named set (followed planners, praised viewpoints, ...). */
    public synchronized boolean isOn(String set, String id) {
        return toggles.computeIfAbsent(set, this::initialSet).contains(id);
    }

    /** Puts the id in the set or takes it out; returns whether it is in now. */
    public synchronized boolean set(String set, String id, boolean on) {
        Set<String> ids = toggles.computeIfAbsent(set, this::initialSet);
        if (on) {
            ids.add(id);
        } else {
            ids.remove(id);
        }
        return on;
    }

    /** Puts the id first in the set (the watchlist's "to the top"). */
    public synchronized void moveToFront(String set, String id) {
        Set<String> ids = toggles.computeIfAbsent(set, this::initialSet);
        if (ids.remove(id)) {
            List<String> rest = new ArrayList<>(ids);
            ids.clear();
            ids.add(id);
            ids.addAll(rest);
        }
    }

    public synchronized List<String> members(String set) {
        return new ArrayList<>(toggles.computeIfAbsent(set, this::initialSet));
    }

    /** Sets start from user.json "state" (e.g. "followed_planners": ["..."]). */
    private Set<String> initialSet(String set) {
        Set<String> ids = new java.util.LinkedHashSet<>();
        JsonElement user = files.get("user");
        if (user != null && user.getAsJsonObject().has("state")) {
            JsonObject state = user.getAsJsonObject().getAsJsonObject("state");
            if (state.has(set)) {
                for (JsonElement id : state.getAsJsonArray(set)) {
                    ids.add(id.getAsString());
                }
            }
        }
        return ids;
    }

    public static JsonArray array(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        for (JsonObject record : records) {
            array.add(record);
        }
        return array;
    }
}

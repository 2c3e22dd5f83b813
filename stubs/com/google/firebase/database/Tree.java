// Part of the Realtime Database stand-in: the in-memory data tree of one app, its listeners and their events.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONTokener;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Writes replace the maps along their path (stored maps are never changed in place), so a snapshot can hold a
 * subtree as it was. Each write works out at once which listeners see a change and posts their events, in write
 * order, to the main looper: child events first, then value events.
 */
final class Tree {
    /** System property naming a JSON file whose content the database holds when it starts. */
    static final String DATA_FILE_PROPERTY = "firebase.database.file";

    private Object data;
    private boolean connected = true;
    private final List<Registration> registrations = new ArrayList<>();
    private final List<Object[]> onDisconnect = new ArrayList<>();

    Tree() {
        String file = System.getProperty(DATA_FILE_PROPERTY);
        if (file != null && !file.isEmpty()) {
            try {
                InputStream in = new FileInputStream(new File(file));
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
                in.close();
                data = Mapping.fromJson(new JSONTokener(bytes.toString("UTF-8")).nextValue());
            } catch (Exception e) {
                Log.e("FirebaseDatabase", "Cannot read " + DATA_FILE_PROPERTY + "=" + file, e);
                throw new DatabaseException("Cannot read " + DATA_FILE_PROPERTY + "=" + file, e);
            }
        }
    }

    static final class Registration {
        final Query query;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        final boolean once;
        Object last;
        boolean active = true;

        Registration(Query query, ValueEventListener v, ChildEventListener c, boolean once) {
            this.query = query;
            this.valueListener = v;
            this.childListener = c;
            this.once = once;
        }
    }

    private static final int ADDED = 0, CHANGED = 1, REMOVED = 2, MOVED = 3, VALUE = 4;

    private final class Event {
        final Registration reg;
        final int kind;
        final DataSnapshot snapshot;
        final String previous;

        Event(Registration reg, int kind, DataSnapshot snapshot, String previous) {
            this.reg = reg;
            this.kind = kind;
            this.snapshot = snapshot;
            this.previous = previous;
        }

        void deliver() {
            synchronized (Tree.this) {
                if (!reg.active) {
                    return;
                }
                if (reg.once) {
                    reg.active = false;
                    registrations.remove(reg);
                }
            }
            switch (kind) {
                case ADDED:
                    reg.childListener.onChildAdded(snapshot, previous);
                    break;
                case CHANGED:
                    reg.childListener.onChildChanged(snapshot, previous);
                    break;
                case REMOVED:
                    reg.childListener.onChildRemoved(snapshot);
                    break;
                case MOVED:
                    reg.childListener.onChildMoved(snapshot, previous);
                    break;
                default:
                    reg.valueListener.onDataChange(snapshot);
            }
        }
    }

    // ---------------------------------------------------------------- reading

    synchronized Object get(List<String> path) {
        Object node;
        int start = 0;
        if (!path.isEmpty() && path.get(0).equals(".info")) {
            // Only connected exists under .info in this stub; the real client also offers
            // serverTimeOffset, which reads as null here.
            TreeMap<String, Object> info = Mapping.newMap();
            info.put("connected", connected);
            node = info;
            start = 1;
        } else {
            node = data;
        }
        for (int i = start; i < path.size() && node != null; i++) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(path.get(i)) : null;
        }
        return node;
    }

    // ---------------------------------------------------------------- writing

    /** Sets each path (relative to base) to its value (stored form, null deletes), as one write. */
    void write(List<String> base, Map<String, Object> storedByPath) {
        List<Event> events;
        synchronized (this) {
            if (!base.isEmpty() && base.get(0).equals(".info")) {
                throw new DatabaseException("Invalid write location: " + base);
            }
            List<List<String>> changed = new ArrayList<>();
            for (Map.Entry<String, Object> e : storedByPath.entrySet()) {
                List<String> path = new ArrayList<>(base);
                path.addAll(Mapping.split(e.getKey()));
                data = setIn(data, path, 0, e.getValue());
                changed.add(path);
            }
            events = eventsFor(changed);
        }
        post(events);
    }

    void write(List<String> path, Object stored) {
        write(path, Collections.singletonMap("", stored));
    }

    private static Object setIn(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) {
            return value;
        }
        TreeMap<String, Object> map = Mapping.newMap();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                map.put((String) e.getKey(), e.getValue());
            }
        }
        String key = path.get(i);
        Object child = setIn(map.get(key), path, i + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : map;
    }

    // ---------------------------------------------------------------- connection

    void setConnected(boolean online) {
        List<Object[]> ops = new ArrayList<>();
        synchronized (this) {
            if (connected == online) {
                return;
            }
            if (!online) {
                ops.addAll(onDisconnect);
                onDisconnect.clear();
            }
        }
        for (Object[] op : ops) {
            @SuppressWarnings("unchecked")
            List<String> path = (List<String>) op[0];
            write(path, op[1]);
        }
        List<Event> events;
        synchronized (this) {
            connected = online;
            events = eventsFor(Collections.singletonList(Mapping.split(".info/connected")));
        }
        post(events);
    }

    synchronized void addOnDisconnect(List<String> path, Object stored) {
        onDisconnect.add(new Object[]{path, stored});
    }

    synchronized void cancelOnDisconnect(List<String> path) {
        for (Iterator<Object[]> it = onDisconnect.iterator(); it.hasNext(); ) {
            @SuppressWarnings("unchecked")
            List<String> p = (List<String>) it.next()[0];
            if (startsWith(p, path)) {
                it.remove();
            }
        }
    }

    // ---------------------------------------------------------------- listeners

    void add(Registration reg) {
        List<Event> events = new ArrayList<>();
        synchronized (this) {
            registrations.add(reg);
            compute(reg, true, events, events);
        }
        post(events);
    }

    /** A listener removed through a query with no parameters leaves every query at that path. */
    synchronized void remove(Query query, Object listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration r = it.next();
            if ((r.valueListener == listener || r.childListener == listener)
                    && r.query.path.equals(query.path)
                    && (query.isDefault() || r.query.params().equals(query.params()))) {
                r.active = false;
                it.remove();
            }
        }
    }

    private List<Event> eventsFor(List<List<String>> changed) {
        List<Event> childEvents = new ArrayList<>();
        List<Event> valueEvents = new ArrayList<>();
        for (Registration r : registrations) {
            for (List<String> c : changed) {
                if (startsWith(c, r.query.path) || startsWith(r.query.path, c)) {
                    compute(r, false, childEvents, valueEvents);
                    break;
                }
            }
        }
        childEvents.addAll(valueEvents);
        return childEvents;
    }

    @SuppressWarnings("unchecked")
    private void compute(Registration r, boolean initial, List<Event> childEvents, List<Event> valueEvents) {
        Query q = r.query;
        Object node = get(q.path);
        DatabaseReference ref = q.getRef();
        if (r.valueListener != null) {
            Object view = q.isDefault() ? node : q.window(node);
            if (view instanceof Map && ((Map<?, ?>) view).isEmpty()) {
                view = null;
            }
            if (initial || !equal(view, r.last)) {
                r.last = view;
                valueEvents.add(new Event(r, VALUE, new DataSnapshot(ref, view), null));
            }
            return;
        }
        LinkedHashMap<String, Object> now = q.window(node);
        LinkedHashMap<String, Object> old = r.last == null ? new LinkedHashMap<String, Object>()
                : (LinkedHashMap<String, Object>) r.last;
        r.last = now;
        for (Map.Entry<String, Object> e : old.entrySet()) {
            if (!now.containsKey(e.getKey())) {
                childEvents.add(new Event(r, REMOVED, new DataSnapshot(ref.child(e.getKey()), e.getValue()), null));
            }
        }
        List<String> keys = new ArrayList<>(now.keySet());
        Set<String> moved = moved(old, keys);
        for (int i = 0; i < keys.size(); i++) {
            String k = keys.get(i);
            if (!old.containsKey(k)) {
                childEvents.add(new Event(r, ADDED, new DataSnapshot(ref.child(k), now.get(k)), i == 0 ? null : keys.get(i - 1)));
            }
        }
        for (int i = 0; i < keys.size(); i++) {
            String k = keys.get(i);
            if (moved.contains(k)) {
                childEvents.add(new Event(r, MOVED, new DataSnapshot(ref.child(k), now.get(k)), i == 0 ? null : keys.get(i - 1)));
            }
        }
        for (int i = 0; i < keys.size(); i++) {
            String k = keys.get(i);
            if (old.containsKey(k) && !equal(old.get(k), now.get(k))) {
                childEvents.add(new Event(r, CHANGED, new DataSnapshot(ref.child(k), now.get(k)), i == 0 ? null : keys.get(i - 1)));
            }
        }
    }

    /** Children kept by both views whose order changed: those outside a longest run kept in the old order. */
    private static Set<String> moved(LinkedHashMap<String, Object> old, List<String> keys) {
        List<String> oldOrder = new ArrayList<>();
        for (String k : old.keySet()) {
            if (keys.contains(k)) {
                oldOrder.add(k);
            }
        }
        List<String> newOrder = new ArrayList<>();
        for (String k : keys) {
            if (old.containsKey(k)) {
                newOrder.add(k);
            }
        }
        Set<String> moved = new HashSet<>();
        if (oldOrder.equals(newOrder)) {
            return moved;
        }
        int n = newOrder.size();
        int[] pos = new int[n];
        for (int i = 0; i < n; i++) {
            pos[i] = oldOrder.indexOf(newOrder.get(i));
        }
        int[] len = new int[n];
        int[] prev = new int[n];
        int best = -1;
        for (int i = 0; i < n; i++) {
            len[i] = 1;
            prev[i] = -1;
            for (int j = 0; j < i; j++) {
                if (pos[j] < pos[i] && len[j] + 1 > len[i]) {
                    len[i] = len[j] + 1;
                    prev[i] = j;
                }
            }
            if (best < 0 || len[i] > len[best]) {
                best = i;
            }
        }
        Set<Integer> kept = new HashSet<>();
        for (int i = best; i >= 0; i = prev[i]) {
            kept.add(i);
        }
        for (int i = 0; i < n; i++) {
            if (!kept.contains(i)) {
                moved.add(newOrder.get(i));
            }
        }
        return moved;
    }

    private static boolean equal(Object a, Object b) {
        if (a instanceof Map && b instanceof Map) {
            // Compared as key/value sets; the order of a window is part of it.
            return a.equals(b) && new ArrayList<>(((Map<?, ?>) a).keySet()).equals(new ArrayList<>(((Map<?, ?>) b).keySet()));
        }
        return a == null ? b == null : a.equals(b);
    }

    static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    private void post(final List<Event> events) {
        if (events.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Event e : events) {
                    e.deliver();
                }
            }
        });
    }
}

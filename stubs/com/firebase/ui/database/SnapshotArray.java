// Stand-in for FirebaseUI's observable snapshot array over the Realtime Database stand-in: a query's children kept in order, items parsed once per change.
package com.firebase.ui.database;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listens while it has change listeners: the first one added starts it, removing the last one stops it. Made with
 * a query, it keeps the query's children in the query's order itself; a subclass keeps its own list instead
 * (getSnapshots, emptied when listening stops) and reports its changes through the notify methods.
 */
public class SnapshotArray<T> {
    private final SnapshotConverter<T> converter;
    private final List<ChangeEventListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, T> items = new HashMap<>();
    private boolean listening;
    private boolean loaded;

    private final Query query;
    private final List<DataSnapshot> children = new ArrayList<>();
    private final QueryListener queryListener = new QueryListener();

    protected SnapshotArray(SnapshotConverter<T> converter) {
        this.converter = converter;
        this.query = null;
    }

    public SnapshotArray(Query query, final SnapshotParser<DataSnapshot, T> parser) {
        this.converter = new SnapshotConverter<T>() {
            @Override
            public T convert(Object snapshot) {
                return parser.parse((DataSnapshot) snapshot);
            }
        };
        this.query = query;
    }

    public List<DataSnapshot> getSnapshots() {
        return children;
    }

    public void startListening() {
        listening = true;
        if (query != null) {
            query.addChildEventListener(queryListener);
            query.addValueEventListener(queryListener);
        }
    }

    public void stopListening() {
        listening = false;
        loaded = false;
        items.clear();
        if (query != null) {
            query.removeEventListener((ChildEventListener) queryListener);
            query.removeEventListener((ValueEventListener) queryListener);
        }
        // Listening again starts from the query's children anew.
        getSnapshots().clear();
    }

    public boolean isListening() {
        return listening;
    }

    /**
     * A null listener is added without complaint here and fails only later, with a
     * NullPointerException when it is notified. FirebaseUI's array rejects a null listener as soon
     * as it is added.
     */
    public void addChangeEventListener(ChangeEventListener listener) {
        boolean first = listeners.isEmpty();
        listeners.add(listener);
        if (first) {
            startListening();
        } else {
            // A late listener is told what the array already holds.
            for (int i = 0; i < size(); i++) {
                listener.onChildChanged(ChangeType.ADDED, getSnapshot(i), i, -1);
            }
            if (loaded) {
                listener.onDataChanged();
            }
        }
    }

    public void removeChangeEventListener(ChangeEventListener listener) {
        boolean had = listeners.remove(listener);
        if (had && listeners.isEmpty()) {
            stopListening();
        }
    }

    public int size() {
        return getSnapshots().size();
    }

    public DataSnapshot getSnapshot(int index) {
        return getSnapshots().get(index);
    }

    /** The item at index, parsed once and kept until its child changes or leaves. */
    public T get(int index) {
        DataSnapshot snapshot = getSnapshot(index);
        String key = snapshot.getKey();
        T item = items.get(key);
        if (item == null) {
            item = converter.convert(snapshot);
            items.put(key, item);
        }
        return item;
    }

    protected void notifyChildChanged(ChangeType type, DataSnapshot snapshot, int newIndex, int oldIndex) {
        if (type == ChangeType.CHANGED || type == ChangeType.REMOVED) {
            items.remove(snapshot.getKey());
        }
        for (ChangeEventListener l : listeners) {
            l.onChildChanged(type, snapshot, newIndex, oldIndex);
        }
    }

    protected void notifyDataChanged() {
        loaded = true;
        for (ChangeEventListener l : listeners) {
            l.onDataChanged();
        }
    }

    protected void notifyError(DatabaseError error) {
        for (ChangeEventListener l : listeners) {
            l.onError(error);
        }
    }

    private int indexOf(String key) {
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i).getKey().equals(key)) {
                return i;
            }
        }
        throw new IllegalArgumentException("Key not found: " + key);
    }

    private int after(String previousKey) {
        return previousKey == null ? 0 : indexOf(previousKey) + 1;
    }

    private final class QueryListener implements ChildEventListener, ValueEventListener {
        @Override
        public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
            int index = after(previousChildName);
            children.add(index, snapshot);
            notifyChildChanged(ChangeType.ADDED, snapshot, index, -1);
        }

        @Override
        public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
            int index = indexOf(snapshot.getKey());
            children.set(index, snapshot);
            notifyChildChanged(ChangeType.CHANGED, snapshot, index, -1);
        }

        @Override
        public void onChildRemoved(DataSnapshot snapshot) {
            int index = indexOf(snapshot.getKey());
            children.remove(index);
            notifyChildChanged(ChangeType.REMOVED, snapshot, index, -1);
        }

        @Override
        public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
            int oldIndex = indexOf(snapshot.getKey());
            children.remove(oldIndex);
            int newIndex = after(previousChildName);
            children.add(newIndex, snapshot);
            notifyChildChanged(ChangeType.MOVED, snapshot, newIndex, oldIndex);
        }

        @Override
        public void onDataChange(DataSnapshot snapshot) {
            notifyDataChanged();
        }

        @Override
        public void onCancelled(DatabaseError error) {
            notifyError(error);
        }
    }
}

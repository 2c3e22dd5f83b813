// Stand-in for the Realtime Database Query: ordering, equalTo and limits over the in-memory tree, and its listeners.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    /** Child path whose value orders the children; null orders by key. */
    final List<String> orderChild;
    final boolean hasEqual;
    final Object equalValue;
    final int limitFirst;
    final int limitLast;

    Query(FirebaseDatabase database, List<String> path) {
        this(database, path, null, false, null, 0, 0);
    }

    private Query(FirebaseDatabase database, List<String> path, List<String> orderChild, boolean hasEqual,
                  Object equalValue, int limitFirst, int limitLast) {
        this.database = database;
        this.path = Collections.unmodifiableList(new ArrayList<>(path));
        this.orderChild = orderChild;
        this.hasEqual = hasEqual;
        this.equalValue = equalValue;
        this.limitFirst = limitFirst;
        this.limitLast = limitLast;
    }

    public Query orderByChild(String childPath) {
        if (orderChild != null) {
            throw new IllegalArgumentException("You can't combine multiple orderBy calls!");
        }
        List<String> child = Mapping.split(childPath);
        if (child.isEmpty()) {
            throw new IllegalArgumentException("Can't use empty path, use orderByValue() instead!");
        }
        for (String s : child) {
            Mapping.checkKey(s);
        }
        return new Query(database, path, child, hasEqual, equalValue, limitFirst, limitLast);
    }

    public Query limitToFirst(int limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Limit must be a positive integer!");
        }
        if (limitFirst != 0 || limitLast != 0) {
            throw new IllegalArgumentException("Can't call limitToFirst on query with previously set limit!");
        }
        return new Query(database, path, orderChild, hasEqual, equalValue, limit, 0);
    }

    public Query limitToLast(int limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Limit must be a positive integer!");
        }
        if (limitFirst != 0 || limitLast != 0) {
            throw new IllegalArgumentException("Can't call limitToLast on query with previously set limit!");
        }
        return new Query(database, path, orderChild, hasEqual, equalValue, 0, limit);
    }

    public Query equalTo(String value) {
        return equal(value);
    }

    public Query equalTo(boolean value) {
        return equal(value);
    }

    private Query equal(Object value) {
        if (hasEqual) {
            throw new IllegalArgumentException("Query: equalTo was already set");
        }
        return new Query(database, path, orderChild, true, value, limitFirst, limitLast);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    public void keepSynced(boolean keepSynced) {
        // Everything is held in memory already.
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.tree.add(new Tree.Registration(this, listener, null, false));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.tree.add(new Tree.Registration(this, listener, null, true));
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.tree.add(new Tree.Registration(this, null, listener, false));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.tree.remove(this, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.tree.remove(this, listener);
    }

    // ---------------------------------------------------------------- evaluation

    boolean isDefault() {
        return orderChild == null && !hasEqual && limitFirst == 0 && limitLast == 0;
    }

    String params() {
        return orderChild + "|" + hasEqual + "|" + equalValue + "|" + limitFirst + "|" + limitLast;
    }

    /** The children this query selects from node, in its order. */
    LinkedHashMap<String, Object> window(Object node) {
        List<Map.Entry<String, Object>> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                @SuppressWarnings("unchecked")
                Map.Entry<String, Object> entry = (Map.Entry<String, Object>) e;
                if (!hasEqual || Mapping.compareValues(orderValue(entry), equalValue) == 0) {
                    children.add(entry);
                }
            }
        }
        if (orderChild != null) {
            Collections.sort(children, new Comparator<Map.Entry<String, Object>>() {
                @Override
                public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                    int c = Mapping.compareValues(orderValue(a), orderValue(b));
                    return c != 0 ? c : Mapping.KEY_ORDER.compare(a.getKey(), b.getKey());
                }
            });
        }
        int from = 0, to = children.size();
        if (limitFirst > 0) {
            to = Math.min(to, limitFirst);
        } else if (limitLast > 0) {
            from = Math.max(0, to - limitLast);
        }
        LinkedHashMap<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : children.subList(from, to)) {
            out.put(e.getKey(), e.getValue());
        }
        return out;
    }

    private Object orderValue(Map.Entry<String, Object> child) {
        // With no orderByChild, this stub orders and applies equalTo by key; the real client
        // orders such queries by priority.
        if (orderChild == null) {
            return child.getKey();
        }
        Object v = child.getValue();
        for (String s : orderChild) {
            v = v instanceof Map ? ((Map<?, ?>) v).get(s) : null;
        }
        return v;
    }
}

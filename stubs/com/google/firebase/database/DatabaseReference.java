// Stand-in for the Realtime Database DatabaseReference: a location in the in-memory tree, read, written and listened to.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    public DatabaseReference child(String pathString) {
        List<String> child = Mapping.split(pathString);
        if (child.isEmpty()) {
            throw new DatabaseException("Invalid Firebase Database path: empty");
        }
        List<String> full = new ArrayList<>(path);
        for (String s : child) {
            if (!(full.isEmpty() && s.equals(".info"))) {
                Mapping.checkKey(s);
            }
            full.add(s);
        }
        return new DatabaseReference(database, full);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public DatabaseReference getParent() {
        return path.isEmpty() ? null : new DatabaseReference(database, path.subList(0, path.size() - 1));
    }

    /** A child with a new key; keys made later sort after keys made earlier. */
    public DatabaseReference push() {
        return child(PushKeys.next());
    }

    public Task<Void> setValue(Object value) {
        // Unlike Firebase, whose Task completes only once the server has the write, this writes to
        // memory at once and returns an already completed Task.
        database.tree.write(path, Mapping.toStored(value, System.currentTimeMillis()));
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** Each key is a child path; a null value deletes it. All are written as one change. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        long now = System.currentTimeMillis();
        Map<String, Object> stored = new LinkedHashMap<>();
        // Unlike Firebase, this stub does not reject update paths that overlap, where one is the
        // ancestor of another.
        for (Map.Entry<String, Object> e : update.entrySet()) {
            for (String s : Mapping.split(e.getKey())) {
                Mapping.checkKey(s);
            }
            stored.put(e.getKey(), Mapping.toStored(e.getValue(), now));
        }
        database.tree.write(path, stored);
        return Tasks.forResult(null);
    }

    public OnDisconnect onDisconnect() {
        return new OnDisconnect(this);
    }

    /** Runs the handler on the main looper with the current value and writes what it returns. */
    public void runTransaction(final Transaction.Handler handler) {
        final DatabaseReference ref = this;
        // Firebase may call doTransaction more than once, as the value changes, before it
        // completes; this stub calls it exactly once and then calls onComplete.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MutableData data = new MutableData(ref, database.tree.get(path));
                Transaction.Result result;
                try {
                    result = handler.doTransaction(data);
                } catch (Throwable e) {
                    handler.onComplete(DatabaseError.fromException(e), false, null);
                    return;
                }
                if (result != null && result.isSuccess()) {
                    database.tree.write(path, result.data.stored());
                    handler.onComplete(null, true, new DataSnapshot(ref, database.tree.get(path)));
                } else {
                    handler.onComplete(null, false, new DataSnapshot(ref, database.tree.get(path)));
                }
            }
        });
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DatabaseReference && ((DatabaseReference) o).database == database
                && ((DatabaseReference) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder("memory://database");
        for (String p : path) {
            s.append('/').append(p);
        }
        return s.toString();
    }

    /** Keys of 8 time characters and 12 random ones, in an alphabet whose characters sort as they count. */
    static final class PushKeys {
        private static final String CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
        private static final Random RANDOM = new Random();
        private static long lastTime;
        private static final int[] lastRandom = new int[12];

        static synchronized String next() {
            long now = System.currentTimeMillis();
            if (now <= lastTime) {
                now = lastTime;
                // Same millisecond: count the random part up by one so the key still sorts after the last.
                int i = 11;
                while (i >= 0 && lastRandom[i] == 63) {
                    lastRandom[i] = 0;
                    i--;
                }
                if (i >= 0) {
                    lastRandom[i]++;
                }
            } else {
                for (int i = 0; i < 12; i++) {
                    lastRandom[i] = RANDOM.nextInt(64);
                }
            }
            lastTime = now;
            char[] key = new char[20];
            long t = now;
            for (int i = 7; i >= 0; i--) {
                key[i] = CHARS.charAt((int) (t % 64));
                t /= 64;
            }
            for (int i = 0; i < 12; i++) {
                key[8 + i] = CHARS.charAt(lastRandom[i]);
            }
            return new String(key);
        }
    }
}

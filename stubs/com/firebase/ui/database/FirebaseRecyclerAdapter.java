// Stand-in for FirebaseUI's FirebaseRecyclerAdapter: a RecyclerView adapter over a snapshot array, told of each change while it listens.
package com.firebase.ui.database;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

/**
 * Subclasses bind a row by overriding onBindViewHolder(VH, int, T) or its other name a(VH, int, T); a(int) is
 * another name of getItem(int).
 */
public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements ChangeEventListener {
    private final SnapshotArray<T> snapshots;
    private boolean listening;

    public FirebaseRecyclerAdapter(FirebaseRecyclerOptions<T> options) {
        this.snapshots = options.getSnapshots();
    }

    public void startListening() {
        if (!listening) {
            listening = true;
            snapshots.addChangeEventListener(this);
        }
    }

    public void stopListening() {
        if (listening) {
            listening = false;
            snapshots.removeChangeEventListener(this);
            notifyDataSetChanged();
        }
    }

    public SnapshotArray<T> getSnapshots() {
        return snapshots;
    }

    public T getItem(int position) {
        return snapshots.get(position);
    }

    public T a(int position) {
        return getItem(position);
    }

    public DatabaseReference getRef(int position) {
        return snapshots.getSnapshot(position).getRef();
    }

    @Override
    public int getItemCount() {
        return listening ? snapshots.size() : 0;
    }

    @Override
    public void onChildChanged(ChangeType type, DataSnapshot snapshot, int newIndex, int oldIndex) {
        switch (type) {
            case ADDED:
                notifyItemInserted(newIndex);
                break;
            case CHANGED:
                notifyItemChanged(newIndex);
                break;
            case REMOVED:
                notifyItemRemoved(newIndex);
                break;
            case MOVED:
                notifyItemMoved(oldIndex, newIndex);
                break;
        }
    }

    @Override
    public void onDataChanged() {
    }

    @Override
    public void onError(DatabaseError error) {
        Log.w("FirebaseRecyclerAdapter", error.toException());
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, getItem(position));
    }

    protected void onBindViewHolder(VH holder, int position, T model) {
        a(holder, position, model);
    }

    /**
     * Empty here, so a subclass that overrides neither a nor the three-argument onBindViewHolder
     * leaves its rows unbound. In FirebaseUI that onBindViewHolder is abstract and must be
     * implemented.
     */
    protected void a(VH holder, int position, T model) {
    }
}

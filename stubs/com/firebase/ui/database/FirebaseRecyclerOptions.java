// Stand-in for FirebaseUI's FirebaseRecyclerOptions: the snapshot array a FirebaseRecyclerAdapter shows.
package com.firebase.ui.database;

public final class FirebaseRecyclerOptions<T> {
    private final SnapshotArray<T> snapshots;

    private FirebaseRecyclerOptions(SnapshotArray<T> snapshots) {
        this.snapshots = snapshots;
    }

    public SnapshotArray<T> getSnapshots() {
        return snapshots;
    }

    public static final class Builder<T> {
        /** Set once, by setSnapshotArray or directly. */
        public SnapshotArray<T> snapshots;

        /**
         * Assigning the public snapshots field directly skips this once-only check. FirebaseUI
         * keeps that builder field private.
         */
        public Builder<T> setSnapshotArray(SnapshotArray<T> snapshots) {
            if (this.snapshots != null) {
                throw new IllegalStateException("Snapshot array already set. Call only one of setSnapshotArray, setQuery, or setIndexedQuery.");
            }
            this.snapshots = snapshots;
            return this;
        }

        public FirebaseRecyclerOptions<T> build() {
            if (snapshots == null) {
                throw new IllegalStateException("No snapshot array set");
            }
            return new FirebaseRecyclerOptions<>(snapshots);
        }
    }
}

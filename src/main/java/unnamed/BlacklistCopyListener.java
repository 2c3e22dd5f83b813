/*
 * Copies each child of a query result into a caller-supplied map and overwrites the query's
 * location with that map; a cancelled read writes nothing.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.Map;

final class BlacklistCopyListener implements ValueEventListener {
  final MessageDialog dialog;
  private final Map map;
  private final Query query;

  BlacklistCopyListener(MessageDialog messageDialog, Map map2, Query query1) {
    this.dialog = messageDialog;
    this.map = map2;
    this.query = query1;
  }

  @Override
  public final void onDataChange(DataSnapshot dataSnapshot) {
    for (DataSnapshot dataSnapshot2 : dataSnapshot.getChildren()) {
      this.map.put(dataSnapshot2.getKey(), dataSnapshot2.getValue());
    }
    // getRef is the query's whole location, so with limitToLast(50) over 200 messages, all are
    // removed and only the 50 copied ones are written back.
    this.query.getRef().removeValue();
    this.query.getRef().setValue(this.map);
  }

  @Override
  public final void onCancelled(DatabaseError databaseError) {
  }
}

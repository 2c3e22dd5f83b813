/*
 * Shows the accounts the current device login has blocked, read live from the Firebase Realtime
 * Database under "my-block/<login>" and filtered to entries whose "addedyMe" child is true. One
 * query feeds two consumers: a ValueEventListener refills blockedUsers to drive the header count
 * and the empty toast, and a FirebaseRecyclerAdapter renders one row per entry. A row's avatar
 * opens a ReportUserDialog, and its unblock control passes the entry's email to
 * MyBlockRepository.linkUsers; "Unblock all" does the same for every adapter row after a
 * confirmation. Views and listeners are built in onActivityCreated, the scroll observer is
 * attached in onStart, and the adapter and query listener are detached in onDismiss.
 */
package com.talnotor.iss.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.firebase.ui.database.SnapshotArray;
import com.firebase.ui.database.SnapshotParser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss.R;
import com.talnotor.iss.entity.FriendlyMessage;
import com.talnotor.iss.entity.MyBlockValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import de.hdodenhof.circleimageview.CircleImageView;
import unnamed.ErrorReporter2;
import unnamed.ImageUtils;
import unnamed.MyBlockRepository;
import unnamed.PreferencesHelper;
import unnamed.ReportUserDialog;

public final class ShowBlockedUsersDialogFragment extends DialogFragment {

    /**
     * Created in onActivityCreated and null before that, which is why onStop checks it.
     */
    MyBlockRepository blockManager;

    //Adapter and views
    FirebaseRecyclerAdapter<MyBlockValue, BlockedUserViewHolder> adapter;
    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    ImageButton scrollToTopButton;

    //Header and buttons
    TextView countText;
    private ImageButton closeButton;
    private Button cancelButton;
    private Button unblockAllButton;

    //Title text with a count placeholder
    String countFormat;

    ProgressBar progressBar;

    private boolean noMessages;
    private RelativeLayout rootLayout;
    /**
     * Kept alongside blockedQuery so the exact listener can later be removed from the exact query
     * it was added to.
     */
    private DatabaseReference databaseReference;
    private Query blockedQuery;
    private ValueEventListener blockedListener;

    private StringBuilder messageBuilder = new StringBuilder();

    /**
     * Identify the viewing user. They are only read when copied into each ReportUserDialog opened
     * from a row avatar.
     */
    public String userName;
    public String userId;
    public String userEmail;
    public String userPhotoUrl;

    /**
     * Holds the entries from the latest value event and feeds the count and the "Unblock all"
     * empty check. The adapter keeps its own list from its own subscription to the same query.
     */
    List<MyBlockValue> blockedUsers = new ArrayList<MyBlockValue>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps this fragment instance, and so its fields and listeners, across configuration
        // changes instead of recreating it.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before content is added, so this runs before the
        // layout is inflated and returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return View.inflate(getContext(), R.layout.dialog_blocked_users, null);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();

        rootLayout = (RelativeLayout) view.findViewById(R.id.root_layout);
        rootLayout.setFocusableInTouchMode(true);
        countText = (TextView) view.findViewById(R.id.countText);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);


        layoutManager = new LinearLayoutManager(getActivity());
        // Fills from the top, so position 0 is the first visible row, which the scroll-to-top
        // button and the insert observer rely on.
        layoutManager.setStackFromEnd(false);

        //Scroll to top button
        scrollToTopButton = (ImageButton) view.findViewById(R.id.scrollToTopButton);
        closeButton = (ImageButton) view.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        cancelButton = (Button) view.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        unblockAllButton = (Button) view.findViewById(R.id.unblockAllButton);
        unblockAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until the first value event arrives, blockedUsers is still empty, so a tap that
                // early also shows this toast and returns.
                if (blockManager!= null && blockedUsers.isEmpty()) {
                    Toast.makeText(getContext(),getString(R.string.no_blocked), Toast.LENGTH_LONG).show();
                    return;
                }

                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext(),R.style.AppCompatAlertDialogStyle);
                builder.setMessage(getString(R.string.unblock_message));

                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The flag is stored through PreferencesHelper before any repository call
                        // is made.
                        PreferencesHelper.saveBoolean(getContext(), "block_unblock_requested", true);
                        // Goes through the adapter's rows, which are the query results, so at most
                        // 100 users. Each is unlinked as the row's own unblock does, so entries of
                        // users who blocked this login stay.
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            MyBlockValue blocked = adapter.getItem(i);
                            // Read on every pass but yields the same login each time.
                            String login = PreferencesHelper.getLastLoginOnDevice(getContext());
                            blockManager.linkUsers(login, blocked.getEmail());
                        }
                    }
                });

                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.show();
            }
        });

        scrollToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
            }
        });


        // Built from the header's text as inflated, so it must run before any setText on
        // countText. A header of "Blocked" gives "Blocked (%d) ", and three entries then render
        // "Blocked (3) ".
        countFormat = countText.getText() + " (%d) ";


        // Initialize Firebase Database
        databaseReference = FirebaseDatabase.getInstance().getReference();

        // The root reference is kept synced unless the preference, which defaults to true, is off.
        if (PreferencesHelper.getBoolean2(getContext(), "enable_firebase_offline_capabilities", true)){
            databaseReference.keepSynced(true);
        }

        blockManager = new MyBlockRepository();
        databaseReference = FirebaseDatabase.getInstance().getReference();

        SnapshotParser<DataSnapshot, MyBlockValue> parser = new SnapshotParser<DataSnapshot, MyBlockValue>() {
            @Override
            public MyBlockValue parse(DataSnapshot snapshot) {
                return snapshot.getValue(MyBlockValue.class);
            }
        };

        Query firebaseQuery = databaseReference.child("my-block/" + PreferencesHelper.getLastLoginOnDevice(getContext()).replace(".", ",")).limitToLast(100).orderByChild("addedyMe").equalTo(true);
        // Drops any listener from an earlier run so a repeated onActivityCreated doesn't leave two
        // listeners updating the same views.
        if (blockedQuery != null && blockedListener != null) {
            blockedQuery.removeEventListener(blockedListener);
        }
        blockedQuery = firebaseQuery;
        blockedListener = firebaseQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // Cleared first because each event carries the full result set, so the list is
                    // rebuilt rather than appended to.
                    blockedUsers.clear();
                    Iterator<DataSnapshot> iterator = dataSnapshot.getChildren().iterator();
                    while (iterator.hasNext()) {
                        MyBlockValue post = iterator.next().getValue(MyBlockValue.class);
                        blockedUsers.add(post);
                    }

                    countText.setText(String.format(countFormat, blockedUsers.size()));
                    progressBar.setVisibility(View.GONE);
                    if (blockedUsers.isEmpty()) {
                        Toast.makeText(getContext(), getString(R.string.no_blocked), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    ErrorReporter2.report(e);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // The list from the last successful load is kept; the failure toast appears only
                // when nothing had loaded.
                Log.w("ShowBlockedUsersDialogFragment", "Failed to read value.", databaseError.toException());
                if (blockedUsers.isEmpty()) {
                    Toast.makeText(getContext(), getString(R.string.failed_load_blocked), Toast.LENGTH_LONG).show();
                }
                countText.setText(String.format(countFormat, blockedUsers.size()));
                progressBar.setVisibility(View.GONE);
            }
        });

        FirebaseRecyclerOptions.Builder<MyBlockValue> builder = new FirebaseRecyclerOptions.Builder<MyBlockValue>();
        // The adapter opens its own subscription on the same query, so the header count and the
        // rows update independently.
        builder.setSnapshotArray(new SnapshotArray<>(firebaseQuery, parser));

        FirebaseRecyclerOptions<MyBlockValue> options = builder.build();


        adapter = new FirebaseRecyclerAdapter<MyBlockValue, BlockedUserViewHolder>(options) {


            @Override
            public BlockedUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(parent.getContext());
                return new BlockedUserViewHolder(inflater.inflate(R.layout.blocked_user, parent, false));
            }

            @Override
            public void onBindViewHolder(final BlockedUserViewHolder holder, int position, final MyBlockValue value) {


                // Visibility follows the most recently bound row: binding index 7 (the eighth row)
                // or later shows the button, and binding index 3 while scrolling back hides it.
                if (position > 6) {
                    scrollToTopButton.setVisibility(View.VISIBLE);
                } else {
                    scrollToTopButton.setVisibility(View.GONE);

                }
                // Hidden as soon as any row binds, which may happen before the value listener
                // fires.
                progressBar.setVisibility(View.INVISIBLE);

                holder.userName.setText(value.getName());

                // Loaded on every bind, so a recycled holder gets this entry's photo in place of
                // the previous one.
                Glide.with(getContext()).load(value.getPhotoUrl()).into(holder.picture);

                holder.picture.setClickable(true);
                holder.picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Packs the blocked entry's identity into the FriendlyMessage shape that
                        // ReportUserDialog reads.
                        FriendlyMessage friendlyMessage = new FriendlyMessage();
                        friendlyMessage.setName(value.getName());
                        friendlyMessage.setEmail(value.getEmail());
                        friendlyMessage.setPhotoUrl(value.getPhotoUrl());
                        friendlyMessage.setUserId(value.getId());

                        FragmentManager fm = getChildFragmentManager();
                        ReportUserDialog profileDialog = new ReportUserDialog();
                        // The avatar comes from the row's image view as it is currently displayed.
                        profileDialog.avatar = ImageUtils.getCircleBitmap(holder.picture);
                        profileDialog.message = friendlyMessage;
                        profileDialog.userName = userName;
                        profileDialog.userEmail = userEmail;
                        profileDialog.userPhotoUrl = userPhotoUrl;
                        profileDialog.userId = userId;
                        profileDialog.reportedEntries = PreferencesHelper.getAccountsSet(getContext());
                        // Shown through the child fragment manager, so it is tied to this dialog
                        // fragment.
                        profileDialog.show(fm, "profileDialogFragment");

                    }


                });

                holder.unblockTextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        PreferencesHelper.saveBoolean(getContext(), "block_unblock_requested", true);

                        // The qualified this reaches the fragment's field from inside the
                        // anonymous adapter; each tap sends the current login and this row's
                        // email.
                        ShowBlockedUsersDialogFragment.this.blockManager.linkUsers(PreferencesHelper.getLastLoginOnDevice(getContext()), value.getEmail());
                    }


                });

            }
        };

        // Reset the layout manager and adapter before attaching them
        recyclerView.setLayoutManager(null);
        recyclerView.setAdapter(null);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Starts the adapter's snapshot subscription, which onDismiss stops.
        adapter.startListening();
    }


    /**
     * Scrolls back to the top when items are inserted while nothing is fully visible (-1) or at
     * the edge of what is visible. For example, with row 4 the last fully visible row, an insert
     * at position 4 or 5 triggers the scroll, but an insert at 9 does not.
     */
    RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);

            int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();

            if (lastVisiblePosition == -1 || lastVisiblePosition == positionStart - 1
                    || lastVisiblePosition == positionStart) {
                recyclerView.scrollToPosition(0);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            super.onItemRangeChanged(positionStart, itemCount, payload);
        }
    };


    /**
     * Caches the three views a row binds. The whole-row click handler is empty, so only the avatar
     * and the unblock control respond.
     */
    public class BlockedUserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CircleImageView picture;
        public TextView userName;
        public TextView unblockTextButton;

        public BlockedUserViewHolder(View v) {
            super(v);
            v.setOnClickListener(this);

            userName = (TextView) v.findViewById(R.id.userName);
            picture = (CircleImageView) v.findViewById(R.id.pictureView);
            unblockTextButton = (TextView) v.findViewById(R.id.unblockButton);
        }

        @Override
        public void onClick(View view) {
        }
    }

    public void onPause() {
        super.onPause();
    }

    public void onStart() {
        super.onStart();
        try {
            // RecyclerView throws IllegalStateException when an observer is registered twice, and
            // onStart can run again before onDismiss; that case is reported instead of crashing.
            adapter.registerAdapterDataObserver(adapterObserver);
        } catch (Exception e) {
            ErrorReporter2.report(e);
        }

        if (noMessages == true) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(getContext(), "No messages", Toast.LENGTH_SHORT).show();
        }
    }

    public void onStop() {
        super.onStop();
        // Only the repository's listener is stopped here; the query listener and the adapter keep
        // running until onDismiss.
        if (blockManager != null) {
            blockManager.listener = null; // get rid of this listener
            blockManager.stopListening();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        try {
            // Unregistering an observer that is not registered throws, as does a null adapter;
            // either case is ignored so the rest of the cleanup still runs.
            adapter.unregisterAdapterDataObserver(adapterObserver);
        } catch (Exception e) {
        }
        if (adapter != null) {
            adapter.stopListening();
        }
        if (blockedQuery != null && blockedListener != null) {
            blockedQuery.removeEventListener(blockedListener);
            // Nulled so a later dismiss or onActivityCreated does not try to remove the listener
            // again.
            blockedListener = null;
        }
    }
}

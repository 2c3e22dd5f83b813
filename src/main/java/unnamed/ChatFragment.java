/*
 * Runs the live chat screen: it lists recent messages from the Firebase Realtime Database, signs
 * the user in with Google and then Firebase Auth, and checks each outgoing message before it is
 * pushed. onActivityCreated looks up every view, builds the database helpers and the message
 * adapter, then calls refreshSignInState, which starts the per-account listeners (user id,
 * reports, block list, admins, unread replies) once an email is known. Identity fields such as
 * email, displayName, userId and ipAddress are shared by the send handler, the static bindMessage
 * and the dialogs. The lifecycle methods attach and detach these listeners in pairs, and a
 * successful sign-in runs onActivityCreated again to rebuild the screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.firebase.ui.database.SnapshotConverter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.talnotor.iss.R;
import com.talnotor.iss.activies.HelpActivity;
import com.talnotor.iss.activies.MainActivity;
import com.talnotor.iss.activies.PassesActivity;
import com.talnotor.iss.application.IssHdLiveApplication;
import com.talnotor.iss.entity.AdminListValue;
import com.talnotor.iss.entity.ChatBlackListValue;
import com.talnotor.iss.entity.DeviceAccountsListValue;
import com.talnotor.iss.entity.FriendlyMessage;
import com.talnotor.iss.entity.MyBlockValue;
import com.talnotor.iss.entity.OnlineUser;
import com.talnotor.iss.entity.ReportAbuseValue;
import com.talnotor.iss.entity.TranslatedText;
import com.talnotor.iss.entity.UserDeviceTokenValue;
import com.talnotor.iss.entity.UserIdValue;
import com.talnotor.iss.exceptions.AccountLockedException;
import com.talnotor.iss.exceptions.BlackListException;
import com.talnotor.iss.util.CounterFab;
import com.talnotor.iss.viewholders.MessageViewHolder;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiPopup;
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import de.hdodenhof.circleimageview.CircleImageView;
import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Implements ConnectionFailedListener so the fragment itself can be passed to the ApiClient
 * builder as the callback for sign-in connection failures.
 */
public final class ChatFragment extends Fragment implements
        ApiClient.ConnectionFailedListener {
    /**
     * Preference key that decides whether onActivityCreated starts with the chat in full screen
     * (showFullScreenChat) or with the map (showFullScreenMap).
     */
    private static final String KEY_CHAT_OR_MAP_FULL_SCREEN = "chat_or_map_full_screen";
    /**
     * Request code passed to startActivityForResult in promptSignIn; onActivityResult only parses
     * a Google sign-in result when it gets this code back.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Starts as "anonymous", is replaced by the Firebase user's name in refreshSignInState and
     * goes back to "anonymous" in signOut; it is stored in every message sent.
     */
    public String displayName;
    /**
     * Either the Firebase user's photo URL, an empty string when the user has none, or null after
     * signOut; bindMessage shows a default avatar only when a message's URL is null.
     */
    public String photoUrl;
    /**
     * Null means signed out: the send handler signs out instead of sending, and onResume and
     * onStart skip the per-account work.
     */
    public String email;
    /**
     * Numeric id kept as a string; onUserIdReceived parses it with Long.valueOf and keeps any
     * value above 2000.
     */
    public String userId;
    /**
     * Set from the user id record when its last block time is positive, and reset to false on each
     * sign-in; while it is true the send handler refuses every message.
     */
    boolean isAccountLocked;
    public MenuItem blockMenuItem;
    /**
     * Time of the previous accepted send, in milliseconds; 0 means there is none, so the next send
     * starts a new burst.
     */
    long lastMessageTime;
    /**
     * Number of sends in a row that each came less than 3 seconds after the one before; at 3 the
     * send handler starts a 60-second cooldown.
     */
    int floodCount;

    RecyclerView messageList;
    private LinearLayoutManager layoutManager;
    ImageButton sendButton;
    CircleImageView profileImage;
    ProgressBar progressBar;
    private LinearLayout signedInLayout;
    private LinearLayout signedOutLayout;
    /**
     * Volatile because IpLookupTask writes it on a pool thread while the send handler and the
     * dialogs read it on the main thread.
     */
    volatile String ipAddress;
    ImageButton collapseChatButton;
    private ImageButton scrollDownButton;
    ImageButton expandChatButton;
    /**
     * Static, so it outlives any one fragment; OnlineUsersListener writes the time of each toolbar
     * subtitle update into it.
     */
    static long lastOnlineUsersUpdate;
    private EmojiPopup emojiPopup;
    ImageView logoImageView;
    /**
     * Sliding window of recent message texts used by isFlooding; refreshSignInState creates a new
     * list at each sign-in with an email.
     */
    private List<String> recentMessages;
    ApiClient googleApiClient;
    private FirebaseAuth firebaseAuth;
    FirebaseUser currentUser;
    DeviceAccountsDatabase deviceAccountsUpdater;
    /**
     * Replaced in onActivityCreated by a fresh instance that has a listener; this first instance
     * has none.
     */
    private ReportAbuseRepository reportAbuseManager = new ReportAbuseRepository();
    /**
     * Number of newest messages the query loads, parsed as an integer from a string preference in
     * onActivityCreated.
     */
    private int messageLimit;
    /**
     * True when the last insert was shown at the bottom of the list; onStart then scrolls back to
     * the newest message.
     */
    private boolean autoScroll;
    private boolean messagesLoaded = false;
    ChatBlackListDatabase blacklistManager;
    private AdminListDatabase adminListManager;
    OnlineUserDatabase onlineUsersManager = new OnlineUserDatabase();
    /**
     * Set to true at the end of each setupMessageAdapter; after that, the block list listener
     * rebuilds the adapter only when a block or unblock was requested.
     */
    private boolean adapterReady;
    UserIdDatabase userIdManager = new UserIdDatabase();
    /**
     * True from the moment markVisibleMessagesRead schedules its delayed pass until that pass
     * finishes.
     */
    private boolean markingRead = false;
    FirebaseAnalytics analytics;
    /**
     * Set only by AdminListHandler and reset to false by startAdminListener; bindMessage shows the
     * manage control on each message only while it is true.
     */
    private boolean isAdmin = false;

    public ChatFragment() {
    }

    /**
     * Static accessor used by the anonymous listeners and the static bind helpers to reach the
     * list through a fragment reference.
     */
    public static RecyclerView getMessageList(ChatFragment fragment) {
        return fragment.messageList;
    }

    public static ProgressBar getProgressBar(ChatFragment fragment) {
        return fragment.progressBar;
    }

    // Firebase instance variables
    FirebaseRecyclerAdapter<FriendlyMessage, MessageViewHolder>
            messageAdapter;
    /**
     * Root reference of the Realtime Database; setupMessageAdapter sets it again, and the send
     * handler pushes new messages under its "messages" child.
     */
    DatabaseReference databaseRef;

    /**
     * Cast to EmojiEditText when emoji are on, so the emoji layout has to provide that view type
     * under this id.
     */
    EditText messageInput;

    //Read Status
    final List<FriendlyMessage> pendingReplies = new ArrayList<FriendlyMessage>();
    /**
     * The latest list from ChatClient; each callback replaces the reference rather than copying
     * into it.
     */
    List<FriendlyMessage> unreadMessages = new ArrayList<>();
    /**
     * Unread entries minus the message that is last fully visible; it drives the counter button
     * and the mark-as-read pass.
     */
    private List<FriendlyMessage> unreadMessagesFiltered = new ArrayList<>();
    /**
     * Created again by resetReadStatusManager and set to null by signOut, so code that runs after
     * a sign-out may find it null.
     */
    ChatClient readStatusManager;
    private RecyclerView.OnScrollListener scrollListener;
    private RelativeLayout messagesLayout;
    private RecyclerView.AdapterDataObserver adapterDataObserver;
    private CounterFab unreadCounterFab;
    private MenuItem unreadMentionsMenuItem;
    UserDeviceTokenDatabase userTokenManager = new UserDeviceTokenDatabase();
    MyBlockRepository blockListManager;
    /**
     * Blocked emails joined with ";", for example two entries give "a;b;"; it is handed to the
     * message query as emailFilter.
     */
    private StringBuilder blockedEmails = new StringBuilder();
    /**
     * Kept as a field so the block list listener can change its emailFilter without rebuilding the
     * adapter.
     */
    private FirebaseArray<FriendlyMessage> messageQuery;

    /**
     * Looks up the device's public IP address once per fragment instance, on a background thread,
     * and stores it in ipAddress for messages and moderation checks.
     */
    final class IpLookupTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            Logger.log("AsyncTaskLog", "IPRetriever");

            // Don't do it again
            if (!TextUtils.isEmpty(ipAddress)) {
                return null;
            }

            // Cleared to an empty string before the request, so a failed or odd response leaves ""
            // and not null.
            ipAddress = "";
            try {

                String ip = NetworkUtils.fetchTextWithRetry("https://api.ipify.org/?format=json");
                if (ip == null || ip.isEmpty()) {
                    return null;
                }

                // Splits the small JSON body on ':' and keeps the second piece; for a body
                // {"ip":"v"} that piece is "v"} and the two replaces below turn it into v.
                String[] ips = ip.split(":");
                // A body with no colon is not in the expected shape, so the field stays empty.
                if (ips.length == 1) {
                    return null;
                }

                String cleaned = ips[1];
                cleaned = cleaned.replace("}", "");
                cleaned = cleaned.replace("\"", "");
                ipAddress = cleaned;
            } catch (Exception e) {
                // Any network or parse error is only reported; ipAddress stays empty and sending
                // still works.
                ErrorReporter2.logException(e);
            }

            return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = null;

        // The emoji layout must contain an EmojiEditText, because onActivityCreated builds the
        // emoji popup on the message input when the same preference is on.
        if (PreferencesHelper.isEmojiEnabled(getContext())) {
            view = inflater.inflate(R.layout.fragment_chat3, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_chat2, container, false);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Not retained, so on a configuration change the fragment is created again and
        // onActivityCreated runs once more, rebuilding views and listeners.
        setRetainInstance(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());

        // The preference must hold an integer string, since Integer.valueOf throws on anything
        // else; the value becomes the query's limitToLast count.
        messageLimit = Integer.valueOf(PreferencesHelper.getLimitToLastChatMessage(getContext()));

        displayName = "anonymous";

        firebaseAuth = FirebaseAuth.getInstance();
        // Only a first read; refreshSignInState reads the current user again and decides which
        // layout to show.
        currentUser = firebaseAuth.getCurrentUser();

        // Builds the Google sign-in options and the API client; any exception is reported and
        // leaves googleApiClient as it was, which the lifecycle methods treat as no client.
        try {
            // Configure sign-in to request the user's ID token and email address.
            GoogleSignInOptions.Builder optionsBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
            String serverClientId = getString(R.string.default_web_client_id);
            optionsBuilder.b = true;
            // Preconditions on the server client id: it must be non-empty and must match any id
            // already on the builder before it is stored.
            Checks.checkNotEmpty(serverClientId);
            Checks.checkArgument(optionsBuilder.c == null || optionsBuilder.c.equals(serverClientId),
                    "two different server client ids provided");
            optionsBuilder.c = serverClientId;
            optionsBuilder.a.add(GoogleSignInOptions.b);
            GoogleSignInOptions gso = optionsBuilder.build();

            // Build an API client with access to the Google Sign-In API and the
            // options specified by gso
            ApiClient.Builder clientBuilder = new ApiClient.Builder(getActivity());
            FragmentActivity activity = getActivity();
            LifecycleActivityWrapper lifecycleActivity = new LifecycleActivityWrapper(activity);
            Checks.checkArgument(true, "clientId must be non-negative");
            clientBuilder.clientId = 0;
            clientBuilder.connectionFailedListener = this;
            clientBuilder.lifecycleActivity = lifecycleActivity;
            googleApiClient = clientBuilder.addApi(SignInAuth.GOOGLE_SIGN_IN_API, gso).build();
        } catch (Exception e) {
            ErrorReporter2.logException(e);
        }

        // The logo button toggles the emoji popup; updateLogoVisibility hides it whenever emoji
        // are off, which is also when no popup is built.
        logoImageView = (ImageView) getView().findViewById(R.id.logoImageView);
        logoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emojiPopup.toggle();
            }
        });
        updateLogoVisibility();

        // Floating button that shows how many replies are unread; it stays hidden until the
        // ChatClient listener finds at least one.
        unreadCounterFab = (CounterFab) getView().findViewById(R.id.unread_count);
        unreadCounterFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUnreadMessagesDialog();
            }
        });

        unreadCounterFab.setVisibility(View.GONE);

        // The menu item may not exist yet, because setUpUnreadMentionsMenuItem hands it to the
        // fragment later.
        if (unreadMentionsMenuItem != null) {
            unreadMentionsMenuItem.setVisible(false);
        }

        messagesLayout = (RelativeLayout) getView().findViewById(R.id.messagesLayout);
        messagesLayout.setFocusableInTouchMode(true);
        // Starts fully transparent; the first bindMessage fades it in, so an empty list is not
        // shown while data loads.
        messagesLayout.setAlpha(0f);

        progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);

        messageList = (RecyclerView) getView().findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getActivity());
        // Stacking from the end keeps the newest messages at the bottom of the screen as the list
        // fills.
        layoutManager.setStackFromEnd(true);


        scrollDownButton = (ImageButton) getView().findViewById(R.id.scrollDownButton);
        expandChatButton = (ImageButton) getView().findViewById(R.id.showFullscreenTop);
        collapseChatButton = (ImageButton) getView().findViewById(R.id.hideMapChat);

        databaseRef = FirebaseDatabase.getInstance().getReference();

        // Keeping the root synced (on by default) asks the Firebase client to keep its local copy
        // current for offline use.
        if (PreferencesHelper.getBoolean2(getContext(), "enable_firebase_offline_capabilities", true)) {
            databaseRef.keepSynced(true);
        }

        // Clears unread entries left over from an earlier run of this method, such as the one
        // after a sign-in.
        unreadMessages.clear();

        blockListManager = new MyBlockRepository();
        blockedEmails = new StringBuilder();
        // Seeds the filter with the block list saved for the last account on the device, so the
        // first adapter already hides blocked senders before the block list listener reports.
        blockedEmails.append(PreferencesHelper.getBlockedUsers(getContext(), PreferencesHelper.getLastLoginOnDevice(getContext())));

        // First adapter build; it sets adapterReady, which the block list listener below depends
        // on.
        setupMessageAdapter();

        // Runs each time the remote block list changes: it rebuilds the joined email filter, saves
        // it under the current email, and then updates the query or rebuilds the adapter.
        blockListManager.listener = new MyBlockRepository.MyBlockListener() {
            @Override
            public void onValuesChanged(List<MyBlockValue> values) {

                // The block menu item is only shown once a block list has arrived for the
                // signed-in account.
                if(blockMenuItem != null) {
                    blockMenuItem.setVisible(true);
                } else {
                    Logger.log("MenuVisibility", "is null:");
                }

                // Rebuilding is the default, but once the adapter exists it happens only when the
                // "block_unblock_requested" flag was set; other changes just update the filter in
                // place.
                boolean reload = true;
                blockedEmails = new StringBuilder();
                for (MyBlockValue value : values) {
                    blockedEmails.append(value.getEmail());
                    blockedEmails.append(";");
                }

                PreferencesHelper.setBlockedUsers(getContext(), email, blockedEmails.toString());

                if(messageQuery != null)
                    messageQuery.emailFilter = blockedEmails.toString();

                // Once the adapter is set up, only reload when a block/unblock was requested
                if(adapterReady) {
                    reload = PreferencesHelper.getBoolean2(getContext(), "block_unblock_requested", false);
                }
                // The request flag is always cleared, so one block or unblock action causes at
                // most one rebuild.
                PreferencesHelper.saveBoolean(getContext(), "block_unblock_requested", false);
                if(reload) {
                     setupMessageAdapter();
                }
            }

            @Override
            public void onError() {
                // A failed block list load turns the block feature flag off; onStart turns it back
                // on.
                if(getContext() != null) {
                    PreferencesHelper.saveBoolean(getContext(), "block_feature_enabled", false);
                }
            }
        };

        scrollDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps to the last adapter position, which is the newest message because the list
                // stacks from the end.
                getMessageList(ChatFragment.this).scrollToPosition(messageAdapter.getItemCount() - 1);
            }
        });

        expandChatButton.setOnClickListener(new View.OnClickListener() {
            // Asks the activity to give the chat the whole screen, then swaps the expand button
            // for the collapse button.
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).enterChatOrMapFullScreen();
                expandChatButton.setVisibility(View.GONE);
                collapseChatButton.setVisibility(View.VISIBLE);
            }
        });

        collapseChatButton.setOnClickListener(new View.OnClickListener() {
            // Reverses the expand action: the activity leaves full screen and the expand button
            // comes back.
            @Override
            public void onClick(View view) {

                ((MainActivity) getActivity()).exitChatOrMapFullScreen();
                collapseChatButton.setVisibility(View.GONE);
                expandChatButton.setVisibility(View.VISIBLE);

            }
        });

        // Only the two buttons follow the saved mode here; the activity itself applies the layout.
        if (PreferencesHelper.getBoolean2(getContext(), KEY_CHAT_OR_MAP_FULL_SCREEN, false)) {
            showFullScreenChat();
        } else {
            showFullScreenMap();
        }

        analytics = FirebaseAnalytics.getInstance(getActivity());

        signedInLayout = (LinearLayout) getView().findViewById(R.id.layout_signed_in);
        signedOutLayout = (LinearLayout) getView().findViewById(R.id.layout_signed_out);
        profileImage = (CircleImageView) getView().findViewById(R.id.profile_picture);

        deviceAccountsUpdater = new DeviceAccountsDatabase();

        // One-shot sync of the accounts seen on this device: the remote email list is merged into
        // the local set, and if the device knows more accounts than the remote list holds, the
        // full set is uploaded.
        deviceAccountsUpdater.listener = new DeviceAccountsDatabase.DeviceAccountsCallback() {
            @Override
            public void onLoaded(DeviceAccountsListValue value) {

                int fbAccounts;
                if (value != null && value.getEmailList() != null) {

                    Context context = getContext();
                    // The merge is a set union, so emails already saved locally are not
                    // duplicated.
                    Set<String> fbSet = new HashSet<String>(value.getEmailList());
                    Set<String> localSet = PreferencesHelper.getStringSet2(context, "accounts_set1", new HashSet<String>());
                    localSet.addAll(fbSet);
                    PreferencesHelper.saveStringSet(context, "accounts_set1", localSet);

                    fbAccounts = value.getEmailList().size();
                } else {
                    // With no remote list, the current account is added locally so the upload
                    // below has at least this account.
                    if(email != null && !email.isEmpty()) {
                        PreferencesHelper.addAccount(getContext(), displayName + " - " + email);
                    }
                    fbAccounts = 0;
                }

                // Uploads only when the local set is larger; for example, a remote list of 2 and a
                // local set of 3 writes all 3.
                if (PreferencesHelper.getAccountsSet(getContext()).size() > fbAccounts) {
                    // Upload the accounts known on this device
                    DeviceAccountsDatabase updater = deviceAccountsUpdater;
                    Context context = getContext();
                    ArrayList<String> accounts = new ArrayList<>(PreferencesHelper.getAccountsSet(getContext()));
                    String deviceId = DeviceInfoFragment.getDeviceModelId(context);
                    // The upload is skipped without a device model id, because that id is the
                    // child key the record is written under.
                    if (!deviceId.isEmpty()) {
                        updater.database = FirebaseDatabase.getInstance();
                        updater.reference = updater.database.getReference(updater.path);
                        DeviceAccountsListValue accountsValue = new DeviceAccountsListValue();
                        accountsValue.setEmailList(accounts);
                        accountsValue.setAndroidVersion(PreferencesHelper.getAndroidVersion(context));
                        accountsValue.setAppVersion(PreferencesHelper.getAppVersion(context));
                        accountsValue.setDeviceModel(PreferencesHelper.getDeviceModel(context));
                        updater.reference.child(deviceId).setValue(accountsValue);
                        Logger.log("DeviceAccounts", "device id: " + deviceId);
                    }
                    // Runs XpcHelper.handle only when the "is_xpc" flag is set.
                    if (PreferencesHelper.getBoolean2(getContext(), "is_xpc", false)) {
                        XpcHelper.handle(getActivity(), null);
                    }
                }

                // Stops after the first delivery; refreshSignInState starts it again only when the
                // account set is empty or has grown.
                deviceAccountsUpdater.stopListening();
            }
        };

        reportAbuseManager = new ReportAbuseRepository();
        // When an account has more than three abuse reports, the abuser's email from the first
        // report is written to the chat blacklist.
        reportAbuseManager.listener = new ReportAbuseRepository.ReportsCallback() {
            @Override
            public void onReportsLoaded(List<ReportAbuseValue> values) {

                if(values.size() > 3) {
                    // Add the reported user to the chat black list
                    ChatBlackListDatabase blacklist = blacklistManager;
                    String abuserEmail = values.get(0).getAbuserEmail();
                    blacklist.database = FirebaseDatabase.getInstance();
                    // The key uses the email with '.' turned into ',', because Realtime Database
                    // keys cannot contain '.'.
                    blacklist.reference = blacklist.database.getReference(blacklist.path)
                            .child(abuserEmail.replace(".", ","));
                    ChatBlackListValue blackListValue = new ChatBlackListValue();
                    blackListValue.setValue(abuserEmail);
                    blacklist.reference.setValue(blackListValue);
                }
            }
        };

        userIdManager = new UserIdDatabase();
        // Sets the lock flag from the user id record, keeps an id already above 2000, and asks for
        // a new id when there is no record or its id is below 2000.
        userIdManager.listener = new UserIdDatabase.UserIdListener() {
            @Override
            public void onUserIdReceived(UserIdValue value) {
                isAccountLocked = value != null
                        && value.getLastTimeBlock() != null
                        && value.getLastTimeBlock() > 0;
                // An id already above 2000 wins; the record is then used only for the lock flag.
                if (userId != null
                        && !userId.isEmpty()
                        && Long.valueOf(userId) > 2000) {
                    return;
                }
                // For a record with id "1500" and no current id, createUserId is called and the
                // field is then still set to "1500" from the record.
                if (value == null || Long.valueOf(value.getId()) < 2000) {
                    userIdManager.createUserId(email, displayName);
                }
                if (value != null) {
                    userId = value.getId();
                }
            }
        };

        userTokenManager = new UserDeviceTokenDatabase();
        // Makes sure a ChatClient exists even when nobody is signed in; refreshSignInState
        // replaces it and subscribes when there is an email.
        resetReadStatusManager();
        // Copies the signed-in identity into the fields and starts the per-account listeners, so
        // it has to come after all the helpers above are built.
        refreshSignInState();

        Button signInButton = (Button) getView().findViewById(R.id.sign_in_button);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network connection the button does nothing.
                if(!NetworkUtils.isNetworkAvailable(getContext()))
                    return;

                promptSignIn();
            }
        });

        profileImage.setClickable(true);
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds a stand-alone message for the user's own profile, with empty text and no
                // reply targets, so the profile dialog can show the current identity.
                FriendlyMessage message = new FriendlyMessage("", displayName, photoUrl, email, ipAddress, userId, Collections.<FriendlyMessage>emptyList());
                showProfileDialog(message, profileImage);
            }
        });

        RequestManager requestManager = Glide.with(getActivity());
        String photoUrlLarge = photoUrl;
        if(photoUrlLarge != null) {
            // Loads the avatar after swapping the substring "s96" for "s300" in the photo URL.
            requestManager.load(photoUrlLarge.replace("s96", "s" + "300")).into(profileImage);
        } else {
            requestManager.load("").into(profileImage);
        }
        Logger.log("PhotoUrl", "url Glide startup: " + photoUrl);
        messageInput = (EditText) getView().findViewById(R.id.messageEditText);
        // The hint includes the display name, wrapped for bidirectional text so names in another
        // script show in the right order.
        messageInput.setHint(FriendlyMessage.bidiWrap(getContext(), getString(R.string.message_hint, displayName)));
        // Limit message length
        messageInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(255)});

        // Enables the send button only for non-blank text; once the input goes blank, reply
        // targets are dropped, since their tags were removed with the text.
        messageInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int start,
                                      int before, int count) {
                if (charSequence.toString().trim().length() > 0) {
                    sendButton.setEnabled(true);
                    sendButton.setAlpha(1.0f);
                } else {
                    sendButton.setEnabled(false);
                    sendButton.setAlpha(0.5f);
                    pendingReplies.clear();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Tapping the input closes an open emoji popup so the keyboard can take its place.
        messageInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (PreferencesHelper.isEmojiEnabled(getContext())) {
                    if (emojiPopup.isShowing()) {
                        emojiPopup.toggle();
                    }
                }
            }
        });

        // The keyboard's send action does the same thing as a tap on the send button, then hides
        // the keyboard; errors while hiding it are ignored.
        messageInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if ((id == EditorInfo.IME_ACTION_SEND)
                        && sendButton.isEnabled()) {

                    sendButton.performClick();

                    try {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
                    } catch (Exception e) {
                    }

                    return true;
                }

                return false;
            }
        });

        // A direction of 0 means left-to-right; right-to-left locales keep the layout's own
        // gravity.
        boolean leftToRight = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 0;
        if (leftToRight){
            messageInput.setGravity(Gravity.LEFT);
        }

        // The text watcher set up earlier reads this field only when the text changes, which
        // happens after this assignment.
        sendButton = (ImageButton) getView().findViewById(R.id.sendButton);
        sendButton.setEnabled(false);
        sendButton.setAlpha(0.5f);
        // Checks run in a fixed order: blank text, no email, locked account, blacklist rules,
        // flood control. Only then is the message pushed, reply targets are notified, the input is
        // cleared, and a one-time notification prompt is scheduled.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (messageInput.getText().toString().trim().isEmpty()) {
                    return;
                }


                // No email means the session is not usable, so the user is signed out instead of
                // sending.
                if (email == null) {
                    signOut();
                    return;
                }

                // Lowercased and padded with spaces, so rules that begin or end with a space can
                // match words at the start or end of the message.
                String message = messageInput.getText().toString().toLowerCase();
                message = " " + message + " ";
                // The compacted form keeps only letters and separators and then collapses repeated
                // characters: "Heeello!!" becomes " heeello!! ", then " heeello ", then " helo ".
                String compacted = message.replaceAll("[^\\p{L}\\p{Z}]", "");
                compacted = compacted.replaceAll("(\\S)\\1{1,}", "$1");

                if (isAccountLocked) {
                    Snackbar.make(view, getString(R.string.messaging_service_disabled), Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                    ErrorReporter2.logException(new AccountLockedException());
                    return;
                }

                // Each blacklist rule is checked twice: against the message content, and against
                // the sender's email, IP address, device key and device id.
                for (ChatBlackListValue rule : blacklistManager.entries) {

                    String ruleValue = rule.getValue().toLowerCase();

                    // Content matches if the padded message contains the rule, equals it once both
                    // are trimmed, or, when extra validation is on, the compacted text contains
                    // it.
                    if(message.contains(ruleValue)
                            || message.trim().equals(ruleValue.trim())
                            || (PreferencesHelper.getBoolean2(getContext(),
                                    "should_use_extra_validation_chat_black_list", false)
                                && compacted.contains(ruleValue))) {

                        Snackbar.make(view, getString(R.string.blacklistDetection), Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                        try {
                            // The exception is thrown and caught right away so the error reporter
                            // records the blocked send, and the handler then returns.
                            throw new BlackListException();
                        } catch (BlackListException e) {
                            ErrorReporter2.logException(e);
                            return;
                        }
                    }

                    // block by user related rules
                    if (                (email != null
                                            && email.toLowerCase().contains(ruleValue))
                                    ||  (ipAddress != null
                                            && ipAddress.toLowerCase().equals(ruleValue))
                                    ||  (PreferencesHelper.getDeviceKey(getContext()).toLowerCase().equals(ruleValue))
                                    ||  (ruleValue.contains(DeviceInfoFragment.getDeviceId(getContext()).toLowerCase()))) {

                        Snackbar.make(view, getString(R.string.messaging_service_disabled), Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                        try {
                            throw new AccountLockedException();
                        } catch (AccountLockedException e) {
                            ErrorReporter2.logException(e);
                            return;
                        }
                    }
                }

                // Reaching this point means no rule matched, so the stored blocked flag is
                // cleared.
                PreferencesHelper.saveBoolean(getContext(), "device_blocked", false);

                // Reads the text again in its original case, trims it and collapses runs of three
                // or more newlines to two: "a\n\n\n\nb" becomes "a\n\nb".
                message = messageInput.getText().toString().trim().replaceAll("\n\n\n+", "\n\n");

                boolean preventSend = false;
                // Flood control is on by default. A saved timestamp blocks every send for 60
                // seconds after it; past that window the timestamp is reset to 0.
                if (PreferencesHelper.getBoolean2(getContext(), "should_enable_flooding_control", true)) {
                    long timestamp = PreferencesHelper.getLong2(getContext(), "last_flood_timestamp");

                    if (timestamp > 0
                            && System.currentTimeMillis() - timestamp < 60 * 1000) {
                        preventSend = true;

                        Snackbar.make(getView(), getString(R.string.flood_prevented), Snackbar.LENGTH_LONG)
                                .show();


                    } else {
                        PreferencesHelper.saveLong(getContext(), "last_flood_timestamp", 0L);
                    }


                    if (!preventSend) {

                        // A send less than 3000 ms after the last one adds to the burst count,
                        // otherwise the count restarts. Sends at 0, 1, 2 and 2.5 seconds give
                        // counts 0, 1, 2 and 3, so the fourth one is refused and starts the
                        // cooldown.
                        if (lastMessageTime > 0
                                && System.currentTimeMillis() - lastMessageTime < 3000) {
                            Logger.log("FloodDetection", "Interval: " + String.valueOf(System.currentTimeMillis() - lastMessageTime));
                            floodCount++;
                            Logger.log("FloodDetection", "Flood count: " + floodCount);
                        } else {
                            floodCount = 0;
                            lastMessageTime = 0;
                        }

                        lastMessageTime = System.currentTimeMillis();

                        if (floodCount >= 3) {
                            Snackbar.make(getView(), getString(R.string.flood_prevented), Snackbar.LENGTH_LONG)
                                    .show();
                            PreferencesHelper.saveLong(getContext(), "last_flood_timestamp", System.currentTimeMillis());
                            preventSend = true;
                        } else if (isFlooding(message)) {
                            preventSend = true;
                        }
                    }


                }

                if (preventSend) {
                    return;
                }

                // A reply target stays only while its "<name>" tag is still in the text, so
                // deleting a tag by hand cancels that reply.
                List<FriendlyMessage> toBeDeletedPendingReplies = new ArrayList<>();
                for (FriendlyMessage msg : pendingReplies) {
                    if (!messageInput.getText().toString().contains("<" + msg.getName() + ">")) {
                        toBeDeletedPendingReplies.add(msg);
                        Logger.log("DebugReply", "Removing reply to " + msg.getName());
                    }
                }

                pendingReplies.removeAll(toBeDeletedPendingReplies);

                Logger.log("DebugReply", "Reply to  " + pendingReplies.size() + " user(s)");

                // The message carries the sender's name, photo, email, IP address, user id and
                // remaining reply targets.
                FriendlyMessage friendlyMessage = new FriendlyMessage(
                        message, displayName, photoUrl, email, ipAddress, userId, pendingReplies);
                DatabaseReference newMessageRef = databaseRef.child("messages").push();
                Logger.log("ChatMessage", newMessageRef.toString());

                // The new message ID will be used as key in replies list
                friendlyMessage.setId(newMessageRef.getKey());
                newMessageRef.setValue(friendlyMessage);

                if (!pendingReplies.isEmpty()) {

                    // Each reply target gets an unread copy through ChatClient and a push
                    // notification, except senders on the user's own block list, who are skipped.
                    for (final FriendlyMessage m : pendingReplies) {

                        boolean sentToBlockedUser = false;

                        for (MyBlockValue value : blockListManager.values) {
                            if (value.getEmail().equals(m.getEmail())) {
                                sentToBlockedUser = true;
                                break;
                            }
                        }

                        if (sentToBlockedUser) {
                            continue;

                        }

                        // The unread flag is set only after the message was already written above,
                        // so it is meant for the reply copies.
                        friendlyMessage.setUnread(true);
                        readStatusManager.sendMessage(encodeEmail(m.getEmail()), friendlyMessage);
                        // A new token helper is made for each recipient; when that recipient's
                        // device token arrives, the Firebase Cloud Messaging request is sent on an
                        // AsyncTask thread so the network call stays off the main thread.
                        UserDeviceTokenDatabase userTokenManager = new UserDeviceTokenDatabase();
                        userTokenManager.listener = new UserDeviceTokenDatabase.UserDeviceTokenListener() {
                            @Override
                            public void onTokenReceived(final UserDeviceTokenValue value) {

                                AsyncTask.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            NetworkUtils.sendPushNotification("https://fcm.googleapis.com/fcm/send",
                                                    PreferencesHelper.getFcmToken(getContext()),
                                                    value.getToken(),
                                                    "chat_new_message",
                                                    "app_name",
                                                    "chat_new_message",
                                                    m.getEmail());
                                        } catch (Exception e) {
                                            ErrorReporter2.logException(e);
                                        }
                                    }
                                });
                            }
                        };

                        userTokenManager.listenForToken(m.getEmail());
                    }
                }

                // The input and the reply targets are reset only after every write has been
                // started.
                messageInput.setText("");
                pendingReplies.clear();

                final int delay = 1000; //milliseconds

                Handler handler = new Handler();
                // One second after a send, asks once whether to turn on chat notifications; the
                // "should ask" flag is cleared before the dialog is shown, so whatever the answer,
                // it is never asked again.
                handler.postDelayed(new Runnable() {
                    public void run() {

                        try {
                            if (!IssHdLiveApplication.isAnyTagEnabled()) {
                                return;
                            }

                            // The fragment may have been detached during the delay, and then there
                            // is no context to build the dialog with.
                            if (getContext() == null) {
                                return;
                            }

                            if ((PreferencesHelper.getBoolean2(getContext(),
                                    "should_ask_to_notify_chat_message", true))
                                    && !PreferencesHelper.getBoolean2(getContext(),
                                    "notify_new_chat_message", false)) {
                                PreferencesHelper.saveBoolean(getContext(),
                                        "should_ask_to_notify_chat_message", false);
                                String dialogMessage = getString(R.string.ask_permission_chat_messages_notif);

                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogStyle);
                                builder.setMessage(dialogMessage);
                                builder.setPositiveButton(getString(R.string.enable_notifications), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                        PreferencesHelper.saveBoolean(getContext(), "notify_new_chat_message", true);
                                    }
                                });


                                builder.setNegativeButton(getString(R.string.not_now), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        PreferencesHelper.saveBoolean(getContext(), "notify_new_chat_message", false);
                                    }
                                });
                                builder.show();
                            }
                        } catch (Exception e) {
                            ErrorReporter2.logException(e);
                        }
                    }
                }, delay);

                analytics.logEvent("message_sent", null);
            }
        });

        // onActivityCreated can run again after sign-in, so the old blacklist manager is stopped
        // before it is replaced; the admin manager is kept if it exists.
        if (blacklistManager != null) {
            blacklistManager.stopListening();
        }
        blacklistManager = new ChatBlackListDatabase();
        if (adminListManager == null) {
            adminListManager = new AdminListDatabase();
        }
        // The blacklist listener is an empty implementation; the send handler reads the manager's
        // entries directly.
        blacklistManager.listener = new ChatBlackListDatabase.ChatBlackListCallback() {
        };

        ((MainActivity) getActivity()).addLayoutListener(new MainActivity.LayoutListener() {
            @Override
            public void onLayoutUpdated() {
                try {
                    updateLogoVisibility();
                } catch (Exception e) {
                    ErrorReporter2.logException(e);
                }
            }
        });

        // The popup is attached to the activity's content root and swaps the logo icon between
        // keyboard and emoji while it is open; the cast needs the EmojiEditText that only the
        // emoji layout has.
        if (PreferencesHelper.isEmojiEnabled(getContext())) {
            EmojiPopup.Builder emojiBuilder = EmojiPopup.Builder.fromRootView(getActivity().findViewById(android.R.id.content));
            emojiBuilder.setOnEmojiPopupShownListener(new OnEmojiPopupShownListener() {
                @Override
                public void onEmojiPopupShown() {
                    logoImageView.setImageResource(R.drawable.ic_keyboard_white_24px);
                }
            });
            emojiBuilder.setOnEmojiPopupDismissListener(new OnEmojiPopupDismissListener() {
                @Override
                public void onEmojiPopupDismiss() {
                    logoImageView.setImageResource(R.drawable.ic_emoji_black_24px);
                }
            });
            emojiPopup = emojiBuilder.build((EmojiEditText) messageInput);
        }

        // Dark mode only recolors views here; message rows are recolored one by one in
        // applyDarkTheme.
        if (PreferencesHelper.getBoolean2(getContext(), "is_dark_mode", false)) {
            ((TextView) getView().findViewById(R.id.night_mode_message)).setTextColor(Color.WHITE);
            getView().setBackgroundColor(Color.BLACK);
            messageList.setBackgroundColor(Color.BLACK);
            signedInLayout.setBackgroundColor(Color.BLACK);
            messagesLayout.setBackgroundColor(Color.BLACK);
            messageInput.setBackgroundColor(Color.BLACK);
            messageInput.setTextColor(Color.WHITE);
            messageInput.setHintTextColor(Color.GRAY);
        }
    }

    /**
     * Builds a new message query and adapter and puts them on the list. It runs at startup and
     * whenever the block list needs a reload, moving the data observer from the old adapter to the
     * new one before listening starts.
     */
    private void setupMessageAdapter() {
        databaseRef = FirebaseDatabase.getInstance().getReference();

        // Turns each snapshot into a FriendlyMessage, uses the snapshot key as its id, and adds a
        // handler for links tapped inside the message.
        SnapshotConverter<FriendlyMessage> parser = new SnapshotConverter<FriendlyMessage>() {
            @Override
            public FriendlyMessage convert(Object object) {
                DataSnapshot snapshot = (DataSnapshot) object;
                FriendlyMessage friendlyMessage = snapshot.getValue(FriendlyMessage.class);
                if (friendlyMessage != null) {
                    friendlyMessage.setId(snapshot.getKey());
                }

                // Checked in order and the first match wins: known external pages go to the
                // browser or their own launchers, "@help", "@passes" and "@menu" open screens
                // inside the app, and any other URL goes to the browser.
                friendlyMessage.setOnUrlClickedListener(new FriendlyMessage.OnUrlClickedListener() {
                    @Override
                    public void onUrlClicked(String url) {

                        if (url.contains("vendorsite")
                                || url.contains("https://goo.gl/Ab12Cd")
                                || url.contains("http://tiny.cc/vendorRating")) {
                            BrowserLauncher.open(getActivity(), url);
                            return;
                        } else if (url.toLowerCase().contains("instagram.com/vendorpage")) {
                            ExternalAppLauncher.openInstagram(getContext());
                            return;
                        } else if (url.toLowerCase().contains("facebook.com/vendorpage")) {
                            ExternalAppLauncher.openFacebook(getContext());
                            return;
                        } else if (url.toLowerCase().contains("twitter.com/vendorpage")) {
                            ExternalAppLauncher.openTwitter(getContext());
                            return;
                        } else if (url.toLowerCase().contains("@help")) {
                            Intent intent = new Intent(getActivity(), HelpActivity.class);
                            intent.putExtra("isVideoAvailable", false);
                            getActivity().startActivity(intent);
                        } else if(url.toLowerCase().contains("@passes")) {
                            Intent intent = new Intent(getActivity(), PassesActivity.class);
                            getActivity().startActivity(intent);
                        } else if(url.toLowerCase().contains("@menu")) {
                            ((MainActivity) getActivity()).openDrawer();
                        }
                        else {
                            BrowserLauncher.open(getActivity(), url);
                        }
                    }
                });

                return friendlyMessage;
            }
        };

        DatabaseReference realSource = databaseRef.child("messages");

        // Loads only the newest messageLimit children under "messages", ordered by the nested
        // "time/time" value.
        messageQuery = new FirebaseArray<>(
                realSource.limitToLast(messageLimit).orderByChild("time/time"),
                parser);

        // Messages from the joined blocked emails are filtered out by the array itself.
        messageQuery.emailFilter = blockedEmails.toString();
        FirebaseRecyclerOptions<FriendlyMessage> options =
                new FirebaseRecyclerOptions.Builder<FriendlyMessage>()
                        .setSnapshotArray(messageQuery).build();

        // The old adapter is kept so its observer and listener can be removed after the swap.
        FirebaseRecyclerAdapter<FriendlyMessage, MessageViewHolder> previousAdapter = messageAdapter;
        messageAdapter = new FirebaseRecyclerAdapter<FriendlyMessage, MessageViewHolder>(options) {
            @Override
            public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                // Uses the message2 row whenever isTabletLayout returns true, which reads the same
                // emoji preference as onCreateView.
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                int layoutResourceId = R.layout.message;
                if (isTabletLayout(ChatFragment.this)) {
                    layoutResourceId = R.layout.message2;
                }
                return new MessageViewHolder(inflater.inflate(layoutResourceId, parent, false));
            }

            @Override
            protected void a(MessageViewHolder viewHolder,
                                                  int position,
                                                  FriendlyMessage friendlyMessage) {

                applyDarkTheme(ChatFragment.this, viewHolder);
                try {
                    if(PreferencesHelper.isXcpFlBl(getContext())) {
                        getMessageList(ChatFragment.this).setVisibility(View.INVISIBLE);
                        getProgressBar(ChatFragment.this).setVisibility(View.VISIBLE);
                        return;
                    }
                } catch (Exception e) {
                    ErrorReporter2.logException(e);
                }

                bindMessage(ChatFragment.this, viewHolder, friendlyMessage);
            }
        };

        // The old scroll listener is removed first, so after a rebuild only one listener is
        // active.
        messageList.removeOnScrollListener(scrollListener);
        scrollListener = createScrollListener();

        messageList.addOnScrollListener(scrollListener);
        // Detaching the layout manager and adapter first means the same LinearLayoutManager is
        // attached again from scratch with the new adapter.
        messageList.setLayoutManager(null);
        messageList.setAdapter(null);
        messageList.setLayoutManager(layoutManager);
        messageList.setAdapter(messageAdapter);

        // On the first build there is no previous adapter, so the call throws and the catch only
        // logs it; later builds stop the old adapter from listening.
        try {
            previousAdapter.unregisterAdapterDataObserver(adapterDataObserver);
            previousAdapter.stopListening();
            adapterDataObserver = null;
        } catch (Exception e) {
            ErrorReporter2.logException(e);
            Logger.log("ChatFragment", "error unregistering observer");
        }

        // A new observer goes on the new adapter before startListening, so the first inserts can
        // already trigger the scroll to the bottom.
        adapterDataObserver = createDataObserver();

        messageAdapter.registerAdapterDataObserver(adapterDataObserver);
        messageAdapter.startListening();
        adapterReady = true;
    }

    /**
     * When scrolling stops, marks the visible replies as read; on every scroll, shows the
     * scroll-down button only while the list can still move further down.
     */
    private RecyclerView.OnScrollListener createScrollListener() {
        return new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        markVisibleMessagesRead();
                    }

                    // canScrollVertically(1) is false at the bottom edge, which is when the button
                    // has nothing left to do.
                    if (!getMessageList(ChatFragment.this).canScrollVertically(1)) {
                        scrollDownButton.setVisibility(View.GONE);
                    } else {
                        scrollDownButton.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    if (!recyclerView.canScrollVertically(1)) {
                        scrollDownButton.setVisibility(View.GONE);
                    } else {
                        scrollDownButton.setVisibility(View.VISIBLE);
                    }
                }
            };
    }

    /**
     * On each insert, follows new messages only when the user was already at the bottom, and
     * records that choice in autoScroll for onStart.
     */
    private RecyclerView.AdapterDataObserver createDataObserver() {
        return new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    super.onItemRangeInserted(positionStart, itemCount);
                    int numMessages = messageAdapter.getItemCount();
                    // Despite its name, this holds the last completely visible position, or -1
                    // when nothing is fully visible, as on the first load.
                    int firstVisiblePosition =
                            layoutManager.findLastCompletelyVisibleItemPosition();

                    int lastMessagePosition = numMessages - 1;
                    Logger.log("ChatFragment", "---------- New Message ----------");
                    Logger.log("ChatFragment", "Message positions: " + lastMessagePosition);
                    Logger.log("ChatFragment", "last visible position " +firstVisiblePosition);
                    Logger.log("ChatFragment", "position start " +positionStart);

                    // Scrolls when the list is empty on screen or the last fully visible row sits
                    // right before or at the insertion point. With rows 0 to 49 visible and a new
                    // row at 50, 49 equals 50 - 1, so it scrolls; with the user at row 30 it does
                    // not.
                    if (firstVisiblePosition == -1
                            || firstVisiblePosition == (positionStart - 1)
                            || firstVisiblePosition == positionStart) {
                        // If the recycler view is initially being loaded or the
                        // user is at the bottom of the list, scroll to the bottom
                        // of the list to show the newly added message.
                        messageList.scrollToPosition(positionStart);
                        autoScroll = true;
                        Logger.log("ChatFragment", "scroll to position " + positionStart);
                        // Skipped on the first load; afterwards, a newly arrived reply to this
                        // user is marked read at once, since it is shown at the bottom.
                        if(firstVisiblePosition != -1) {
                            if (PreferencesHelper.getBoolean2(getContext(), "should_show_unread_replies", true) && IssHdLiveApplication.isAnyTagEnabled()) {
                                // The insertion point is checked against the item count before the
                                // adapter is asked for that message.
                                if (positionStart < messageAdapter.getItemCount()) {
                                    FriendlyMessage latestMessage = messageAdapter.a(positionStart);
                                    if (latestMessage.isReplyFor(email)) {
                                        latestMessage.setUnread(false);
                                        readStatusManager.sendMessage(encodeEmail(email), latestMessage);
                                    }
                                }
                            }
                        }
                    } else {
                        autoScroll = false;
                    }
                }
            };
    }

    /**
     * Marks fully visible replies to the user as read, both locally and through ChatClient. It
     * does nothing without the counter button, with no filtered unread entries, or when unread
     * replies are turned off.
     */
    private void markVisibleMessagesRead() {

        if(unreadCounterFab == null) {
            return;
        }

        if(unreadMessagesFiltered.isEmpty()) {
            return;
        }

        if (!PreferencesHelper.getBoolean2(getContext(), "should_show_unread_replies", true)) {
            return;
        }

        markingRead = true;
        Logger.log("setupUnreadItem", "Calling from handleMarkAsReady," +
                "  unreadMentionsMenuItem:" + (unreadMentionsMenuItem != null ? "not null" : " null"));
        setUpUnreadMentionsMenuItem(unreadMentionsMenuItem);
        try {
            // Visible positions are read when the runnable runs 500 ms later, not when the method
            // is called.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {


                    if(messageAdapter == null
                            || messageAdapter.getItemCount() == 0) {
                        return;
                    }

                    int firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();

                    // Both positions are -1 when no row is fully visible, and then nothing is
                    // marked.
                    if(lastVisible >= 0
                            && firstVisible >= 0) {
                        Logger.log("UnreadMessages", "checking messages for mark as read");
                        for (int i = firstVisible; i <= lastVisible; ++i) {
                            // A row counts only if it matches a filtered unread entry that is
                            // still unread and is a reply to this user's email; the inner loop
                            // stops at the first match.
                            FriendlyMessage messageLocal = messageAdapter.a(i);
                            // remove unread status locally because we already read the message even
                            // if the message was not replied directly
                            if (messageLocal != null) {
                                for (FriendlyMessage unreadMessage : unreadMessagesFiltered) {
                                    if (unreadMessage.equals(messageLocal)
                                            && unreadMessage.isUnread() && messageLocal.isReplyFor(email)) {
                                        messageLocal.setUnread(false);
                                        readStatusManager.sendMessage(encodeEmail(email), messageLocal);
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    markingRead = false;
                }
            }, 500);
        } catch (Exception e) {
            ErrorReporter2.logException(e);
        }
    }

    /**
     * The logo acts as the emoji toggle, so it is hidden whenever emoji are off and also in
     * landscape.
     */
    void updateLogoVisibility() {
        if (!PreferencesHelper.isEmojiEnabled(getContext())) {
            logoImageView.setVisibility(View.GONE);
            return;
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            logoImageView.setVisibility(View.GONE);
        } else {
            logoImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps at most four recent texts: the oldest is dropped when there are more than three,
     * before the new one is added. The count includes the new text, so the third identical message
     * in the window counts as flooding.
     */
    boolean isFlooding(String message) {

        if (recentMessages.size() > 3) {
            recentMessages.remove(0);
        }

        recentMessages.add(message);
        int count = 0;
        if(recentMessages != null) {
            for (String msg : recentMessages) {
                // Exact, case-sensitive comparison of the trimmed text; "hi" sent three times
                // gives a count of 3, which starts the 60-second cooldown.
                if (msg.equals(message)) {
                    count++;
                }
            }
        }

        if (count > 2) {
            Snackbar.make(getView(), getString(R.string.flood_detected), Snackbar.LENGTH_LONG)
                    .show();
            PreferencesHelper.saveLong(getContext(), "last_flood_timestamp", System.currentTimeMillis());
            return true;
        }

        return false;
    }


    /**
     * Reads the current Firebase user again and switches between the signed-in and signed-out
     * layouts; when there is an email, it copies the identity into the fields and starts every
     * per-account listener.
     */
    private void refreshSignInState() {
        firebaseAuth = FirebaseAuth.getInstance();
        currentUser = firebaseAuth.getCurrentUser();
        // The profile menu item is looked up on the activity's toolbar and may be missing before
        // the menu is inflated.
        MenuItem profileMenuItem = ((Toolbar) getActivity().findViewById(R.id.toolbar)).
                getMenu().
                findItem(R.id.profileMenuItem);

        if (currentUser == null) {
            // Not signed in
            signedOutLayout.setVisibility(View.VISIBLE);
            signedInLayout.setVisibility(View.GONE);

            if(profileMenuItem != null) {
                profileMenuItem.setVisible(false);
            }
        } else {
            // Signed in
            if(profileMenuItem != null) {
                profileMenuItem.setVisible(true);
            }

            signedInLayout.setVisibility(View.VISIBLE);

            signedOutLayout.setVisibility(View.GONE);
            displayName = currentUser.getDisplayName();

            if (currentUser.getPhotoUrl() != null) {
                photoUrl = currentUser.getPhotoUrl().toString();
            } else {
                // An empty string, not null, so bindMessage still tries to load it instead of
                // showing the default avatar.
                photoUrl = "";
            }

            email = currentUser.getEmail();

            // Marks the user online and routes online user list changes to the toolbar subtitle
            // through a listener that holds the activity weakly.
            onlineUsersManager.markOnline(getContext(), email, displayName);
            onlineUsersManager.listener = new OnlineUsersListener((MainActivity) getActivity());

            if (email != null && !email.isEmpty()) {
                // The account set is measured before and after this account is added; the device
                // accounts sync starts only if the set was empty or grew. Adding an account that
                // is already there leaves the size unchanged, so nothing is synced.
                int previousCount = PreferencesHelper.getAccountsSet(getContext()).size();

                PreferencesHelper.saveString(getContext(), "last_login_on_device", email);
                PreferencesHelper.saveString(getContext(), "last_name_on_device", displayName);
                PreferencesHelper.addAccount(getContext(), displayName + " - " + email);

                if (previousCount == 0
                        || previousCount != PreferencesHelper.getAccountsSet(getContext()).size()) {
                    deviceAccountsUpdater.startListening(getContext());
                }

                reportAbuseManager.startListening(email);

                isAccountLocked = false;

                userIdManager.listenForUserId(email);
                // A new ChatClient is made and subscribed under the encoded email, so unread
                // replies for this account start arriving.
                resetReadStatusManager();
                readStatusManager.subscribe(encodeEmail(email));
                // Burst and repeat counters start fresh for each sign-in, and isFlooding gets its
                // list here.
                floodCount = 0;
                lastMessageTime = 0;
                recentMessages = new ArrayList<>();

                String token = PreferencesHelper.getFirebaseDeviceToken(getContext());
                // Saves this device's messaging token under the email, so others' replies can be
                // pushed to this device.
                userTokenManager.saveToken(email, token);
                Logger.log("FloodDetection", "Flood count: " + floodCount);
                loadIpAddress();
                updateUserProfile();

                startAdminListener();

                ErrorReporter2.setUserIdentifier(
                        displayName +" - "+ email
                );

                blockListManager.startListening(email);

                // When PreferencesHelper.isXcpFlBl is true, the user is signed out right away and
                // the progress bar stays up.
                if (PreferencesHelper.isXcpFlBl(getContext())) {
                    signOut();
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Clears isAdmin until AdminListHandler confirms it, creates the listener only once, and
     * attaches the manager.
     */
    private void startAdminListener() {
        isAdmin = false;
        if (adminListManager == null) {
            adminListManager = new AdminListDatabase();
        }

        if (adminListManager.listener == null) {
            adminListManager.listener = new AdminListHandler(this);
        }
        adminListManager.attach();
    }

    /**
     * Copies the name and photo of the signed-in Google account into the Firebase user's profile,
     * with "s96" in the photo URL swapped for "s300", and reloads the avatar; any error is
     * reported and the profile is left unchanged.
     */
    private void updateUserProfile() {
        try {
            GoogleSignInAccount googleSignInAccount = SignInStore.get(getActivity()).getSignedInAccount();
            if (googleSignInAccount != null) {
                String newName = googleSignInAccount.d;
                String newPhotoUrl = googleSignInAccount.e.
                        toString().
                        replace("s96", "s300");
                UserProfileChangeRequest profileChangeRequest = new UserProfileChangeRequest
                        .Builder()
                        .setPhotoUri(Uri.parse(newPhotoUrl))
                        .setDisplayName(newName)
                        .build();

                currentUser.updateProfile(profileChangeRequest);
                RequestManager requestManager = Glide.with(getActivity());
                // A signature built from the current time gives each load a new cache key, so
                // Glide fetches the picture again instead of using a cached copy.
                requestManager.load(newPhotoUrl).apply(RequestOptions.signatureOf(new ObjectKey(String.valueOf(System.currentTimeMillis()))))
                        .into(profileImage);
            }
        } catch (Exception e) {
            ErrorReporter2.logException(e);
        }
    }

    /**
     * Signs out of Google first, then clears the saved login, badge, Firebase session, presence,
     * identity fields and unread state, and finally calls refreshSignInState to show the
     * signed-out layout.
     */
    public final void signOut() {
        try {
            SignInAuth.SIGN_IN_API.signOut(googleApiClient);
        } catch (Exception e) {
            // A Google sign-out failure is only reported; the method returns early only if the
            // reporting itself throws.
            try {
                ErrorReporter2.logException(e);
            } catch (Exception e1) {
                ErrorReporter2.logException(e1);
                return;
            }
        }

        try {
            PreferencesHelper.saveString(getContext(), "last_login_on_device", "");
            PreferencesHelper.saveString(getContext(), "last_name_on_device", "");
            ShortcutBadger.applyCount(getContext(), 0);
            firebaseAuth.signOut();
            onlineUsersManager.markOffline();
            currentUser = null;
            displayName = "anonymous";
            photoUrl = null;
            email = null;
            userId = null;
            unreadCounterFab.setVisibility(View.GONE);
            if (unreadMentionsMenuItem != null) {
                unreadMentionsMenuItem.setVisible(false);
            }
            if (blockMenuItem != null) {
                blockMenuItem.setVisible(false);
            }
            unreadMessages.clear();
            // The ChatClient is unsubscribed and dropped; only a later sign-in or onStart with an
            // email creates a new one.
            readStatusManager.unsubscribe();
            readStatusManager = null;
            reportAbuseManager.stopListening();
            refreshSignInState();
        } catch (Exception e) {
            ErrorReporter2.logException(e);
        }
    }


    @Override
    public void onPause() {
        super.onPause();

        // While paused, the sign-in client is disconnected and the user is shown offline; onResume
        // adds presence back.
        if (googleApiClient != null) {
            googleApiClient.stopAutoManage(getActivity());
            googleApiClient.disconnect();
        }

        if (onlineUsersManager != null) {
            onlineUsersManager.markOffline();
            onlineUsersManager.stopListening();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No result data, as when the picker is cancelled, only brings the list back and hides the
        // progress bar.
        if (data == null) {
            progressBar.setVisibility(View.INVISIBLE);
            messageList.setVisibility(View.VISIBLE);
            return;
        }
        try {
            super.onActivityResult(requestCode, resultCode, data);

            if (requestCode == RC_SIGN_IN) {
                SignInResult result = SignInAuth.SIGN_IN_API.getSignInResultFromIntent(data);
                // A successful Google result is turned into a Firebase credential; the Firebase
                // sign-in then finishes asynchronously in the callback below.
                if (result.status.isSuccess()) {
                    // Google Sign In was successful, authenticate with Firebase
                    GoogleSignInAccount account = result.account;
                    Logger.log("ChatFragment", "firebaseAuthWithGoogle:" + account.a);
                    PreferencesHelper.saveString(getContext(), "get_last_user_google_id", account.a);
                    AuthCredential credential = GoogleAuthProvider.getCredential(account.b, null);
                    firebaseAuth.signInWithCredential(credential)
                            .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                                @Override
                                public void onComplete(Task<AuthResult> task) {
                                    if (!IssHdLiveApplication.isAnyTagEnabled()) {
                                        return;
                                    }
                                    Logger.log("ChatFragment", "signInWithCredential:onComplete:" + task.isSuccessful());

                                    // If sign in fails, display a message to the user.
                                    if (!task.isSuccessful()) {
                                        Log.w("ChatFragment", "signInWithCredential", task.getException());
                                        getProgressBar(ChatFragment.this).setVisibility(View.INVISIBLE);
                                        getMessageList(ChatFragment.this).setVisibility(View.VISIBLE);
                                    } else {
                                        // enable chat
                                        try {
                                            // Running onActivityCreated again rebuilds the views,
                                            // adapter and helpers with the new user; it replaces
                                            // blacklistManager, so the startListening call below
                                            // applies to the new instance.
                                            onActivityCreated(null);
                                            Analytics.getInstance().logLogin(new SignInEvent().setMethod("Google Sign in").setSuccess(true));
                                        } catch (Exception e) {
                                            ErrorReporter2.logException(e);
                                        }

                                        onlineUsersManager.database.goOnline();
                                        blacklistManager.startListening();
                                        getProgressBar(ChatFragment.this).setVisibility(View.INVISIBLE);
                                        getMessageList(ChatFragment.this).setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                } else {
                    // A failed Google result restores the list and logs a failed login event.
                    progressBar.setVisibility(View.INVISIBLE);
                    messageList.setVisibility(View.VISIBLE);
                    // Google Sign In failed, update UI appropriately
                    Log.e("ChatFragment", "Google Sign In failed.");
                    Analytics.getInstance().logLogin(new SignInEvent().setMethod("Google Sign In").setSuccess(false));
                }
            } else {
                progressBar.setVisibility(View.INVISIBLE);
                messageList.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ErrorReporter2.logException(e);
        }
    }

    /**
     * Only logs; in that case googleApiClient stays unusable and sign-in calls fail into their
     * catch blocks.
     */
    @Override
    public void onConnectionFailed(ConnectionFailure connectionResult) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
        Logger.log("ChatFragment", "onConnectionFailed:" + connectionResult);
    }

    @Override
    public void onResume() {
        super.onResume();
        onlineUsersManager.database.goOnline();
        onlineUsersManager.database.getReference("onlineUsers/");
        // Presence is listened to again on the last 1000 entries under the manager's path, undoing
        // stopListening from onPause.
        onlineUsersManager.query = onlineUsersManager.database.getReference(onlineUsersManager.path).limitToLast(1000);
        onlineUsersManager.query.addValueEventListener(onlineUsersManager.valueListener);
        if (email != null) {
            onlineUsersManager.markOnline(getContext(), email, displayName);
        }
    }


    /**
     * Runs after onActivityCreated, so blacklistManager and adminListManager exist here. It adds
     * back the observer onStop removed, reconnects sign-in, and subscribes the account listeners
     * again when there is an email.
     */
    @Override
    public void onStart() {
        super.onStart();
        PreferencesHelper.saveBoolean(getContext(), "block_feature_enabled", true);
        if (messageAdapter != null) {
            // A null observer means onStop removed it; registering it again only then avoids
            // adding it twice.
            if(adapterDataObserver == null) {
                adapterDataObserver = createDataObserver();
                messageAdapter.registerAdapterDataObserver(adapterDataObserver);
            }
        }

        // Brings the view back to the newest message if the user was following the bottom before
        // the fragment stopped.
        if (autoScroll) {
            messageList.scrollToPosition(messageAdapter.getItemCount() - 1);
        }

        if (googleApiClient != null) {
            googleApiClient.connect();
        }

        blacklistManager.startListening();

        adminListManager.attach();
        if (email != null) {
            resetReadStatusManager();
            readStatusManager.subscribe(encodeEmail(email));
            reportAbuseManager.startListening(email);
        }

        setUpUnreadMentionsMenuItem(unreadMentionsMenuItem);
    }

    /**
     * Undoes onStart: removes the data observer and clears the field so onStart adds it back once,
     * disconnects sign-in, and stops each database listener that exists.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            messageAdapter.unregisterAdapterDataObserver(adapterDataObserver);
            adapterDataObserver = null;
        } catch (Exception e) {
            ErrorReporter2.logException(e);
            Logger.log("ChatFragment", "error unregistering observer");
        }
        try {
            if (googleApiClient != null && googleApiClient.isConnected()) {
                googleApiClient.stopAutoManage(getActivity());
                googleApiClient.disconnect();
            }
        } catch (Exception e) {
            ErrorReporter2.logException(e);
        }

        if(blacklistManager != null) {
            blacklistManager.stopListening();
        }

        if (adminListManager != null) {
            adminListManager.detach();
        }

        if (readStatusManager != null) {
            readStatusManager.unsubscribe();
        }

        if(deviceAccountsUpdater != null) {
            deviceAccountsUpdater.stopListening();
        }

        if(reportAbuseManager != null) {
            reportAbuseManager.stopListening();
        }

        if(userIdManager != null) {
            userIdManager.stopListening();
        }
    }

    /**
     * Each listener is cleared before its manager stops, so a late callback cannot reach a
     * destroyed fragment; the adapter and presence are shut down too.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if(messageAdapter != null) {
            messageAdapter.stopListening();
        }

        if (googleApiClient != null) {
            try {
                googleApiClient.stopAutoManage(getActivity());
                googleApiClient.disconnect();
            } catch (Exception e) {
                ErrorReporter2.logException(e);
            }
        }

        if(adminListManager != null) {
            adminListManager.listener = null;
            adminListManager.detach();
        }

        if(blacklistManager != null) {
            blacklistManager.listener = null;
            blacklistManager.stopListening();
        }

        if(deviceAccountsUpdater != null) {
            deviceAccountsUpdater.listener = null;
            deviceAccountsUpdater.stopListening();
        }

        if(reportAbuseManager != null) {
            reportAbuseManager.listener = null;
            reportAbuseManager.stopListening();
        }

        if(readStatusManager != null) {
            readStatusManager.listener = null;
            readStatusManager.unsubscribe();
        }

        if (userIdManager != null) {
            userIdManager.listener = null;
            userIdManager.stopListening();
        }

        if(blockListManager != null) {
            blockListManager.listener = null;
            blockListManager.stopListening();
        }

        if(onlineUsersManager != null) {
            onlineUsersManager.markOffline();
            onlineUsersManager.listener = null;
            onlineUsersManager.stopListening();
        }
    }

    /**
     * Hands the dialog the current user, ChatClient, menu item, token helper and identity;
     * noMessages looks at the unfiltered unread list.
     */
    public void showUnreadMessagesDialog() {
        try {
            FragmentManager fragmentHost = getChildFragmentManager();
            UnreadMessagesDialog dialog = new UnreadMessagesDialog();
            dialog.currentUser = currentUser;
            dialog.unreadMessageStore = readStatusManager;
            dialog.noMessages = unreadMessages.isEmpty();
            dialog.unreadItem = unreadMentionsMenuItem;
            dialog.tokenFetcher = userTokenManager;
            dialog.ipAddress = ipAddress;
            dialog.userId = userId;
            dialog.show(fragmentHost, "unreadMessagesDialogFragment");
        } catch (Exception e) {
            ErrorReporter2.logException(e);
        }
    }

    private void loadIpAddress() {
        // Runs on the thread pool so the lookup does not wait behind other AsyncTasks on the
        // serial executor.
        new IpLookupTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Realtime Database keys cannot contain '.', so "a.b" becomes "a,b"; a null email would throw.
     */
    static String encodeEmail(String email) {
        return email.replace(".", ",");
    }

    /**
     * Unsubscribes any old ChatClient and builds a new one with a new listener; callers must call
     * subscribe on it themselves.
     */
    private void resetReadStatusManager() {
        if (readStatusManager != null) {
            readStatusManager.unsubscribe();
        }

        readStatusManager = null;
        readStatusManager = new ChatClient();
        readStatusManager.listener = createUnreadListener();

    }

    /**
     * For each unread list: counts the unread entries except the last fully visible message, shows
     * that count on the button and the app badge, and then tries to mark visible replies as read.
     */
    private ChatClient.MessagesListener createUnreadListener() {
        return new ChatClient.MessagesListener() {

            @Override
            public void onMessages(final List<FriendlyMessage> unreadMessagesLocal) {
                try {
                    // When unread replies are turned off, each update is ignored and the counter
                    // stays as it was.
                    if (!PreferencesHelper.getBoolean2(getContext(), "should_show_unread_replies", true))
                        return;

                    // Posted with a delay of 0 so the work runs after the current message on the
                    // main thread; it stops if the fragment has been detached by then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) {
                                return;
                            }

                            try {
                                Logger.log("setupUnreadItem",
                                        "Calling  handleOnUreadMessageReady," +
                                                "  unreadMessagesLocal:"
                                                + (unreadMessagesLocal != null ? "not null" : "null"));

                                Logger.log("setupUnreadItem",
                                        "Calling  handleOnUreadMessageReady," +
                                                "  unreadMessagesLocal:"
                                                + (unreadMessagesLocal != null ? "unreadMessagesLocal.size())" : null));

                                FriendlyMessage lastVisibleMessage = null;
                                // The message at the last fully visible position is left out of
                                // the count, because the user is already looking at it.
                                int last = layoutManager.findLastCompletelyVisibleItemPosition();
                                if(last >= 0) {
                                    lastVisibleMessage = messageAdapter.a(last);
                                }

                                unreadMessages.clear();
                                unreadMessagesFiltered.clear();
                                unreadMessages = unreadMessagesLocal;

                                int count = 0;
                                if (unreadMessages != null && !unreadMessages.isEmpty()) {
                                    for (FriendlyMessage message : unreadMessages) {
                                        Boolean unreadLocal = message.isUnread();
                                        // Counts only entries whose unread flag is true: with
                                        // three unread entries, one of them on screen at the
                                        // bottom, the button shows 2.
                                        if (unreadLocal != null
                                                && unreadLocal && (lastVisibleMessage == null
                                                || !message.equals(lastVisibleMessage))) {
                                            unreadMessagesFiltered.add(message);
                                            count++;
                                        }
                                    }

                                    if (count == 0) {
                                        unreadCounterFab.setVisibility(View.GONE);
                                    } else {
                                        unreadCounterFab.setVisibility(View.VISIBLE);
                                        unreadCounterFab.setCount(count);
                                    }
                                    if (unreadMentionsMenuItem == null) {
                                        Logger.log("setupUnreadItem",
                                                "Calling from handleOnUnread," +
                                                        "  unreadMentionsMenuItem:" + " null");
                                    } else {
                                        Logger.log("setupUnreadItem",
                                                "Calling from handleOnUnread," +
                                                        "  unreadMentionsMenuItem:" + "not null");
                                    }

                                } else {
                                    unreadCounterFab.setVisibility(View.GONE);
                                }
                                setUpUnreadMentionsMenuItem(unreadMentionsMenuItem);
                                // The count is saved, and shown on the launcher badge only when
                                // chat notifications are on.
                                PreferencesHelper.saveInt(getContext(), "unread_messages_count", count);
                                if (PreferencesHelper.getBoolean2(getContext(), "notify_new_chat_message", false)) {
                                    ShortcutBadger.applyCount(getContext(), count);
                                }
                                markVisibleMessagesRead();
                            } catch (Exception e) {
                                ErrorReporter2.logException(e);
                            }
                        }
                    }, 0);
                } catch (Exception e) {
                    ErrorReporter2.logException(e);
                }
            }
        };
    }

    /**
     * A null argument keeps the item already stored; otherwise the item is stored and shown only
     * when there are unread entries and unread replies are turned on.
     */
    public void setUpUnreadMentionsMenuItem(MenuItem menuItem) {
        if (menuItem == null) {
            return;
        }

        unreadMentionsMenuItem = menuItem;
        try {
            if (unreadMessages != null) {
                if (!unreadMessages.isEmpty() && unreadMentionsMenuItem != null) {
                    if (PreferencesHelper.getBoolean2(getContext(), "should_show_unread_replies", true)) {
                        unreadMentionsMenuItem.setVisible(true);
                    } else {
                        if(unreadMentionsMenuItem != null) {
                            unreadMentionsMenuItem.setVisible(false);
                        }
                    }
                } else {
                    if(unreadMentionsMenuItem != null) {
                        unreadMentionsMenuItem.setVisible(false);
                    }
                }
            } else {
                if(unreadMentionsMenuItem != null) {
                    unreadMentionsMenuItem.setVisible(false);
                }
            }

            Logger.log("setupUnreadItem", "setUpUnreadMentionsMenuItem " + menuItem);
        } catch (Exception e) {
            ErrorReporter2.logException(e);
        }
    }

    /**
     * Empties the shown list until the chat is built again.
     */
    public void clearChat() {
        // Stops the adapter from listening and redraws; the list is filled again only when
        // setupMessageAdapter runs.
        if (messageAdapter != null) {
            messageAdapter.stopListening();
            messageAdapter.notifyDataSetChanged();
        }
    }

    public void showFullScreenChat() {
        // Only the two buttons change here; the layout itself is handled by MainActivity.
        expandChatButton.setVisibility(View.GONE);
        collapseChatButton.setVisibility(View.VISIBLE);
    }

    public void showFullScreenMap() {
        collapseChatButton.setVisibility(View.GONE);
        expandChatButton.setVisibility(View.VISIBLE);
    }

    public boolean hasChatButtons() {
        // Both buttons are null until onActivityCreated has looked them up.
        if(collapseChatButton == null
                || expandChatButton == null) {
            return false;
        }

        return true;
    }

    public static boolean isTabletLayout(ChatFragment chatFragment) {
        // Returns the emoji preference, the same flag that picks the emoji layout in onCreateView.
        return PreferencesHelper.isEmojiEnabled(chatFragment.getContext());
    }

    public static void applyDarkTheme(ChatFragment chatFragment, MessageViewHolder viewHolder) {
        // Changes colors only when dark mode is on.
        if (PreferencesHelper.getBoolean2(chatFragment.getContext(), "is_dark_mode", false)) {
            viewHolder.linearLayout.setBackgroundColor(Color.BLACK);
            viewHolder.messageTextView.setTextColor(Color.WHITE);
            viewHolder.replyMessageTextView.setTextColor(Color.GRAY);
            viewHolder.toggleTranslateTextView.setTextColor(Color.GRAY);
        }
    }

    /**
     * Fills a recycled message row: it clears and sets the highlight, the deleted-text marker, the
     * translate toggle, the reply and admin controls, the text and the avatar, then tries to mark
     * visible replies as read. It is static, so every field comes through the fragment argument.
     */
    public static void bindMessage(final ChatFragment chatFragment, final MessageViewHolder viewHolder, final FriendlyMessage message) {

        viewHolder.linearLayout.setVisibility(View.VISIBLE);

        // The first bind fades in the layout that onActivityCreated made transparent.
        if (chatFragment.messagesLayout.getAlpha() == 0f) {
            chatFragment.messagesLayout.animate()
                    .alpha(1f);
        }

        // The background is reset on every bind because rows are reused; it is then highlighted if
        // the message replies to this user's email.
        viewHolder.messageLinearLayout.setBackgroundColor(ContextCompat.getColor(chatFragment.getContext(), R.color.cardview_light_background));

        // Highlight messages that reply to the current user
        for(String replyTo : message.getReplyToList()) {
            if (replyTo.equals(chatFragment.email)) {
                viewHolder.messageLinearLayout
                        .setBackgroundColor(ContextCompat.getColor(chatFragment.getContext(), R.color.message_reply_to_me));
                break;
            }
        }

        // Text of exactly three spaces marks a deleted message; it is shown as localized text and
        // flagged, which makes the translate control do nothing.
        if (message.getText().equals("   ")) {
            message.setText(chatFragment.getString(R.string.deleted_message));
            message.setDeletedMessage(true);
        }

        chatFragment.progressBar.setVisibility(View.INVISIBLE);

        // enable translation
        viewHolder.toggleTranslateTextView.setVisibility(View.VISIBLE);
        viewHolder.toggleTranslateTextView.setClickable(true);

        // The toggle shows the source language when the message is already translated, otherwise
        // the translate label.
        if (message.isTranslated()) {
            viewHolder.toggleTranslateTextView.setText(chatFragment.getContext().getString(R.string.translated_to_language
                    , message.getSourceLanguage()));
        } else {
            viewHolder.toggleTranslateTextView.setText(chatFragment.getContext().getString(R.string.translate));
        }


        // A tap switches between original and translated text: offline shows a notice, deleted
        // messages are ignored, translated ones go back to the original, and others ask
        // TranslatorClient for a translation.
        viewHolder.toggleTranslateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                if(!NetworkUtils.isNetworkAvailable(chatFragment.getContext())) {
                    viewHolder.toggleTranslateTextView.setText(view.getContext().getString(R.string.not_available_offline));
                    return;
                }

                if (message.isDeletedMessage()) {
                    return;
                }

                if (message.isTranslated()) {
                    message.setError(false);
                    viewHolder.toggleTranslateTextView.setText(view.getContext().getString(R.string.translate));
                    message.toggleOriginalText();

                    viewHolder.messageTextView.setText(
                            message.getFullFormattedMessage(chatFragment.getContext()),
                            TextView.BufferType.SPANNABLE);

                    viewHolder.toggleTranslateTextView.setClickable(true);
                } else {
                    // While a request is running the toggle is not clickable; if the result has
                    // not arrived after 200 ms, the "translating" label is shown.
                    viewHolder.toggleTranslateTextView.setClickable(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A result that came back within 200 ms has already made the toggle
                            // clickable again, so its label is not overwritten.
                            if (!viewHolder.toggleTranslateTextView.isClickable()) {
                                viewHolder.toggleTranslateTextView.setText(view.getContext().getString(R.string.translating));
                            }
                        }
                    }, 200);


                    TranslatorClient client = new TranslatorClient(chatFragment.getContext());
                    client.listener = new TranslatorClient.TranslationListener() {
                        @Override
                        public void onTranslated(TranslatedText text) {
                            if (text == null) {
                                return;
                            }

                            try {
                                String finalValue = text.getTranslatedText();
                                String languageVlue = chatFragment.getContext().getString(R.string.translated_to_language, text.getSoruceLanguage());
                                // The translator returns these fixed marker strings instead of
                                // text: the first is shown as a "try again later" message flagged
                                // as an error, with "()" removed from the language label.
                                if (finalValue.equals("_error_translator_unavailable_(#8485#94f")) {
                                    finalValue = "-- " + chatFragment.getString(R.string.not_available_try_again_later) + " --";
                                    message.setError(true);
                                    languageVlue = languageVlue.replace("()", "");
                                } else if (finalValue.contains("_error_translator_captcha_(#8485#94f")) {

                                    // For the second marker, whatever follows it is the URL passed
                                    // to the captcha dialog, and the toggle is reset without
                                    // changing the message.
                                    chatFragment.showCaptchaDialog(finalValue.replace("_error_translator_captcha_(#8485#94f", ""));

                                    viewHolder.toggleTranslateTextView.setText(chatFragment.getContext().getString(R.string.translate));
                                    viewHolder.toggleTranslateTextView.setClickable(true);

                                    return;
                                }
                                message.toggleTranslatedText(finalValue, text.getSoruceLanguage());
                                viewHolder.toggleTranslateTextView.setText(languageVlue);
                                viewHolder.toggleTranslateTextView.setClickable(true);
                                viewHolder.messageTextView.setText(
                                        message.getFullFormattedMessage(chatFragment.getContext()),
                                        TextView.BufferType.SPANNABLE);

                            } catch (Exception e) {
                                ErrorReporter2.logException(e);
                            }
                        }
                    };
                    client.translate(message.getText());
                }
            }
        });

        // Own messages have no reply control, since the sender's email matches the signed-in one.
        if (message.getEmail().equals(chatFragment.email)) {
            viewHolder.replyMessageTextView.setVisibility(View.GONE);
        } else {
            viewHolder.replyMessageTextView.setVisibility(View.VISIBLE);
        }

        // Admins get a manage control that opens MessageDialog with the message stored under
        // "message" in its arguments.
        if (chatFragment.isAdmin) {
            viewHolder.manageMessageTextView.setVisibility(View.VISIBLE);
            viewHolder.manageMessageTextView.setClickable(true);
            viewHolder.manageMessageTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    FragmentManager fragmentHost = chatFragment.getChildFragmentManager();
                    MessageDialog dialog = new MessageDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("message", message);
                    dialog.setArguments(bundle);
                    dialog.show(fragmentHost, "manageMessageDialogFragment");
                }
            });
        } else {
            viewHolder.manageMessageTextView.setVisibility(View.GONE);
        }


        viewHolder.replyMessageTextView.setClickable(true);
        viewHolder.replyMessageTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // reply to sender of this message
                        if (chatFragment.currentUser == null) {
                            chatFragment.promptSignIn();
                        }

                        // A sender whose "<name>" tag is already in the input is not added twice;
                        // otherwise "hello" becomes "hello <Ann> " and the message joins
                        // pendingReplies.
                        if (!chatFragment.messageInput.getText().toString()
                                .contains("<" + message.getName() + ">")) {
                            chatFragment.pendingReplies.add(message);

                            if (chatFragment.messageInput.getText().length() > 0) {
                                chatFragment.messageInput.append(" ");
                            }
                            chatFragment.messageInput.append("<" + message.getName() + "> ");
                        }

                        chatFragment.messageInput.requestFocus();

                        InputMethodManager imm = (InputMethodManager) chatFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(chatFragment.messageInput, InputMethodManager.SHOW_IMPLICIT);

                        // try to immediately mark read
                        if (chatFragment.unreadMessages.contains(message)) {
                            FriendlyMessage latestMessage =
                                    chatFragment.unreadMessages.get(
                                            chatFragment.unreadMessages.indexOf(message));

                            if (latestMessage.isUnread()) {
                                message.setUnread(false);
                                chatFragment.readStatusManager.sendMessage(encodeEmail(chatFragment.email), message);
                            }
                        }
                    }
                });

        viewHolder.messageTextView.setText(
                message.getFullFormattedMessage(chatFragment.getContext()),
                TextView.BufferType.SPANNABLE);


        // Only a null photo URL gets the default avatar; any other value is passed to Glide.
        if (message.getPhotoUrl() == null) {
            viewHolder.messengerImageView.setImageDrawable(ContextCompat.getDrawable(chatFragment.getActivity(),
                    R.drawable.anonymous_blue));
        } else {
            RequestManager requestManager = Glide.with(
                    chatFragment.getActivity());
            requestManager
                    .load(message.getPhotoUrl())
                    .into(viewHolder.messengerImageView);
        }

        viewHolder.messengerImageView.setClickable(true);
        viewHolder.messengerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chatFragment.showProfileDialog(message, viewHolder.messengerImageView);
            }
        });
        // Each bind tries to mark visible replies as read, so replies scrolled into view are
        // cleared as rows appear.
        chatFragment.markVisibleMessagesRead();

        chatFragment.messagesLoaded = true;

        }

    /**
     * Opens the profile and report dialog with the tapped avatar as a circular bitmap, the
     * message, the current identity, and the accounts seen on this device.
     */
    private void showProfileDialog(FriendlyMessage message, CircleImageView avatarView) {
        try {
            FragmentManager fragmentHost = getChildFragmentManager();
            ReportUserDialog dialog = new ReportUserDialog();
            dialog.avatar = ImageUtils.getCircleBitmap(avatarView);
            dialog.message = message;
            dialog.userEmail = email;
            dialog.userName = displayName;
            dialog.userPhotoUrl = photoUrl;
            dialog.userId = userId;
            dialog.reportedEntries = PreferencesHelper.getAccountsSet(getContext());
            dialog.show(fragmentHost, "profileDialogFragment");
        } catch (Exception e) {
            ErrorReporter2.logException(e);
        }
    }

    /**
     * Shows a notice for the translator's captcha; OK opens the given URL in the browser.
     */
    private void showCaptchaDialog(final String url) {
        CheckDialog checkDialog = new CheckDialog();
        checkDialog.confirmListener = new CheckDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                BrowserLauncher.open(getActivity(), url);
            }
        };
        Activity activity = getActivity();
        String title = getString(R.string.google_captcha_confirm);
        String dialogMessage = getString(R.string.nt_google_captcha_message);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_check, null);
        TextView messageView = view.findViewById(R.id.check_dialog_message);
        CheckBox checkBox = view.findViewById(R.id.check_dialog_checkbox);
        builder.setTitle(title);
        messageView.setText(Html.fromHtml(dialogMessage));
        builder.setView(view);
        builder.setPositiveButton(activity.getString(R.string.ok), new CheckDialog.ConfirmClickListener(checkDialog));
        // The cancel button is added only when cancelListener is non-null, and this method sets
        // only confirmListener.
        if (checkDialog.cancelListener != null) {
            builder.setNegativeButton(activity.getString(R.string.cancel), new CheckDialog.CancelClickListener(checkDialog));
        }
        // The layout's checkbox is hidden, so the dialog shows only the text and its buttons.
        checkBox.setVisibility(View.GONE);
        builder.create().show();
    }

    /**
     * If it is the first chat sign-in and the disclaimer flag is on, shows the disclaimer and
     * calls itself again from the dialog callback; otherwise it starts the Google sign-in picker.
     */
    private void promptSignIn() {

        if(PreferencesHelper.getBoolean2(getContext(), "first_time_sign_in_chat", true)
                && PreferencesHelper.getBoolean2(getContext(), "should_show_disclarimer_signin", false)) {

            // Show the disclaimer first and sign in once it is accepted
            InfoDialogs infoDialogs = new InfoDialogs(getActivity());
            infoDialogs.callback = new InfoDialogs.Callback() {
                @Override
                public void onComplete() {
                    // The second call goes on to sign-in only once one of the two flags checked
                    // above has changed; otherwise the disclaimer is shown again.
                    promptSignIn();
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(infoDialogs.activity, R.style.DialogStyle);
            View view = infoDialogs.activity.getLayoutInflater().inflate(R.layout.dialog_disclaimer, null);
            builder.setView(view);
            ((TextView) view.findViewById(R.id.disclaimer_link_first)).setOnClickListener(new ShowHelpClickListener(infoDialogs));
            ((TextView) view.findViewById(R.id.disclaimer_link_second)).setOnClickListener(new ShowSettingsClickListener(infoDialogs));
            builder.setPositiveButton(infoDialogs.activity.getString(R.string.accept), new SignInChatConfirmListener(infoDialogs));
            builder.setNegativeButton(infoDialogs.activity.getString(R.string.cancel), new DismissListener(infoDialogs));
            builder.setCancelable(true);
            AlertDialog dialog = builder.create();
            dialog.setTitle(infoDialogs.activity.getString(R.string.disclaimer));
            dialog.show();
            return;
        }

        try {
            // The result comes back to onActivityResult under RC_SIGN_IN; until then the list is
            // hidden behind the progress bar.
            startActivityForResult(SignInAuth.SIGN_IN_API.getSignInIntent(googleApiClient), RC_SIGN_IN);
            progressBar.setVisibility(View.VISIBLE);
            messageList.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            ErrorReporter2.logException(e);
        }
    }

    /**
     * Holds the activity through a WeakReference so the presence listener does not keep it alive,
     * and writes the online user count into the toolbar subtitle.
     */
    static final class OnlineUsersListener implements OnlineUserDatabase.OnUsersChangedListener {

        private WeakReference<MainActivity> activityRef;

        public OnlineUsersListener(MainActivity activity) {
            activityRef = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void onUsersChanged(List<OnlineUser> onlineUsers) {
            // When the "is_xpc" flag is set, the subtitle is left as it is.
            if (PreferencesHelper.getBoolean2(
                    activityRef.get(), "is_xpc", false)) {
                return;
            }

            new ArrayList<OnlineUser>();
            MainActivity activity = activityRef.get();
            String message = activityRef.get().getString(R.string.online_users) + " " + onlineUsers.size();
            MenuItem menuItem = activity.navigationView.getMenu().getItem(activity.lastMenuSelection);
            // The subtitle becomes the selected drawer item's title, then " | ", then the online
            // label and the count.
            activity.toolbar.setSubtitle(menuItem.getTitle() + " | " + message);

            lastOnlineUsersUpdate = System.currentTimeMillis();
        }
    }

    /**
     * Holds the fragment weakly and sets isAdmin from the admin list: signed-out users are signed
     * out, and isAdmin becomes true only if one entry equals the current email.
     */
    public static final class AdminListHandler implements AdminListDatabase.AdminListListener {

        private WeakReference<ChatFragment> fragmentRef;

        public AdminListHandler(ChatFragment chatFragment) {
            this.fragmentRef = new WeakReference<ChatFragment>(chatFragment);
        }

        @Override
        public void onAdminsLoaded(List<AdminListValue> admins) {

            // A missing email means the session is not usable, so the user is signed out and
            // treated as not an admin.
            if (fragmentRef.get().email == null || fragmentRef.get().email.isEmpty()) {
                fragmentRef.get().isAdmin = false;
                fragmentRef.get().signOut();
                return;
            }

            if(fragmentRef.get().adminListManager == null) {
                fragmentRef.get().isAdmin = false;
                return;
            }

            // The manager's own admin list is checked for null, while the loop below goes over the
            // list passed to this callback.
            if (fragmentRef.get().adminListManager.admins == null) {
                fragmentRef.get().isAdmin = false;
                return;
            }

            // Stops at the first entry equal to the current email; with an empty list the loop
            // never runs and isAdmin stays as it was.
            for (AdminListValue admin : admins) {
                if (admin.getValue().equals(fragmentRef.get().email)) {
                    fragmentRef.get().isAdmin = true;
                    return;
                } else {
                    fragmentRef.get().isAdmin = false;
                }
            }

        }
    }
}
